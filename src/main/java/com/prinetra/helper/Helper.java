/*
 * Keeps an activity through a soft reference and opens WL_NomalActivity on it as a typed
 * sub-activity. The three lifecycle methods have empty bodies.
 */
package com.prinetra.helper;

import android.app.Activity;
import android.content.Intent;

import com.prinetra.main.WL_NomalActivity;

import java.lang.ref.SoftReference;

import org.elrivex.mini.utils.IntentUtils;

public class Helper {
    SoftReference<Activity> mActivity;

    public Helper(Activity activity) {
        mActivity = new SoftReference<Activity>(activity);
    }

    public Activity getActivity() {
        return mActivity.get();
    }

    /**
     * Does nothing once the activity has been collected; the key sets the sub-activity type and
     * the title travels under "key_title".
     */
    protected void jumpActivity(int key, String title) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent mIntent = new Intent(getActivity(), WL_NomalActivity.class);
            IntentUtils.setSubActivityType(mIntent, key);
            mIntent.putExtra("key_title", title);
            getActivity().startActivity(mIntent);
            IntentUtils.startSubActivity(getActivity());
        }
    }


    public void onDestory() {

    }

    public void onPause() {

    }

    public void onResume() {

    }
}
