/*
 * Gates actions on login state: checkLogin returns true when SetUtils reports a login, otherwise
 * shows a prepared dialog and returns false. Confirming that dialog opens WL_NomalActivity with
 * sub-activity type 3, the login page, on the activity held by a soft reference.
 */
package com.prinetra.helper;

import android.app.Activity;
import android.content.Intent;

import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.set.SetUtils;

import java.lang.ref.SoftReference;

import org.elrivex.mini.utils.IntentUtils;

public class LoginCheck {
    SoftReference<Activity> activity;
    Nomal_Dialog mLoginDialog;

    public LoginCheck(Activity activity) {
        super();
        this.activity = new SoftReference<Activity>(activity);
        // Built once per instance, so repeated failed checks reuse the same dialog rather than
        // creating new ones.
        mLoginDialog = new Nomal_Dialog(activity) {

            @Override
            public void commit() {
                // 3: login page
                jumpActivity(3, "");
            }
        };
        mLoginDialog.setTitle("您还没有登录，去登录？");
    }


    public boolean checkLogin() {
        if (SetUtils.getInstance().isLogin()) {
            return true;
        } else {
            mLoginDialog.show();
        }
        return false;
    }


    /**
     * Skips navigation when the activity has been garbage collected; the empty title is put under
     * "key_title" unchanged.
     */
    protected void jumpActivity(int key, String title) {
        Activity mactivity = activity.get();
        if (mactivity != null) {
            Intent mIntent = new Intent(mactivity, WL_NomalActivity.class);
            IntentUtils.setSubActivityType(mIntent, key);
            mIntent.putExtra("key_title", title);
            mactivity.startActivity(mIntent);
            IntentUtils.startSubActivity(mactivity);
        }
    }


}
