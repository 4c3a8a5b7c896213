/*
 * Shows whether the phone-state and storage permissions are granted, and sends the user to the
 * app's system settings page to change them. Each time the fragment resumes, for example on
 * returning from that settings page, it posts a Bean_YinsiChange event. The event's main-thread
 * handler rereads both permissions and sets each label to "已开启" or "去设置".
 */
package com.prinetra.fm;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.prinetra.event.Bean_YinsiChange;
import com.prinetra.mainapp.R;
import com.prinetra.utils.AppUtils;

import de.greenrobot.event.EventBus;

import org.elrivex.mini.fm.NomalFm;

public class WL_Yinsi extends NomalFm {
    TextView phonePermission;
    TextView readPermission;
    TextView title1;
    TextView title2;

    @Override
    public int getLayout() {
        return R.layout.yinsi_layout;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        phonePermission=(TextView) findViewById(R.id.phone_permission);
        readPermission=(TextView) findViewById(R.id.read_permission);
        title1=(TextView) findViewById(R.id.title1);
        title2=(TextView) findViewById(R.id.title2);
        title1.setText("允许"+getString(R.string.app_name)+"访问电话权限");
        title2.setText("允许"+getString(R.string.app_name)+"访问存储权限");
        // Both rows lead to the same onClick, which ignores which row was tapped.
        regListener(R.id.yinsi_phone);
        regListener(R.id.yinsi_read);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens the app's details screen in system settings, where both permissions are managed.
        // FLAG_ACTIVITY_NO_HISTORY drops that screen from the back stack once it is left.
        Intent intent = new Intent();
        //下面这种方案是直接跳转到当前应用的设置界面。
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(intent, 400);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting an event instead of updating directly routes the refresh through
        // onEventMainThread, so the labels are changed on the main thread.
        EventBus.getDefault().post(new Bean_YinsiChange());
    }

    public void onEventMainThread(Bean_YinsiChange m){
        // The application context is enough here, because a permission check depends on the app
        // and not on the screen.
        if (ActivityCompat.checkSelfPermission(AppUtils.getAppContext(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            phonePermission.setText("已开启");
        }else{
            phonePermission.setText("去设置");
        }

        if (ActivityCompat.checkSelfPermission(AppUtils.getAppContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            readPermission.setText("已开启");
        }else{
            readPermission.setText("去设置");
        }
    }
}
