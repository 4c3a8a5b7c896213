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
import com.prinetra.adapter.MainPagerAdapter;
import com.prinetra.dialog.TipDialog;
import com.prinetra.event.RefreshEvent;
import com.prinetra.fragment.FirstTabFragment;
import com.prinetra.fragment.FourthTabFragment;
import com.prinetra.fragment.SecondTabFragment;
import com.prinetra.fragment.ThirdTabFragment;
import com.prinetra.mainapp.ColorIds;
import com.prinetra.mainapp.LayoutIds;
import com.prinetra.mainapp.ViewIds;
import com.prinetra.settings.SettingsManager;
import com.prinetra.share.ShareManager;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class Zz_MainActivity extends FragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup bottomTabGroup;
    ViewPager viewPager;
    List<Fragment> fragments;
    FirstTabFragment firstFragment;
    SecondTabFragment secondFragment;
    ThirdTabFragment thirdFragment;
    FourthTabFragment fourthFragment;

    TipDialog exitDialog;
    String pendingBid, pendingText;

    @Override
    public void onClick(View v) {}

    public Handler uiHandler = new MainHandler(this);

    private long lastBackPressTime = 0L;
    private void showFirstPage(){
        viewPager.setCurrentItem(0, true);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            /** 使用SSO授权必须添加如下代码 */
            UMSsoHandler ssoHandler = ShareManager.getInstance().getSocialService()
                    .getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }

        }
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == ViewIds.aa_main_bf) {
            viewPager.setCurrentItem(0);
        } else if (checkedId == ViewIds.aa_main_cate) {
            viewPager.setCurrentItem(1);
        } else if (checkedId == ViewIds.aa_main_bookshop) {
            viewPager.setCurrentItem(2);
        } else if (checkedId == ViewIds.aa_main_me) {
            viewPager.setCurrentItem(3);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        super.onCreate(bundle);
        // The bundle is null on a fresh start, and getString may return null, which Log.i rejects;
        // either exception is swallowed so only restored state is logged.
        try {
            Log.i("life", bundle.getString("bid"));
        } catch (Exception e) {

        }
        setContentView(LayoutIds.aa_mainactivity);

        // Order sets the pager index: 0 first, 1 second, 2 third, 3 fourth tab. onCheckedChanged
        // and onPageSelected both hard-code these indices.
        fragments = new ArrayList<Fragment>();
        firstFragment = new FirstTabFragment();
        secondFragment = new SecondTabFragment();
        thirdFragment = new ThirdTabFragment();
        fourthFragment = new FourthTabFragment();

        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        fragments.add(fourthFragment);
        viewPager = (ViewPager) findViewById(ViewIds.aa_main_vp);
        FragmentManager manager = this.getSupportFragmentManager();
        MainPagerAdapter adapter = new MainPagerAdapter(manager, fragments);
        viewPager.setAdapter(adapter);
        // Pager and bottom RadioGroup listen to each other. Each side only changes the other when
        // it differs, which stops the loop.
        viewPager.setOnPageChangeListener(this);
        bottomTabGroup = (RadioGroup) findViewById(ViewIds.aa_main_bottom);
        bottomTabGroup.setOnCheckedChangeListener(this);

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
                ColorIds.main_top_navi_bg_color));

        UpdateChecker.checkUpdate(this);

        try {
            // Startup work runs off the UI thread; a failure to start the thread is ignored.
            new Thread(new StartupTask(this)).start();
        } catch (Exception e) {

        }
        showFirstPage();
        // The dialog is built once here and reused by every back press on the first tab.
        exitDialog = new ExitTipDialog(this, this);
        exitDialog.setTipText("您正在退出！");

    }



    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down action (0) is handled, so one press does not act twice. Away from the
        // first tab, back returns to it; on the first tab it shows the exit dialog. The key is
        // consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == 0) {
            // 返回键：不在首页时先切回首页
            if (bottomTabGroup.getCheckedRadioButtonId() != ViewIds.aa_main_bf) {
                bottomTabGroup.check(ViewIds.aa_main_bf);
            } else {  //在首页的时候
                if (!exitDialog.isShowing()) {
                    exitDialog.show();
                }
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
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
                if (bottomTabGroup.getCheckedRadioButtonId() != ViewIds.aa_main_bf) {
                    bottomTabGroup.check(ViewIds.aa_main_bf);
                }
                break;
            case 1:
                if (bottomTabGroup.getCheckedRadioButtonId() != ViewIds.aa_main_cate) {
                    bottomTabGroup.check(ViewIds.aa_main_cate);
                }
                break;
            case 2:

                if (bottomTabGroup.getCheckedRadioButtonId() != ViewIds.aa_main_bookshop) {
                    bottomTabGroup.check(ViewIds.aa_main_bookshop);
                }
                break;
            case 3:
                if (bottomTabGroup.getCheckedRadioButtonId() != ViewIds.aa_main_me) {
                    bottomTabGroup.check(ViewIds.aa_main_me);
                }
                break;
            default:
                break;

        }

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Every return to this screen posts a RefreshEvent so subscribers reload.
        EventBus.getDefault().post(new RefreshEvent());
        // A stored jump-tab value of 0 means return to the first tab once. It is reset to -1 so
        // later resumes do not jump again; any other value is ignored.
        if (SettingsManager.getInstance().prefs.getInt(SettingsManager.getInstance().keyJumpTab, -1) ==0) {
            showFirstPage();
            SettingsManager.getInstance().setJumpTab(-1);
        }
    }

}
