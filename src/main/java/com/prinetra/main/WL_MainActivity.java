/*
 * Hosts the app's four main tabs. onCreate builds the fragments in a fixed order and places them
 * in a ViewPager. It then links the pager to a bottom RadioGroup, so swiping and tapping stay in
 * step, and the third tab gets its H5 URL before it is added. Back presses first return to the
 * first tab, then ask before finishing. onResume can jump to a tab that other screens recorded in
 * SetUtils.
 */
package com.prinetra.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.elrivex.plus.update.UpdateChecker;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.fm.WL_Boutique;
import com.prinetra.fm.WL_Bookshelf;
import com.prinetra.fm.WL_Main;
import com.prinetra.fm.WL_Me;
import com.prinetra.mainapp.R;
import com.prinetra.plug.ConfigReader;
import com.prinetra.plug.SystemFuncPlugManager;
import com.prinetra.set.SetUtils;
import com.umeng.socialize.UMShareAPI;

import org.elrivex.mini.ui.adapter.Control_Fragament_Adapter;

import java.util.ArrayList;
import java.util.List;

public class WL_MainActivity extends FragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup bottomTabGroup;
    ViewPager viewPager;
    List<Fragment> fragments;
    WL_Bookshelf firstFragment;
    WL_Main secondFragment;
    WL_Boutique thirdFragment;
    WL_Me fourthFragment;

    /**
     * Used by both onKeyDown and showBackDia; its commit override finishes only this activity and
     * does not call SysApplication.exit.
     */
    Nomal_Dialog exitDialog;

    @Override
    public void onClick(View v) {}
    private void showFirstPage(){
        // Smooth-scrolls to page 0; it is called at the end of onCreate, after the adapter is set.
        viewPager.setCurrentItem(0, true);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the hosted fragments still receive their results, then the share SDK
        // sees the same result.
        super.onActivityResult(requestCode, resultCode, data);
        // 第三方授权与分享的结果交给分享 SDK
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns each bottom button into its pager index; RadioGroup reports only real changes, so
     * tapping the tab that is already selected does nothing.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.aa_main_bf) {
            viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.aa_main_cate) {
            viewPager.setCurrentItem(1);
        } else if (checkedId == R.id.aa_main_bookshop) {
            viewPager.setCurrentItem(2);
        } else if (checkedId == R.id.aa_main_me) {
            viewPager.setCurrentItem(3);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Set before super.onCreate so the screen does not rotate with the device sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        super.onCreate(bundle);
        // The bundle is null on a fresh start, and getString may return null, which Log.i rejects;
        // either exception is swallowed so only restored state is logged.
        try {
            Log.i("life", bundle.getString("bid"));
        } catch (Exception e) {

        }
        setContentView(R.layout.aa_mainactivity);

        // Order sets the pager index: 0 first, 1 second, 2 third, 3 fourth tab. onCheckedChanged
        // and onPageSelected both hard-code these indices.
        fragments = new ArrayList<Fragment>();
        firstFragment = new WL_Bookshelf();
        secondFragment = new WL_Main();
        thirdFragment = new WL_Boutique();
        // 发现页是书站的精品 H5 页, 地址由设置中的书站域名拼出
        Intent boutique = new Intent();
        // Joins the host from ConfigReader with the site type id from the plug-in registered in
        // SysApplication.onCreate; for example, a type id of 3 gives
        // .../v1708/h5/3/list/clientdefault/jingpin.
        boutique.putExtra("key_nomal_url", "http://public.client." + ConfigReader.getHostUri() + "/v1708/h5/"
                + SystemFuncPlugManager.getWebHostInterface().getSitetypeid() + "/list/clientdefault/jingpin");
        // The fragment gets the Intent carrying key_nomal_url before it is handed to the adapter.
        thirdFragment.init(boutique);
        fourthFragment = new WL_Me();

        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        fragments.add(fourthFragment);
        viewPager = (ViewPager) findViewById(R.id.aa_main_vp);
        FragmentManager manager = this.getSupportFragmentManager();
        Control_Fragament_Adapter adapter = new Control_Fragament_Adapter(manager, fragments);
        viewPager.setAdapter(adapter);
        // Pager and bottom RadioGroup listen to each other. Each side only changes the other when
        // it differs, which stops the loop.
        viewPager.setOnPageChangeListener(this);
        bottomTabGroup = (RadioGroup) findViewById(R.id.aa_main_bottom);
        bottomTabGroup.setOnCheckedChangeListener(this);

        // On API 19–20 the status bar is made translucent through the window flags, so the tint
        // manager below can colour the area behind it; from API 21 the flag is not set.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
        }
        com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(getResources().getColor(
                R.color.main_top_navi_bg_color));

        // An update check is requested every time this activity is created.
        UpdateChecker.checkUpdate(this);

        showFirstPage();
        // The dialog is built once here and reused by every back press on the first tab.
        exitDialog = new Nomal_Dialog(this) {
            @Override
            public void commit() {
                finish();
            }
        };
        exitDialog.setTitle("您正在退出！");

    }



    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down action (0) is handled, so one press does not act twice. Away from the
        // first tab, back returns to it; on the first tab it shows the exit dialog. The key is
        // consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == 0) {
            // 返回键：不在首页时先切回首页
            if (bottomTabGroup.getCheckedRadioButtonId() != R.id.aa_main_bf) {
                // Checking the first button fires onCheckedChanged, which moves the pager to page
                // 0, so one press from any other tab lands on the first tab.
                bottomTabGroup.check(R.id.aa_main_bf);
            } else {  //在首页的时候
                showBackDia();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出提示 (书架页在非编辑状态按返回时也会调用)
     */
    public void showBackDia() {
        // Repeated back presses do not call show again while the dialog is already open.
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

        // Maps the page index to its radio button. Any index other than 0–3 leaves the buttons
        // unchanged.
        switch (arg0) {
            case 0:
                if (bottomTabGroup.getCheckedRadioButtonId() != R.id.aa_main_bf) {
                    bottomTabGroup.check(R.id.aa_main_bf);
                }
                break;
            case 1:
                if (bottomTabGroup.getCheckedRadioButtonId() != R.id.aa_main_cate) {
                    bottomTabGroup.check(R.id.aa_main_cate);
                }
                break;
            case 2:

                if (bottomTabGroup.getCheckedRadioButtonId() != R.id.aa_main_bookshop) {
                    bottomTabGroup.check(R.id.aa_main_bookshop);
                }
                break;
            case 3:
                if (bottomTabGroup.getCheckedRadioButtonId() != R.id.aa_main_me) {
                    bottomTabGroup.check(R.id.aa_main_me);
                }
                break;
            default:
                break;

        }

    }

    @Override
    protected void onResume() {

        super.onResume();
        // A recorded tab (SetUtils.setMainvp, e.g. 1 after "去书城" in a sub-screen) is shown once,
        // then reset to -1 so later resumes do not jump again.
        int tab = SetUtils.getInstance().getMainvp();
        // The range check ignores the -1 reset value and any index past the four fragments, so 1
        // scrolls to the second tab while 4 or -1 does nothing.
        if (tab >= 0 && tab < fragments.size()) {
            viewPager.setCurrentItem(tab, true);
            SetUtils.getInstance().setMainvp(-1);
        }
    }

}
