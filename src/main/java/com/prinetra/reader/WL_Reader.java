package com.prinetra.reader;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.reader.ui.BatteryView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.wang.avi.AVLoadingIndicatorView;

import de.greenrobot.event.EventBus;

import util.common.IntentHelper;
import util.common.JsonUtil;
import util.common.NetUtils;
import util.common.ToastUtils;
import app.net.http.RequestDispatcher;
import frame.net.http.client.callback.ResponseListener2;
import lib.app.bookinfo.nav.PageNavigator;
import lib.app.channel.ChannelConfig;
import lib.app.dialog.BindPhoneDialog;
import lib.app.dialog.ConfirmDialog;
import lib.app.dialog.LoadingDialog;
import lib.app.event.LoginCancelEvent;
import app.book.db.BookConverter;
import lib.app.reader.convert.DbBookManager;
import lib.app.reader.dialog.ChapterFeeDialog;
import lib.app.reader.dialog.ChapterMenuDialog;
import lib.app.reader.listener.ChapterListener;
import lib.app.reader.log.ReaderLog;
import lib.app.reader.model.ChapterCache;
import reader.draw.ChapterLoader;
import reader.draw.ReaderPageInfo;
import lib.app.reader.page.ChapterCacheHelper;
import app.reader.render.ReaderManager;
import app.reader.pageturn.ReaderPageLoader;
import app.reader.settings.ReaderSettings;
import lib.app.reader.source.ChapterSource;
import lib.app.reader.source.PagerManager;
import lib.app.reader.tanmu.TanmuView;
import reader.util.BookFormat;
import lib.app.request.free.Req_Getchapter_free;
import lib.app.request.free.Req_Getchapterlist_free;
import lib.app.request.free.Req_Getnovelinfo_free;
import lib.app.request.paid.Req_Getchapter;
import lib.app.request.paid.Req_Userwholeorder;
import app.res.ConfigIds;
import app.res.DrawableIds;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringIds;
import lib.app.res.ThemeIds;
import lib.app.tracker.PageTracker;
import app.userprefs.UserPrefs;
import lib.common.base.device.AppContext;
import lib.common.base.image.ImageLoader;
import lib.common.base.image.listener.ImageLoadListener;
import lib.common.base.image.listener.LoadFailure;
import lib.permission.runtime.PermissionCallback;
import lib.permission.runtime.PermissionRequest;
import lib.stats.sdk.api.Analytics;
import lib.ui.base.WL_BaseActivity;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 小说阅读器入口Activity
 * 负责：书籍加载流程、章节缓存管理、阅读设置、权限检查
 */
public class WL_Reader extends WL_BaseActivity implements ChapterListener, ResponseListener2, PagerManager.PageCallBack, View.OnClickListener {

    public Nomal_Book nomalBook;            // 本地书籍数据库实体
    public boolean sessionFlag = false;
    public String readSource = "";          // 付费来源标识
    public AVLoadingIndicatorView loadingIndicator;
    public View loadingContent;
    public ImageView bookCoverView, authorAvatarView;
    public Bitmap bookCoverBitmap, authorAvatarBitmap;
    public ImageLoader imageLoader;
    public LinearLayout bookContainer;
    public BatteryView batteryView;
    public NetUtils networkHelper;      // 网络状态检测
    public ChapterLoader readParams;         // 阅读参数（小说ID、章节ID等）
    public LoadingDialog loadingDialog;
    public BindPhoneDialog rechargeDialog;
    public BindPhoneDialog loginDialog;
    public BindPhoneDialog addShelfDialog;
    public ChapterSource readerHelper;
    public UserPrefs userManager;
    public ChapterFeeDialog chapterFeeDialog = null;
    public static WL_Reader instance;

    public ImageView guildSetView, guildTouchView;
    public TanmuView tanmuView;
    public ReaderManager bookPageManager;

    public TextView timeBatteryText;
    /**
     * 阅读电量
     */
    public ReaderPageInfo powerTracker;
    /**
     * 章节列表的序列化数据
     */
    public String chapterListDigest;
    public Handler mainHandler = new Handler();
    public static int readMode = 1;
    public static int sourceType = readMode + 1;
    public ChapterMenuDialog chapterMenuDialog = null;
    public boolean pendingRetry = false;    // 章节加载完成后是否需要重新渲染
    public boolean resumeRefresh = false;
    public String novelId;                  // 当前书籍ID
    public Bean_Book bookBean;         // 书籍基本信息
    public Bean_Book vipBookBean;      // VIP 书籍打包信息
    public RelativeLayout tanmuContainer;  // 弹幕容器
    public ResponseListener2 chapterResultListener = new ResponseListener2() {
        @Override
        public void onResult(Wf_BaseBean baseBean) {
            if (baseBean.isSucess()) {
                Bean_Chapter chapter = ((ListBean.BookChapterRes) baseBean).getResult();
                // 章节内容为空 → 需要付费，弹出付费弹窗
                if (chapter.getChaptercontent() == null || chapter.getChaptercontent().isEmpty()) {
                    if (chapterFeeDialog == null) {
                        chapterFeeDialog = new ChapterFeeDialog(WL_Reader.this, vipBookBean, chapter, sourceType);
                    }
                    if (!chapterFeeDialog.isShowing()) {
                        chapterFeeDialog.show();
                    }
                    return;
                }
                // 章节内容有效 → 缓存并渲染
                ChapterCache chapterCache = BookConverter.convertChapter(chapter);
                String cachePath = JsonUtil.toJson(chapterCache);
                if (!chapterCache.isVip() && chapterCache.getChapter_content().length() > 100) {
                    ChapterCacheHelper.save(novelId, chapterCache.getChapter_id(), cachePath);
                }
                chapterCache.setChapter_content(chapterCache.getChapter_title() + "\r\n" + chapterCache.getChapter_content());
                chapterCache.setNomal_chapter(readerHelper.getFindChapterByCache(chapterCache));
                bookPageManager.setChapterContent(chapterCache);
            } else {
                int code = baseBean.getWf_code();
                // -300、-200 时提示充值
                if (code == -300 || code == -200) {
                    MobclickAgent.onEvent(WL_Reader.this, "access_Read_page_charge");
                    if (!rechargeDialog.isShowing()) {
                        try { rechargeDialog.show(); } catch (Exception ignored) {}
                    }
                } else {
                    ToastUtils.showImageToast(false, "");
                }
            }
            loadingDialog.dismiss();
            hideLoading();
        }
    };

    public void loadVipChapter(String chapterId) {
        if (!userManager.isLoggedIn()) {
            if (!loginDialog.isShowing()) {
                try { loginDialog.show(); } catch (Exception ignored) {}
            }
            return;
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        if (!loadingContent.isShown()) {
            try { showLoading(); } catch (Exception ignored) {}
        }
        String openId = UserPrefs.getInstance().getUser().getOpenid();
        String token = UserPrefs.getInstance().getUser().getToken();
        if (vipBookBean == null) {
            loadBookInfoThenChapter(chapterId);
        } else {
            RequestDispatcher.execute(new Req_Getchapter(
                    novelId, chapterId, openId, token, "0", readSource, chapterResultListener));
        }
    }

    public void openLoginActivity(int requestCode) {
        Intent intent = new Intent(this, WL_NomalActivity.class);
        IntentHelper.putExtra(intent, requestCode);
        intent.putExtra("key_title", "");
        startActivity(intent);
        IntentHelper.enterAnimation(this);
    }

    public void loadAuthorAvatar() {
        imageLoader.loadImage(BookFormat.buildAvatarUrl(bookBean.getAuthorid()),
                new ImageLoadListener() {
                    @Override
                    public void onLoadStart(String imageUri, View view) {
                    }
                    @Override
                    public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                        authorAvatarBitmap = loadedImage;
                        WL_Reader.this.prepareReader();
                    }
                    @Override
                    public void onLoadFailed(String imageUri, View view, LoadFailure failReason) {
                        authorAvatarView = new ImageView(WL_Reader.this);
                        authorAvatarView.setImageResource(DrawableIds.ic_nomal_user_av);
                        authorAvatarBitmap = ((BitmapDrawable) authorAvatarView.getDrawable()).getBitmap();
                        WL_Reader.this.prepareReader();
                    }
                    @Override
                    public void onLoadCancel(String imageUri, View view) { }
                });
    }

    @Override
    public void onNewIntent(Intent intent) {
        loadBookFromIntent(intent);
        super.onNewIntent(intent);
    }

    public void loadBookFromIntent(Intent intent) {
        ChapterLoader params = ChapterLoader.parseIntent(intent);
        if (null != readParams) {
            releaseReader();
        }
        readParams = params;
        novelId = params.getNovelId();
        nomalBook = DbBookManager.findBookById(novelId);

        if (null == nomalBook) {
            prepareReader();
        } else {
            // 阅读章节变化时，重置阅读位置
            if (!readParams.getTid().equals(nomalBook.getRead_tid())) {
                nomalBook.setRead_position(0);
                DbBookManager.saveBook(nomalBook);
            }
            if (!TextUtils.isEmpty(readParams.getTid())) {
                nomalBook.setRead_tid(readParams.getTid());
            }
            if (networkHelper.isConnected()) {
                if (nomalBook.isHasupdata()) {
                    ChapterSource.syncBook(nomalBook);
                }
                loadBookDetail();
            } else {
                prepareReader();
            }
        }
    }

    public void loadBookCover() {
        imageLoader.loadImage(nomalBook.getBookimage(),
                new ImageLoadListener() {
                    @Override
                    public void onLoadStart(String imageUri, View view) { }
                    @Override
                    public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                        bookCoverBitmap = loadedImage;
                        prepareReader();
                    }
                    @Override
                    public void onLoadFailed(String imageUri, View view, LoadFailure failReason) {
                        bookCoverView = new ImageView(WL_Reader.this);
                        bookCoverView.setImageResource(DrawableIds.icon_bookcover);
                        bookCoverBitmap = ((BitmapDrawable) bookCoverView.getDrawable()).getBitmap();
                        prepareReader();
                    }
                    @Override
                    public void onLoadCancel(String imageUri, View view) { }
                });
    }

    public final void showErrorToast() {
        ToastUtils.showImageToast(false, "");
    }

    /**
     * 加载书籍详情
     */
    public final void loadBookDetail() {
        RequestDispatcher.execute(new Req_Getnovelinfo_free(this, novelId));
    }

    public void showReaderPage() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                bookPageManager.setListener(WL_Reader.this);
                if (ReaderManager.getInstance().getView().getParent() != null) {
                    try {
                        ((ViewGroup) ReaderManager.getInstance().getView().getParent()).removeView(
                                ReaderManager.getInstance().getView());
                    } catch (Exception ignored) {}
                }
                bookContainer.addView(ReaderManager.getInstance().getView());
                findViewById(IdRes.time_battery_ll).setVisibility(View.VISIBLE);
                timeBatteryText.setText(formatCurrentTime(WL_Reader.this));
                if (!userManager.isGuildTouch()) {
                    guildTouchView.setVisibility(View.VISIBLE);
                } else if (!userManager.isGuildSet()) {
                    guildSetView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 加载章节列表
     */
    public final void loadChapterList() {
        RequestDispatcher.execute(new Req_Getchapterlist_free(this, novelId));
    }

    public final void renderChapters() {
        prepareReader();
    }

    public final void renderIfPending() {
        if (pendingRetry) {
            prepareReader();
        }
    }

    public final void loadChapter(String tid) {
        if (readerHelper.isVipChapter(tid)) {
            loadChapterOrLogin(tid);
        } else {
            loadFreeChapter(tid);
        }
    }

    public void loadFreeChapter(String tid) {
        RequestDispatcher.execute(new Req_Getchapter_free(this, novelId, tid));
    }


    public void loadChapterOrLogin(String tid) {
        if (UserPrefs.getInstance().isLoggedIn()) {
            resumeRefresh = false;
            String openId = UserPrefs.getInstance().getUser().getOpenid();
            String token = UserPrefs.getInstance().getUser().getToken();
            RequestDispatcher.execute(new Req_Getchapter(
                    novelId, tid, openId, token, "0", readSource, this));
        } else {
            try {
                if (!loginDialog.isShowing()) {
                    loginDialog.show();
                    resumeRefresh = true;
                }
            } catch (Exception ignored) {}
        }
    }

    public void loadTanmu(String tid) {
        tanmuView.load(tid, novelId);
    }


    public void renderBookInThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                bookPageManager.init(WL_Reader.this, readParams, readerHelper, nomalBook, bookCoverBitmap, authorAvatarBitmap);
                showReaderPage();
            }
        }).start();
    }

    public void loadChapterByMode(int readMode, String tid) {
        if (readMode == this.readMode) {
            if (readerHelper.isVipChapter(tid)) {
                loadChapterOrLogin(tid);
            } else {
                loadFreeChapter(tid);
            }
        } else {
            if (readerHelper.isVipChapter(tid)) {
                loadVipChapter(tid);
            } else {
                loadFreeChapterWithLoading(tid);
            }
        }
    }

    /**
     * 监听时间和电量变化
     */
    public final BroadcastReceiver timeBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    powerTracker.setReader(WL_Reader.this, level);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                    int percent = level * 100 / scale;
                    batteryView.setPower(percent);
                } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    timeBatteryText.setText(formatCurrentTime(WL_Reader.this));
                }
            } catch (Exception ignored) {}
        }
    };

    /**
     * 注册电量、时间广播
     */
    public final void registerTimeBatteryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(timeBatteryReceiver, filter);
    }

    /**
     * 注销电量、时间广播
     */
    public final void unregisterTimeBatteryReceiver() {
        unregisterReceiver(timeBatteryReceiver);
    }

    public final void requestStoragePermission() {

        PermissionRequest.with(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new PermissionCallback() {
                    @Override
                    public void onResult(List<String> permissionList) {
                        if (null != WL_Reader.this) {
                            loadBookFromIntent(WL_Reader.this.getIntent());
                        }

                    }
                })
                .onDenied(new PermissionCallback() {
                    @Override
                    public void onResult(List<String> permissionDeniedList) {
                        if (null != WL_Reader.this) {
                            if (PermissionRequest.hasPermissions(WL_Reader.this, permissionDeniedList)) {
                                showStoragePermissionDialogFor(WL_Reader.this, WL_Reader.this);
                            } else {
                                finish();
                            }
                        }
                    }
                }).start();
    }
    public final void showStoragePermissionDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(DrawableIds.ic_launcher);
        builder.setTitle(StringIds.app_name);
        builder.setMessage("阅读小说内容，我们需要获取以下权限：\n\n"
                + "读写手机存储权限");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                launchAppSettings(activity);
            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    protected static final int APP_DETAILS_SETTINGS = 400;
    public static void openAppDetailsSettings(final Activity activity) {
        Intent intent = new Intent();

        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivityForResult(intent, APP_DETAILS_SETTINGS);

    }
    public final void checkLoginAndPermission() {
        if (!UserPrefs.getInstance().isQuanxianRead()) {
            final ConfirmDialog dialog = new ConfirmDialog(WL_Reader.this, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onDismiss(View v) {
                    finish();
                    IntentHelper.exitAnimation(WL_Reader.this);
                }
                @Override
                public void onConfirm(View v) {
                    UserPrefs.getInstance().setQuanxianRead(true);
                    proceedAfterLogin(WL_Reader.this);
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getRepeatCount() == 0) {
                            dialog.dismiss();
                            finish();
                            IntentHelper.exitAnimation(WL_Reader.this);
                            return true;
                        }
                    }
                    return false;
                }
            });
            dialog.setTexts("开启存储权限",
                    "阅读小说内容，我们需要获取读写手机存储权限");
            dialog.show();
        } else {

            requestStoragePermission();
        }
    }

    public static void proceedAfterLogin(WL_Reader reader) {
        reader.requestStoragePermission();
    }

    public static String formatCurrentTime(WL_Reader reader) {
        return reader.getCurrentTimeText();
    }

    public static void launchAppSettings(final Activity activity) {
        openAppDetailsSettings(activity);
    }

    public static void showStoragePermissionDialogFor(WL_Reader reader, Activity activity) {
        reader.showStoragePermissionDialog(activity);
    }

    public void updateBatteryTheme() {
        batteryView.refreshTheme();
        ReaderSettings.getInstance().refresh();
        timeBatteryText.setTextColor(0x99999999);
    }

    public void showTanmuText(String content) {
        tanmuView.show(content);
    }

    public void setBookSelf(int bookSelf) {
        nomalBook.setBook_self(bookSelf);
        DbBookManager.saveBook(nomalBook);
    }

    public void setReadSource(String paySource) {
        this.readSource = paySource;
    }

    public void showLoading() {
        loadingContent.setVisibility(View.VISIBLE);
        loadingIndicator.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (android.os.Build.VERSION.SDK_INT == 26) {
            setTheme(ThemeIds.TraThemeStyle2);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= 28){
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(flag);
        }

        EventBus.getDefault().register(this);
        PageTracker.getInstance().add(this);
        if (ChannelConfig.isStatEnabled(this)) {
            Analytics.onEvent("access_Read_page");
        }
        MobclickAgent.onEvent(this, "access_Read_page");
        instance = this;
        networkHelper = NetUtils.create(getApplicationContext());
        ReaderSettings.getInstance().init(this);
        bookPageManager = ReaderManager.getInstance();
        setContentView(LayoutRes.tr_book_contaner);
        powerTracker = new ReaderPageInfo();

        loadingIndicator = (AVLoadingIndicatorView) findViewById(IdRes.nomal_loading_img);
        loadingContent = findViewById(IdRes.nomal_loadingcontent);

        bookContainer = (LinearLayout) findViewById(IdRes.inner_book_contain);
        timeBatteryText = (TextView) findViewById(IdRes.time_battery);
        batteryView = (BatteryView) findViewById(IdRes.battery);
        new ReaderPageLoader(this);
        guildSetView = (ImageView) findViewById(IdRes.guild_set);
        guildTouchView = (ImageView) findViewById(IdRes.guild_touch);

        guildSetView.setOnClickListener(this);
        guildTouchView.setOnClickListener(this);

        loadingDialog = new LoadingDialog(WL_Reader.this);
        loadingDialog.setMessage("正在加载，请稍后");
        userManager = UserPrefs.getInstance();

        rechargeDialog = new BindPhoneDialog(this) {
            @Override
            public void onConfirm() {
                if(WL_Reader.this.getResources().getBoolean(ConfigIds.globel_fenbaner)){
                    PageNavigator.openRechargeFenbaner(WL_Reader.this, "");
                } else {
                    PageNavigator.openRecharge(WL_Reader.this, "");
                }
            }

            @Override
            public void cancel() {
                super.cancel();
                finish();
                IntentHelper.exitAnimation(WL_Reader.this);
            }
        };
        rechargeDialog.setMessage("余额不足，去充值？");
        rechargeDialog.setCancelable(false);

        loginDialog = new BindPhoneDialog(this) {

            @Override
            public void onConfirm() {
                openLoginActivity(3);
            }

            @Override
            public void cancel() {
                super.cancel();
                finish();
                IntentHelper.exitAnimation(WL_Reader.this);
            }
        };
        loginDialog.setMessage("您还没有登录，无法阅读VIP章节，去登录？");

        addShelfDialog = new BindPhoneDialog(this) {
            @Override
            public void onConfirm() {
                // 点击确认 加入书架
                nomalBook.setBook_self(1);
                DbBookManager.saveBook(nomalBook);
                if (!TextUtils.isEmpty(chapterListDigest)) {
                    ChapterCacheHelper.exists(novelId, chapterListDigest);
                }
                finish();
                IntentHelper.exitAnimation(WL_Reader.this);
            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
                if (IdRes.xm_dialog_cancel == view.getId()) {
                    cancel();
                    finish();
                    IntentHelper.exitAnimation(WL_Reader.this);
                }
            }
        };
        addShelfDialog.setMessage("是否要加入书架？");

        tanmuContainer = (RelativeLayout) findViewById(IdRes.tanmu_container);
        tanmuView = new TanmuView(this, tanmuContainer);
        tanmuView.start();
        showLoading();
        checkLoginAndPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == APP_DETAILS_SETTINGS) {
            requestStoragePermission();
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.guild_set) {
            if (!userManager.isGuildSet()) {
                userManager.setGuildSet(true);
                guildSetView.setVisibility(View.GONE);
            }
        } else if (v.getId() == IdRes.guild_touch) {
            if (!userManager.isGuildTouch()) {
                userManager.setGuildTouch(true);
                guildTouchView.setVisibility(View.GONE);
                guildSetView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        releaseReader();
        findViewById(IdRes.time_battery_ll).setVisibility(View.GONE);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        /**umeng***/
        UMShareAPI.get(this).release();
    }

    public void onEventMainThread(LoginCancelEvent event) {
        DbBookManager.saveBook(nomalBook);
    }

    public void hideLoading() {
        loadingContent.setVisibility(View.GONE);
        loadingIndicator.hide();
    }

    public void dismissLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    if (this.guildTouchView.getVisibility() == View.VISIBLE) {
                        userManager.setGuildTouch(true);
                        guildTouchView.setVisibility(View.GONE);
                        guildSetView.setVisibility(View.VISIBLE);
                    } else if (this.guildSetView.getVisibility() == View.VISIBLE) {
                        this.userManager.setGuildSet(true);
                        this.guildSetView.setVisibility(View.GONE);
                    } else {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handleExit();
                            }
                        }, 60);
                    }
                    return true;
                }

                break;
            /** 音量上下键事件**/
            case KeyEvent.KEYCODE_VOLUME_UP: {
                final String input = "input";
                final String subCommand = "";
                final String x1 = "" + AppContext.getScreenWidth() / 4;
                final String y1 = "" + (AppContext.getScreenHeight() * 2 / 3);
                String[] cmd = new String[]{input, subCommand, x1, y1};
                try {
                    new ProcessBuilder(cmd).start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                final String input = "input";
                final String subCommand = "";
                final String x1 = "" + AppContext.getScreenWidth() * 2 / 3;
                final String y1 = "" + AppContext.getScreenHeight() * 2 / 3;
                String[] cmd = new String[]{input, subCommand, x1, y1};
                try {
                    new ProcessBuilder(cmd).start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void handleExit() {
        if (!addShelfDialog.isShowing() && null != nomalBook && nomalBook.getBook_self() != 1) {
            try {
                addShelfDialog.show();
            } catch (Exception ex) {
                ToastUtils.showImageToast(false, "");
            }
        } else {
            finish();
            IntentHelper.exitAnimation(WL_Reader.this);

        }
    }

    @Override
    public void onPause() {
        ReaderManager.getInstance().saveReadingProgress();
        super.onPause();
        UserPrefs.getInstance().setReadPosition("", "");
        unregisterTimeBatteryReceiver();
        /**umeng***/
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ReaderSettings.getInstance().getBrightness() != -1) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = ReaderSettings.getInstance().getBrightness() / 255.0f;
            window.setAttributes(lp);
        }
        if (resumeRefresh) {
            prepareReader();
        }
        registerTimeBatteryReceiver();
        ReaderSettings.getInstance().refresh();
        timeBatteryText.setTextColor(0xff999999);
        /**umeng***/
        MobclickAgent.onResume(this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UserPrefs.getInstance().setReadPosition(novelId, ReaderManager.getInstance()
                .getReadTid());
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onResult(Wf_BaseBean baseBean) {
        if (baseBean.isSucess()) {

            if (baseBean instanceof ListBean.BookResult) {
                bookBean = ((ListBean.BookResult) baseBean).getResult();
                if (null == nomalBook) {
                    novelId = bookBean.getNovelid();
                    nomalBook = BookConverter.convertToNomalBook(bookBean);
                    DbBookManager.saveBook(nomalBook);
                    prepareReader();
                } else if (!novelId.equals(bookBean.getNovelid())) {
                    BindPhoneDialog dialog = new BindPhoneDialog(this) {
                        @Override
                        public void onConfirm() {
                            finish();
                            IntentHelper.exitAnimation(WL_Reader.this);
                        }
                    };
                    dialog.setupButtons();
                    dialog.setTitle("");
                    dialog.setMessage("抱歉，书籍信息错误。请将此作品从书架上删除后再重新添加。");
                    dialog.show();
                } else {
                    nomalBook.setSum(bookBean.getContentbyte());
                    nomalBook.setBookimage(bookBean.getBookimage());
                    nomalBook.setBookname(bookBean.getBookname());
                    nomalBook.setCate(bookBean.getNovelclass());

                    DbBookManager.saveBook(nomalBook);
                    prepareReader();
                }
            }
            if (baseBean instanceof ListBean.BookChapteList) {
                List<Bean_Chapter> list = ((ListBean.BookChapteList) baseBean).getResult();
                if (null != list && list.size() > 0) {
                    String listDigest = JsonUtil.toJson(BookConverter.toChapterList(list));
                    chapterListDigest = listDigest;
                    if (ChapterCacheHelper.exists(novelId, listDigest)) {
                        renderChapters();
                    } else {
                        showErrorToast();
                    }
                } else {
                    showErrorToast();
                }
            }
            if (baseBean instanceof ListBean.BookChapterRes) {
                final Bean_Chapter beanChapter = ((ListBean.BookChapterRes) baseBean).getResult();
                if (beanChapter.getChaptercontent() == null
                        || beanChapter.getChaptercontent().isEmpty()) {
                    if (null == chapterFeeDialog) {
                        chapterFeeDialog = new ChapterFeeDialog(WL_Reader.this, vipBookBean,
                                beanChapter, readMode);
                    }
                    if (!chapterFeeDialog.isShowing()) {
                        chapterFeeDialog.show();
                    }
                } else {
                    final ChapterCache chapterCache = BookConverter.convertChapter(beanChapter);
                    String path = JsonUtil.toJson(chapterCache);
                    if (ChapterCacheHelper.save(novelId, chapterCache.getChapter_id(), path)) {
                        renderIfPending();
                    } else {
                        showErrorToast();
                    }
                }
            }
        } else {
            int wf_code = baseBean.getWf_code();
            if(wf_code==-300||wf_code==-200){
                if (!rechargeDialog.isShowing()) {
                    MobclickAgent.onEvent(this,"access_Read_page_charge");
                    try {
                        rechargeDialog.show();
                    } catch (Exception ignored) {
                    }
                }
                resumeRefresh = true;
            }else{
                ToastUtils.showImageToast(false, "");

            }



        }
    }

    public boolean prepareReader() {

        if (null == nomalBook) {
            loadBookDetail();
        } else if (!ChapterSource.isBookReady(nomalBook)) {
            loadChapterList();
        } else {
            if (readerHelper != null) {
                if (readerHelper.getBook() != nomalBook) {
                    readerHelper.release();
                    readerHelper = createReaderHelper(nomalBook);
                }
            } else {
                readerHelper = createReaderHelper(nomalBook);
            }
            String tid = readParams.getTid();
            if (TextUtils.isEmpty(tid)) {
                tid = readerHelper.getDefaultTid();
            }
            nomalBook.setRead_tid(tid);
            if (bookBean == null) {
                bookBean = BookConverter.toBookBean(nomalBook);
            }

            if (!ChapterSource.isChapterReady(nomalBook, tid)) {
                if(readSource.equals("-1")){
                    loadBookInfoThenPrepare();
                }else{
                    pendingRetry = true;
                    loadChapter(tid);
                }
            } else {
                imageLoader = ImageLoader.getInstance();
                if (null == bookCoverBitmap) {
                    loadBookCover();
                } else if (null == authorAvatarBitmap) {
                    loadAuthorAvatar();
                } else {
                    pendingRetry = false;
                    renderBookInThread();
                    return true;
                }
            }
        }
        return false;
    }

    public Bean_Book getBookBean() {
        return bookBean;
    }


    public ChapterSource createReaderHelper(Nomal_Book novel) {
        return new ChapterSource(novel);
    }

    public void loadBookInfoThenChapter(final String tid) {
        String openId = null;
        if (UserPrefs.getInstance().isLoggedIn()) {
            openId = UserPrefs.getInstance().getUser().getOpenid();
        }
        RequestDispatcher.execute(new Req_Userwholeorder(novelId, openId, new ResponseListener2() {
            @Override
            public void onResult(Wf_BaseBean baseBean) {
                if (baseBean.isSucess()) {
                    if (baseBean instanceof ListBean.BookResult) {
                        ListBean.BookResult getnovelinfo = (ListBean.BookResult) baseBean;
                        vipBookBean = getnovelinfo.getResult();
                        if (vipBookBean == null || vipBookBean.getBookwholetype() == 0) {
                            readSource = "";
                        } else {
                            readSource = "";
                        }
                    } else {
                        readSource = "";
                    }
                } else {
                    readSource = "";
                }
                String openId = UserPrefs.getInstance().getUser().getOpenid();
                String token = UserPrefs.getInstance().getUser().getToken();
                RequestDispatcher.execute(new Req_Getchapter(novelId, tid, openId, token, "0", readSource, chapterResultListener));
            }
        }));
    }

    public void releaseReader() {
        bookPageManager.setListener(null);
        bookContainer.removeView(ReaderManager.getInstance().getView());
        ReaderManager.getInstance().saveReadingProgress();

    }

    public void stopTanmu() {
        tanmuView.stop();
    }

    public void hideTanmu() {
        tanmuView.hide();
    }

    public ChapterSource getReaderHelper() {
        if (null == readerHelper) {
            readerHelper = createReaderHelper(nomalBook);
        }
        return readerHelper;
    }

    public void loadBookInfoThenPrepare() {
        String openId = null;
        if (UserPrefs.getInstance().isLoggedIn()) {
            openId = UserPrefs.getInstance().getUser().getOpenid();
        }
        RequestDispatcher.execute(new Req_Userwholeorder(novelId, openId, new ResponseListener2() {
            @Override
            public void onResult(Wf_BaseBean baseBean) {
                if (baseBean.isSucess()) {
                    if (baseBean instanceof ListBean.BookResult) {
                        ListBean.BookResult getnovelinfo = (ListBean.BookResult) baseBean;
                        vipBookBean = getnovelinfo.getResult();
                        if (vipBookBean == null || vipBookBean.getBookwholetype() == 0) {
                            readSource = "";
                        } else {
                            readSource = "";
                        }
                    } else {
                        readSource = "";
                    }
                    prepareReader();
                } else {
                    readSource = "";
                    prepareReader();
                }
            }
        }));
    }

    public void loadFreeChapterWithLoading(final String tid) {
        if (!loadingDialog.isShowing()) {
            try {
                loadingDialog.show();
            } catch (Exception ignored) {
            }
        }
        if (loadingContent.getVisibility() == View.GONE) {
            try {
                showLoading();
            } catch (Exception ignored) {
            }
        }
        RequestDispatcher.execute(new Req_Getchapter_free(chapterResultListener, novelId, tid));
    }

    public void loadChapterByVip(final Nomal_Chapter find_chapter) {
        boolean isVipChapter = find_chapter.isVip();
        String chapterId = find_chapter.getTid();
        if (isVipChapter) {
            loadVipChapter(chapterId);
        } else {
            loadFreeChapterWithLoading(chapterId);
        }
    }

    @Override
    public void onChapterCached(ChapterCache chapterCache) {
        Nomal_Chapter find_chapter = readerHelper.findCachedChapter(chapterCache);
        if (find_chapter != null) {
            ReaderLog.log(this, find_chapter.toString());
            loadChapterByVip(find_chapter);
        }
    }

    @Override
    public void onChapterReady(ChapterCache chapterCache) {
        Nomal_Chapter find_chapter = readerHelper.convertToFindChapter(chapterCache);
        if (find_chapter != null) {
            loadChapterByVip(find_chapter);
        }
    }

    public final String getCurrentTimeText() {
        String timeString = null;
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY); // 时
        int minute = calendar.get(Calendar.MINUTE); // 分
        timeString = (hour >= 10 ? "" + Integer.toString(hour) : "" + "0" + Integer.toString(hour));
        timeString += ":";
        timeString = (minute >= 10 ? timeString + Integer.toString(minute) : timeString + "0" + Integer.toString(minute));
        return timeString;
    }

    @Override
    public void onMenuRequested() {
        if (chapterMenuDialog == null) {
            chapterMenuDialog = new ChapterMenuDialog(this, bookPageManager, readSource);
        }
        if (!chapterMenuDialog.isShowing()) {
            try {
                chapterMenuDialog.show();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onChapterSelected(Nomal_Chapter find_chapter) {
        loadChapterByVip(find_chapter);
    }


}
