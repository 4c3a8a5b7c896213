package com.prinetra.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import com.gyf.barlibrary.ImmersionBar;
import ui.swipeback.SwipeBackActivity;
import app.bookinfo.page.BackPressHelper;
import com.prinetra.fm.manager.Wf_FmManager;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.fm.popup.ActivityRulePopup;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import app.manager.ActivityStack;
import app.res.ColorRes;
import app.res.DrawableIds;
import com.prinetra.mainapp.R;
import com.prinetra.shared.ShareDialog;
import com.prinetra.set.SetUtils;
import org.elrivex.mini.utils.IntentUtils;

import java.util.List;

/**
 * Generic host screen: the fragment it shows is chosen by the type carried in the launching
 * intent, and public helpers let that fragment switch on extra title-bar buttons.
 */
public class WL_NomalActivity extends SwipeBackActivity implements OnClickListener {

    public Fragment currentFragment;
    public ImmersionBar statusBar;

    @Override
    public void onCreate(Bundle arg0) {
        // Android 8.0 使用单独的主题
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Must run before super.onCreate and setContentView, or the theme is not applied to
            // the window being built.
            this.setTheme(R.style.TraTheme2);
        }
        //去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 不随传感器旋转
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        // requestWindowFeature above has to come before the content view is set; calling it later
        // throws.
        super.onCreate(arg0);
        setContentView(R.layout.wf_activity_contaner_sub);
        //加入activity栈
        ActivityStack.getInstance().addActivity(this);
        //沉浸式状态栏
        statusBar = ImmersionBar.with(this);
        // ImmersionBar setters only take effect once init() is called at the end of the chain.
        statusBar.keyboardEnable(true);
        statusBar.navigationBarWithKitkatEnable(false);
        statusBar.statusBarColor(ColorRes.white);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarDarkFont(true);
        statusBar.keyboardEnable(true, 48);
        statusBar.init();
        //监听返回按钮
        findViewById(R.id.zz_nav_left).setOnClickListener(this);

        //加载fragment
        currentFragment = findFragment();
        // An intent type that yields no fragment closes the screen, so an empty container is never
        // shown.
        if (currentFragment == null) {
            finish();
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace rather than add, so a reused fragment from findFragment is not attached to the
        // container twice.
        ft.replace(R.id.wf_activity_fm, currentFragment);
        ft.commit();
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Share SDK needs the result forwarded to finish callbacks started from this screen.
        UMShareAPI.get(this).onActivityResult(arg0, arg1, arg2);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases share SDK state held for this activity; the status bar helper is null-checked
        // because onCreate may have exited early.
        UMShareAPI.get(this).release();
        if (statusBar != null) {
            statusBar.destroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The helper gets the first chance at the back press; only when it declines does the
        // screen close with the exit animation.
        if (!BackPressHelper.handleBackPress(this)) {
            finish();
            IntentUtils.endSubActivity(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * After a restart the fragment manager already holds the restored fragment; reusing it when
     * its type matches stops a duplicate from being created. Only when none matches is a new one
     * built from the intent.
     */
    public Fragment findFragment() {
        Intent i = getIntent();
        int type = IntentUtils.getType(i);

        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (list != null && list.size() > 0) {
            for (int j = 0; j < list.size(); j++) {
                Fragment f = list.get(j);
                if (Wf_FmManager.isInstance(type, f)) {
                    return f;
                }
            }
        }
        return Wf_FmManager.getFm(type, i);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.zz_nav_left) {
            finish();
            IntentUtils.endSubActivity(this);

        }

    }

    /**
     * Stores 1 for the main page flag before closing every activity tracked in the stack.
     */
    public void exitApp() {
        SetUtils.getInstance().setMainvp(1);
        ActivityStack.getInstance().finishAllActivities();
        IntentUtils.endSubActivity(this);

    }

    /**
     * Opens the plain host screen with the given type, which decides the fragment it shows.
     */
    public void startZzActivity(int type) {
        Intent i = new Intent(this, Zz_NomalActivity.class);
        IntentUtils.setSubActivityType(i, type);
        startActivity(i);
        IntentUtils.startSubActivity(this);
    }

    /**
     * 页面用 setTitle (BaseFm.bindTitle) 给出的标题显示在标题栏中间
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        View navTitle = findViewById(R.id.zz_nav_title);
        if (navTitle != null) {
            ((TextView) navTitle).setText(title);
        }
    }

    /**
     * 标题栏右侧的搜索按钮, 打开搜索页 (类型 7)
     */
    public void showSearch() {
        findViewById(R.id.aa_main_right).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.nomal_main_search)).setImageResource(R.drawable.nav_search);
        findViewById(R.id.aa_main_right).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startZzActivity(Wf_FmManager.TR_SEARCH);
            }
        });
    }

    /**
     * 回到主界面的书城页 (主界面第 2 个标签, 恢复时由 getMainvp 切过去)
     */
    public void goBookJingxuan() {
        SetUtils.getInstance().setMainvp(1);
        finish();
        IntentUtils.endSubActivity(this);
    }

    public void setNavTitle(String navTitle) {
        ((TextView) (findViewById(R.id.zz_nav_title))).setText(navTitle);
    }

    /**
     * The listener is set each call, so repeated calls replace it rather than add more.
     */
    public void showDownloadButton(final String message) {
        findViewById(R.id.nomal_main_activity).setVisibility(View.VISIBLE);
        findViewById(R.id.nomal_main_activity).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRulePopup popupWindow = new ActivityRulePopup(WL_NomalActivity.this, message);
                popupWindow.showPopupWindow();
            }
        });
    }

    /**
     * Reuses the search image view in the right slot to show the download icon.
     */
    public void showDownloadIcon() {
        findViewById(R.id.aa_main_right).setVisibility(View.VISIBLE);
        ImageView search = (ImageView) findViewById(R.id.nomal_main_search);
        search.setImageDrawable(this.getResources().getDrawable(DrawableIds.chapter_download));
        search.invalidate();

    }

    public void showClearButton() {
        findViewById(R.id.zz_nav_right).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.zz_nav_right_iv)).setText("清空");

    }

    public void showServiceButton() {
        findViewById(R.id.zz_nav_right).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.zz_nav_right_iv)).setText("客服");
        ((Button) findViewById(R.id.zz_nav_right_iv)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Wf_IntentManager.openH5(WL_NomalActivity.this, WL_ListRequest.getKefu_url(), "客服");

            }
        });
    }

    public void showRechargeButton() {
        findViewById(R.id.nomal_main_recharge).setVisibility(View.VISIBLE);
        findViewById(R.id.nomal_main_recharge).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Wf_IntentManager.openH5(WL_NomalActivity.this, WL_Encrypt.getCharge_url(), "充值记录");

            }
        });
    }


    /**
     * Shares the same right slot and image view as showDownloadIcon and showRecordButton; the last
     * call decides the icon and the click action.
     */
    public void showShareButton(final Bean_Book bookInfo) {
        final int view_id = R.id.aa_main_right;
        findViewById(view_id).setVisibility(View.VISIBLE);
        ImageView share = (ImageView) findViewById(R.id.nomal_main_search);
        share.setImageResource(DrawableIds.nomal_share);
        findViewById(view_id).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception thrown while building or showing the dialog is dropped, so the
                    // tap just does nothing.
                    new ShareDialog(WL_NomalActivity.this, bookInfo, ShareDialog.ShareType.SHARE_VIDEO).show();
                } catch (Exception ex) {
                }
            }
        });
    }

    public void showRecordButton() {
        final int view_id = R.id.aa_main_right;
        findViewById(view_id).setVisibility(View.VISIBLE);
        findViewById(view_id).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 7 is passed to the plain host screen, which builds its fragment from it.
                startZzActivity(7);
            }
        });

    }
}
