/*
 * Maps the id of a clicked consumes control to a new WL_Subscribe, WL_Consume_Gift or
 * WL_Consume_Vip fragment.
 */
package com.prinetra.helper;

import android.support.v4.app.Fragment;

import com.prinetra.fm.me.WL_Consume_Gift;
import com.prinetra.fm.me.WL_Consume_Vip;
import com.prinetra.fm.me.WL_Subscribe;
import com.prinetra.mainapp.R;

public class MainFragmentCheck {
    /**
     * Creates a fresh fragment on each call; any unmatched id returns null, which callers must
     * handle.
     */
    public static Fragment getFragmentConsumes(int clickid) {
        Fragment mFragment = null;
        if (clickid == R.id.consumes_one) {
            mFragment = new WL_Subscribe();
        } else if (clickid == R.id.consumes_two) {
            mFragment = new WL_Consume_Gift();
        } else if (clickid == R.id.consumes_three) {
            mFragment = new WL_Consume_Vip();
        }
        return mFragment;
    }

}
