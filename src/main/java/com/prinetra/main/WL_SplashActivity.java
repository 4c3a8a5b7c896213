/*
 * Runs the launch sequence: privacy consent, a login status check, a permission request, one-time
 * setup of bundled books, and a timed splash image before the main screen. Each step calls the
 * next from its callback, so the order is fixed. Privacy is accepted, then
 * checkAccountThenContinue runs, then askPermissions, then a BookLoadTask thread, then handler
 * message 1, then showSplashAd, then WL_MainActivity. SplashHandler moves background-thread
 * countdowns and signals onto the thread that created it, and it takes three message codes. Two
 * flags are shared: booksLoaded lets only the first of the book response or a 5-second timeout go
 * on, and navigated lets only the first of skip, splash click or countdown end open the main
 * screen.
 */
package com.prinetra.main;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.commont.bean.Bean_TuiJian;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.umeng.analytics.MobclickAgent;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import h.o.a.a.Analytics;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import ui.base.BaseActivity;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.dia.Yinsi_Dialog;
import com.prinetra.event.Bean_YinsiChange;
import app.res.DrawableIds;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.i.Wf_HttpLinstener;
import com.prinetra.set.SetUtils;
import com.prinetra.reader.db.BookCover;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.wrap.ReaderChapterProvider;
import com.prinetra.utils.AppUtils;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.utils.FileUtils;
import de.greenrobot.event.EventBus;
import org.elrivex.mini.utils.FastJsonHelper;
import org.elrivex.mini.utils.NetworkUtils;
import org.elrivex.mini.utils.ToastUtil;

import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class WL_SplashActivity extends BaseActivity {
    /**
     * Shown as the consent dialog's header.
     */
    public String privacyTitle = "服务协议和隐私政策";
    /**
     * Shown as the consent dialog's body text.
     */
    public String privacyMessage = "欢迎使用！请您仔细阅读《服务协议》和《隐私政策》，了解我们如何收集、使用和保护您的信息。同意后即可开始使用我们的服务。";
    public ImageView splashImage;
    public TextView skipButton;
    public ImmersionBar statusBar;
    public Yinsi_Dialog privacyDialog;
    /**
     * booksLoaded is set by whichever of the book response and the 5-second timeout comes first.
     * navigated is set by the first exit path and by onDestroy, and it blocks any later
     * navigation.
     */
    public boolean booksLoaded, navigated;
    public Handler handler;
    public SetUtils appConfig;

    @Override
    public void onCreate(Bundle arg0) {
        //去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Created before super.onCreate and before the task-root check, so onDestroy can always
        // call removeCallbacksAndMessages on it, even when the activity closes early.
        handler = new SplashHandler(this);
        // 不随传感器旋转
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        super.onCreate(arg0);
        //若不是任务栈的根，直接关闭
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.wf_splash);

        appConfig = SetUtils.getInstance();
        splashImage = (ImageView) findViewById(R.id.splash_bg_id1);
        skipButton = (TextView) findViewById(R.id.splash_top_btn);
        //沉浸式通知栏
        statusBar = ImmersionBar.with(this);
        statusBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        statusBar.init();
        showPrivacyDialog();
        //重置弹窗记录
        appConfig.setNewPopup("0");
        appConfig.setMainPopup("0");

    }

    public void showPrivacyDialog() {
        //显示隐私权限提示
        if (!appConfig.getAllowYs()) {
            privacyDialog = new Yinsi_Dialog(this) {
                @Override
                public void commit() {
                    // Posts Bean_YinsiChange, then stores acceptance, so later launches skip this
                    // dialog and onPause and onResume start sending analytics.
                    EventBus.getDefault().post(new Bean_YinsiChange());
                    appConfig.setAllowYs(true);
                    this.dismiss();
                    checkAccountThenContinue();

                }

                @Override
                public void cancel() {
                    super.cancel();
                    // Declining closes the splash, and none of the later launch steps run.
                    finish();
                }

            };
            privacyDialog.setCancelText("不同意");
            privacyDialog.setCommitText("同意");
            // Back and touches outside cannot dismiss the dialog, so only agree or disagree moves
            // on.
            privacyDialog.setCancelable(false);
            // The agree button stays disabled until the what=3 countdown below reaches zero.
            privacyDialog.setCommitCanClick(false);
            privacyDialog.setHead(privacyTitle);
            privacyDialog.setTitleLeft(privacyMessage);
            if (!privacyDialog.isShowing()) {
                privacyDialog.show();
                //开启倒计时
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Counts 10 down to 0 inclusive: eleven messages about one second apart,
                        // so agree unlocks after roughly 10 seconds.
                        int i = 10;
                        try {

                            while (i >= 0) {
                                Message ma = handler.obtainMessage();
                                ma.arg1 = i;
                                ma.what = 3;
                                handler.sendMessage(ma);
                                Thread.sleep(1000);
                                i--;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // If interrupted, a final 0 is sent so the agree button is still
                            // enabled.
                            Message ma = handler.obtainMessage();
                            ma.arg1 = 0;
                            ma.what = 3;
                            handler.sendMessage(ma);
                            return;
                        }


                    }
                }).start();

            }

        } else {
            checkAccountThenContinue();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 离开后倒计时和延时消息不再进入广告页或主界面
        navigated = true;
        // A null token removes all pending messages and posted runnables, including the 5-second
        // book timeout.
        handler.removeCallbacksAndMessages(null);
        if (statusBar != null) {
            statusBar.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics stays off until privacy consent has been stored.
        if (SetUtils.getInstance().getAllowYs()) {
            MobclickAgent.onPause(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (SetUtils.getInstance().getAllowYs()) {
            // START_APP is tracked only when both consent and AppUtils.getGuangdiantong are true.
            if (AppUtils.getGuangdiantong(this)) {
                Analytics.trackEvent("START_APP");
            }

            MobclickAgent.onResume(this);
        }
    }

    // 1：进入广告页；2：跳过按钮倒计时；3：隐私弹窗同意按钮倒计时
    public static final class SplashHandler extends Handler {
        /**
         * Holds the activity directly; each message code reads or changes fields on it.
         */
        public WL_SplashActivity activity;

        public SplashHandler(WL_SplashActivity ac) {
            activity = ac;
        }

        @Override
        public void handleMessage(Message msg) {
            // Code 1 is sent by BookLoadTask when books are ready or timed out; it is ignored once
            // navigated is set.
            if (msg.what == 1) {
                if (!activity.navigated) {
                    showSkipButton(activity);
                }
            } else if (msg.what == 2) {
                int i = msg.arg1;
                // arg1 comes from the 5-to-1 countdown in showSplashAd; for example, 3 shows "3
                // 跳过".
                activity.skipButton.setText(i + " 跳过");

            } else if (msg.what == 3) {
                // arg1 runs from 10 to 0; for example, 4 shows "同意(4)", and 0 restores the plain
                // text and enables the button.
                if (msg.arg1 > 0) {
                    activity.privacyDialog.setCommitText("同意(" + msg.arg1 + ")");
                } else {
                    activity.privacyDialog.setCommitText("同意");
                    activity.privacyDialog.setCommitCanClick(true);
                }
            }
        }
    }

    /**
     * Static bridge that the handler uses to start the splash image stage.
     */
    public static void showSkipButton(final WL_SplashActivity activity) {
        activity.showSplashAd();

    }

    public static void startConfigRequest(WL_SplashActivity activity) {
        activity.requestStartupConfig();
    }

    public static void refreshDbFlag(WL_SplashActivity activity) {
        activity.saveDbFlag();
    }

    public final void showSplashAd() {
        //显示跳过广告按钮
        skipButton.setVisibility(View.VISIBLE);
        // Guarded by navigated, so a skip after the countdown or a splash click has already left
        // does nothing.
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!navigated) {
                    navigated = true;
                    Intent mainIntent = new Intent(WL_SplashActivity.this, WL_MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                }

            }
        });
        //拉取推荐信息
        WL_ListRequest.GetTuiJianActivity request = new WL_ListRequest.GetTuiJianActivity(new Wf_HttpLinstener() {
            @Override
            public void onResult(Wf_BaseBean data) {
                if (data.isSucess()) {
                    final Bean_TuiJian tuijian = ((ListBean.TuiJianClient) data).getResult();
                    // A promotion image is used only when the result is present and getIsvalid is
                    // 1; anything else, including a failed request, shows the bundled default
                    // background.
                    if (tuijian != null && tuijian.getIsvalid() == 1) {
                        DrawableTypeRequest<String> req = Glide.with(WL_SplashActivity.this).load(tuijian.getImage());
                        // Turns off Glide's disk cache, so the image is fetched again on every
                        // launch.
                        req.diskCacheStrategy(DiskCacheStrategy.NONE);
                        req.into(WL_SplashActivity.getSplashBg(WL_SplashActivity.this));
                        WL_SplashActivity.getSplashBg(WL_SplashActivity.this).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This path does not check navigated: it sets it, opens the main
                                // screen, and then opens the promotion's target on top of it.
                                navigated = true;
                                Intent intent = new Intent(WL_SplashActivity.this, WL_MainActivity.class);
                                startActivity(intent);
                                Wf_IntentManager.openActivityFragment(WL_SplashActivity.this, tuijian);
                                finish();

                            }
                        });
                    } else {
                        WL_SplashActivity.getSplashBg(WL_SplashActivity.this).setImageResource(DrawableIds.splash_default_bg);
                    }
                } else {
                    WL_SplashActivity.getSplashBg(WL_SplashActivity.this).setImageResource(DrawableIds.splash_default_bg);
                }
            }

        }, "2");
        Wf_HttpClient.request(request);

        //设定广告展示时间
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends 5, 4, 3, 2, 1 as what=2 messages one second apart; after about 5 seconds
                // it opens the main screen unless another path already set navigated.
                int i = 5;
                try {
                    while (i > 0) {
                        Message message = handler.obtainMessage();
                        message.arg1 = i;
                        message.what = 2;
                        handler.sendMessage(message);
                        Thread.sleep(1000);
                        i--;
                    }
                    //若未点击进入主界面，则倒计时结束后跳入主界面
                    if (!navigated) {
                        //跳入主界面
                        navigated = true;
                        Intent intent = new Intent(WL_SplashActivity.this, WL_MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();

                }
            }
        }).start();
    }

    /**
     * Static accessor that the request callback uses to reach the splash ImageView.
     */
    public static ImageView getSplashBg(final WL_SplashActivity activity) {
        return activity.splashImage;
    }

    public void checkAccountThenContinue() {
        //已登录则先检查登录状态，再申请权限
        if (appConfig.isLogin()) {
            // Every result goes on to askPermissions; code -105 first clears the stored login.
            Wf_HttpClient.request(new WL_Encrypt.UserStatus(new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean data) {
                    if (data.getWf_code() == -105) {
                        appConfig.clearLoging();
                    }
                    continueAfterSync(WL_SplashActivity.this);
                }
            }));


        } else {
            this.askPermissions();
        }

    }

    /**
     * Static bridge from the status callback to askPermissions.
     */
    public static void continueAfterSync(WL_SplashActivity activity) {
        activity.askPermissions();
    }

    public final void askPermissions() {
        //权限检测，读取权限，写入权限，电话服务权限
        if (appConfig.geAllowPremiss()) {
            new Thread(new BookLoadTask()).start();
        } else {
            Nomal_Dialog permissionDialog = new Nomal_Dialog(WL_SplashActivity.this) {

                @Override
                public void commit() {
                    // Granted, denied and cancel all start BookLoadTask, so launch goes on
                    // whatever the user chooses.
                    AndPermission.with(WL_SplashActivity.this).permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE).onGranted(new Action() {

                        @Override
                        public void onAction(List<String> strings) {
                            appConfig.setAllowPremiss(true);
                            new Thread(new BookLoadTask()).start();

                        }

                    }).onDenied(new Action() {

                        @Override
                        public void onAction(List<String> strings) {
                            new Thread(new BookLoadTask()).start();

                        }
                    }).start();
                }

                @Override
                public void cancel() {
                    super.cancel();
                    new Thread(new BookLoadTask()).start();
                }
            };

            permissionDialog.setTitle("1.为了您浏览咨询及缓存文件，我们会申请存储权限\n2.为了识别您的设备账号、方便注册认证，我们会申请获取你的IMEI权限");

            permissionDialog.getTitleTv().setGravity(Gravity.LEFT);
            permissionDialog.setCancelText("取消");
            permissionDialog.setCommitText("去申请");
            permissionDialog.setHead("权限申请");
            permissionDialog.show();
        }


    }

    public final void saveDbFlag() {
        // Mode 0 is Context.MODE_PRIVATE; the same file and key are written by saveBooks.
        SharedPreferences sp = getSharedPreferences("Wl_New_Db", 0);
        SharedPreferences.Editor es = sp.edit();

        if (appConfig.isLogin()) {
            // Runs syncBooksForward once per install for a logged-in user, unless saveBooks
            // already stored the marker after a full initial import.
            if (!sp.getString("NEW_DB", "").equals("NEW_DB")) {
                BookDb.syncBooksForward();
                es.putString("NEW_DB", "NEW_DB");
                // commit writes synchronously, which is acceptable because this runs on the
                // BookLoadTask thread.
                es.commit();
                ToastUtil.showToast("更新成功");

            }
        }
    }

    public class BookLoadTask implements Runnable {
        @Override
        public void run() {
            try {
                //若已经初始化，不用继续初始化
                if (!appConfig.isInnerBookInit()) {
                    if (NetworkUtils.getInstance(WL_SplashActivity.this).isConnectInternet()) {
                        WL_ListRequest.SelfPreBooks storeRequest = new WL_ListRequest.SelfPreBooks(new Wf_HttpLinstener() {
                            @Override
                            public void onResult(Wf_BaseBean data) {
                                // If the response comes after the 5-second timeout, it is ignored
                                // and nothing is saved this launch. For example, a reply at 7 s is
                                // dropped because the timeout already sent code 1 at 5 s, so setup
                                // runs again next time.
                                if (!booksLoaded) {
                                    booksLoaded = true;
                                    if (data.isSucess()) {
                                        List<Bean_BookShopV1> listData = ((ListBean.BookShop) data).getResult();
                                        for (int i = 0; i < listData.size(); i++) {
                                            Bean_BookShopV1 module = listData.get(i);
                                            // Only modules of type "storetuijian" are imported;
                                            // other modules in the response are skipped.
                                            if ("storetuijian".equals(module.getType())) {
                                                String moduleData = module.getData();
                                                saveBooks(moduleData);
                                            }
                                        }
                                        try {
                                            Thread.sleep(900);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        // A failed request falls back to the book list bundled in
                                        // the "inner_book" asset.
                                        String storeJson = FileUtils.readAssetText("inner_book");
                                        saveBooks(storeJson);
                                        try {
                                            Thread.sleep(900);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    // Code 1 moves the splash to showSplashAd.
                                    handler.sendEmptyMessage(1);

                                }


                            }
                        });
                        //请求书城数据，5秒内未返回则直接继续
                        Wf_HttpClient.request(storeRequest);
                        // Runs through the handler 5 seconds after the request is sent, so a slow
                        // or missing reply cannot stall the splash.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!booksLoaded) {
                                    booksLoaded = true;
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        }, 5000);

                    } else {
                        String moduleData = FileUtils.readAssetText("inner_book");
                        saveBooks(moduleData);
                        Thread.sleep(900);
                        handler.sendEmptyMessage(1);

                    }

                    // Sent right after the book request starts or after the offline import,
                    // without waiting for the books, and only while setup has not finished.
                    WL_SplashActivity.startConfigRequest(WL_SplashActivity.this);

                } else {
                    WL_SplashActivity.refreshDbFlag(WL_SplashActivity.this);
                    // With books already set up, a fixed 1.8 s pause comes before the splash
                    // image.
                    Thread.sleep(1800);
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                // Any exception still sends code 1, so the launch goes on to the splash image.
                handler.sendEmptyMessage(1);
            }
        }

        /**
         * Parses moduleData as a Bean_Book list and stores each book with book_self set to 1. It
         * then copies the "book" asset folder into the reader path. The flags and marker are
         * stored only if every insert and the copy succeed.
         */
        public final void saveBooks(String moduleData) {
            boolean allSaved = true;
            List<Bean_Book> postData;
            // An empty or null string skips the book insert, but the asset copy below still runs.
            if (!TextUtils.isEmpty(moduleData)) {
                postData = FastJsonHelper.getListObject(moduleData, Bean_Book.class);
                if (postData != null) {
                    for (Bean_Book bean : postData) {
                        Nomal_Book book = BookCover.coverToNomalBook(bean);
                        book.setBook_self(1);
                        if (!BookDb.insertNomalBook(book)) {
                            allSaved = false;
                        }
                    }

                }
            }
            try {
                FileUtils.copyAssetDir(getApplicationContext(), "book", ReaderChapterProvider.getFilePath());
            } catch (Exception e) {
                e.printStackTrace();
                allSaved = false;
            }
            if (allSaved) {
                appConfig.setInnerBookInit(true);
                appConfig.setOldBookInit(true);
                // Writing the same marker checked by saveDbFlag stops syncBooksForward from also
                // running after a successful first import.
                WL_SplashActivity.this.getSharedPreferences("Wl_New_Db", 0).edit().putString("NEW_DB", "NEW_DB").commit();
            }
        }
    }

    /**
     * Sends UpLoadFirstOpen and ignores the response.
     */
    public final void requestStartupConfig() {
        WL_Encrypt.UpLoadFirstOpen activationRequest = new WL_Encrypt.UpLoadFirstOpen(new Wf_HttpLinstener() {
            @Override
            public void onResult(Wf_BaseBean data) {

            }
        });
        Wf_HttpClient.request(activationRequest);
    }
}
