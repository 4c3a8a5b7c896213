/*
 * Hosts the full-screen novel reader. After a one-time permission notice and a storage permission
 * grant, it resolves the requested book and walks it through a chain of prerequisites before
 * showing the page view. prepareReader is the hub of that chain: it fetches the first missing item
 * in order (book record, catalogue, current chapter, cover, author avatar), and the network and
 * image callbacks call it again until everything is present. It then opens the book on a worker
 * thread and attaches the shared Reader_Main view. Chapters needed while paging arrive through
 * chapterResultListener and go straight to the page manager, while startup chapters go through
 * onResult and are written to the file cache; the flags pendingRetry and resumeRefresh carry state
 * across these callbacks and across login or recharge round trips.
 */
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.dia.PermissionDialog;
import com.prinetra.event.LoginCancelEvent;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.reader.commont.BookCls;
import com.prinetra.reader.content.Reader_BookIntent;
import com.prinetra.reader.content.Reader_ChapterInfo;
import com.prinetra.reader.content.Reader_PageStyle;
import com.prinetra.reader.control.Reader_Main;
import com.prinetra.reader.control.Wf_BookFileManager;
import com.prinetra.reader.db.BookCover;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.dia.DiscountDialog;
import com.prinetra.reader.dia.ReaderSetDialog;
import com.prinetra.reader.i.OnUserOperListener;
import com.prinetra.reader.log.Wf_Loger;
import com.prinetra.reader.set.Reader_SetUtils;
import com.prinetra.reader.ui.BatteryView;
import com.prinetra.reader.ui.WL_ReaderView;
import com.prinetra.reader.wrap.ReaderChapterProvider;
import com.prinetra.reader.wrap.ReaderPageBeanProvider;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.WindowsSizeUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.wang.avi.AVLoadingIndicatorView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import de.greenrobot.event.EventBus;

import app.manager.ActivityStack;
import h.o.a.a.Analytics;
import lib.app.reader.tanmu.TanmuView;
import ui.base.BaseActivity;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import org.elrivex.mini.utils.FastJsonHelper;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.NetworkUtils;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 小说阅读器入口Activity
 * 负责：书籍加载流程、章节缓存管理、阅读设置、权限检查
 */
public class WL_Reader extends BaseActivity implements ReaderPageBeanProvider.ReaderChapterLoadingListener, Wf_HttpLinstener, OnUserOperListener, View.OnClickListener {

    /**
     * Loaded from BookDb by book id. Null means no local record yet, which sends prepareReader to
     * loadBookDetail; onResult then builds a record from the server data and saves it.
     */
    public Nomal_Book nomalBook;            // 本地书籍数据库实体
    public boolean sessionFlag = false;
    /**
     * Sent with each VIP chapter request and handed to the menu dialog. prepareReader treats the
     * value "-1" as a request to fetch whole-order info before loading a missing chapter.
     */
    public String readSource = "";          // 付费来源标识
    public AVLoadingIndicatorView loadingIndicator;
    public View loadingContent;
    /**
     * Only created in the image failure callbacks, as holders for the bundled default drawables.
     */
    public ImageView bookCoverView, authorAvatarView;
    /**
     * prepareReader renders only when both bitmaps are non-null. They are loaded one at a time,
     * and a failed download falls back to a bundled drawable, so an image error never stops the
     * chain.
     */
    public Bitmap bookCoverBitmap, authorAvatarBitmap;
    public ImageLoader imageLoader;
    public LinearLayout bookContainer;
    public BatteryView batteryView;
    /**
     * Set in onCreate. loadBookFromIntent asks the server for book details only when this reports
     * a connection; otherwise it works from local storage.
     */
    public NetworkUtils networkHelper;      // 网络状态检测
    public Reader_BookIntent readParams;         // 阅读参数（小说ID、章节ID等）
    public Nomal_ProgressDia loadingDialog;
    public Nomal_Dialog rechargeDialog;
    public Nomal_Dialog loginDialog;
    public Nomal_Dialog addShelfDialog;
    /**
     * Built for the current nomalBook by createReaderHelper. prepareReader clears it and builds a
     * new one when nomalBook is a different object.
     */
    public ReaderChapterProvider readerHelper;
    public SetUtils userManager;
    /**
     * Reused while it is showing, so a second empty-content chapter that arrives during payment
     * does not stack another dialog.
     */
    public DiscountDialog chapterFeeDialog = null;
    /**
     * Assigned in onCreate to the most recently created reader activity.
     */
    public static WL_Reader instance;

    public ImageView guildSetView, guildTouchView;
    public TanmuView tanmuView;
    public Reader_Main bookPageManager;

    /**
     * Shows the clock. It is refreshed on each minute tick broadcast and whenever the reader page
     * is shown.
     */
    public TextView timeBatteryText;
    /**
     * 阅读电量
     */
    public Reader_PageStyle powerTracker;
    /**
     * 章节列表的序列化数据
     */
    public String chapterListDigest;
    /**
     * Main-thread handler created with the activity. It moves view work off the rendering thread
     * and delays the exit after Back.
     */
    public Handler mainHandler = new Handler();
    /**
     * loadChapterByMode compares its argument with this value: a match uses the onResult route,
     * and any other value uses the chapterResultListener route with loading indicators. onResult
     * also passes it to DiscountDialog.
     */
    public static int readMode = 1;
    /**
     * Computed once at class load, so it is 2 while readMode starts at 1; later writes to readMode
     * do not change it. chapterResultListener passes it to DiscountDialog.
     */
    public static int sourceType = readMode + 1;
    /**
     * Created on the first openMenu and reused, so it keeps the readSource value it was built
     * with.
     */
    public ReaderSetDialog chapterMenuDialog = null;
    /**
     * Set when prepareReader requests a missing chapter and cleared just before rendering starts.
     * While it is false, chapters written by onResult are cached without restarting the chain.
     */
    public boolean pendingRetry = false;    // 章节加载完成后是否需要重新渲染
    /**
     * Set when the login or recharge dialog is raised instead of loading a chapter, so onResume
     * reruns prepareReader after the user comes back. A VIP request made while logged in clears
     * it.
     */
    public boolean resumeRefresh = false;
    public String novelId;                  // 当前书籍ID
    public Bean_Book bookBean;         // 书籍基本信息
    /**
     * Filled by the whole-order info request. While it is null, loadVipChapter fetches it first
     * and requests the chapter from that callback.
     */
    public Bean_Book vipBookBean;      // VIP 书籍打包信息
    public RelativeLayout tanmuContainer;  // 弹幕容器
    /**
     * Handles chapters requested while reading, through loadVipChapter and
     * loadFreeChapterWithLoading. Unlike onResult it does not go back through prepareReader: it
     * hands the chapter straight to the page manager, and it closes both loading indicators on
     * every outcome.
     */
    public Wf_HttpLinstener chapterResultListener = new Wf_HttpLinstener() {
        @Override
        public void onResult(Wf_BaseBean baseBean) {
            if (baseBean.isSucess()) {
                Bean_Chapter chapter = ((ListBean.BookChapterRes) baseBean).getResult();
                // 章节内容为空 → 需要付费，弹出付费弹窗
                if (chapter.getChaptercontent() == null || chapter.getChaptercontent().isEmpty()) {
                    // 每次按这一章新建，除非付费弹窗正开着
                    if (chapterFeeDialog == null || !chapterFeeDialog.isShowing()) {
                        chapterFeeDialog = new DiscountDialog(WL_Reader.this, vipBookBean, chapter, sourceType);
                    }
                    if (!chapterFeeDialog.isShowing()) {
                        chapterFeeDialog.show();
                    }
                    loadingDialog.dismiss();
                    hideLoading();
                    return;
                }
                // 章节内容有效 → 缓存并渲染
                Reader_ChapterInfo chapterCache = BookCover.coverToReader_Chapter(chapter);
                // The JSON is built before the title is prepended, so the cache file holds only
                // the body. Only free chapters longer than 100 characters are written; a VIP
                // chapter or an 80-character body is shown but not cached.
                String cachePath = FastJsonHelper.createJsonString(chapterCache);
                if (!chapterCache.isVip() && chapterCache.getChapter_content().length() > 100) {
                    Wf_BookFileManager.write_Chapter(novelId, chapterCache.getChapter_id(), cachePath);
                }
                // Title and body are joined with a line break because the page manager takes one
                // text block. The matching catalogue entry is attached so the provider can find
                // the neighbouring chapters later.
                chapterCache.setChapter_content(chapterCache.getChapter_title() + "\r\n" + chapterCache.getChapter_content());
                chapterCache.setNomal_chapter(readerHelper.getNomal_Chapter(chapterCache));
                bookPageManager.setCurChapter(chapterCache);
            } else {
                // Codes -300 and -200 mean the balance is too low; any other failure only shows a
                // toast.
                int code = baseBean.getWf_code();
                // -300、-200 时提示充值
                if (code == -300 || code == -200) {
                    MobclickAgent.onEvent(WL_Reader.this, "access_Read_page_charge");
                    if (!rechargeDialog.isShowing()) {
                        // Showing a dialog can throw when the window is going away; that failure
                        // is ignored and the reader stays as it is.
                        try { rechargeDialog.show(); } catch (Exception ignored) {}
                    }
                } else {
                    ToastUtil.showImageToast(false, "");
                }
            }
            // The success-with-content path and both failure paths end here and close the
            // indicators.
            loadingDialog.dismiss();
            hideLoading();
        }
    };

    /**
     * Loads a VIP chapter while reading. Without a login only the login dialog appears. Otherwise
     * both loading indicators are shown, and the chapter is requested directly or, if vipBookBean
     * is still null, after whole-order info arrives.
     */
    public void loadVipChapter(String chapterId) {
        if (!userManager.isLogin()) {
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
        // Login values are read only after the isLogin check above.
        String openId = SetUtils.getInstance().getlogin().getOpenid();
        String token = SetUtils.getInstance().getlogin().getToken();
        if (vipBookBean == null) {
            loadBookInfoThenChapter(chapterId);
        } else {
            Wf_HttpClient.request(new WL_Encrypt.Vip_Chapter(
                    novelId, chapterId, openId, token, "0", readSource, chapterResultListener));
        }
    }

    /**
     * Opens the shared sub-activity host with the given type; loginDialog passes 3. The transition
     * helper runs after startActivity.
     */
    public void openLoginActivity(int requestCode) {
        Intent intent = new Intent(this, WL_NomalActivity.class);
        IntentUtils.setSubActivityType(intent, requestCode);
        intent.putExtra("key_title", "");
        startActivity(intent);
        IntentUtils.startSubActivity(this);
    }

    /**
     * Second image step of prepareReader, reached only once the cover bitmap exists. Either
     * outcome sets authorAvatarBitmap and re-enters prepareReader, which then renders.
     */
    public void loadAuthorAvatar() {
        imageLoader.loadImage(BookCls.getAuthorHeadUrl(bookBean.getAuthorid()),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        authorAvatarBitmap = loadedImage;
                        WL_Reader.this.prepareReader();
                    }
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A temporary ImageView is used only to turn the bundled default avatar
                        // drawable into a Bitmap.
                        authorAvatarView = new ImageView(WL_Reader.this);
                        authorAvatarView.setImageResource(R.drawable.ic_nomal_user_av);
                        authorAvatarBitmap = ((BitmapDrawable) authorAvatarView.getDrawable()).getBitmap();
                        WL_Reader.this.prepareReader();
                    }
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) { }
                });
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Reloading from the passed intent lets an already running reader switch to the book named
        // in a new launch.
        loadBookFromIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Resolves the book named by the intent. A non-null readParams means a book is already open,
     * so its view is released and the per-book cover, avatar and info fields are dropped.
     * prepareReader then reloads them for the new book instead of reusing the previous one.
     */
    public void loadBookFromIntent(Intent intent) {
        Reader_BookIntent params = Reader_BookIntent.getInfo(intent);
        if (null != readParams) {
            releaseReader();
            // 换书时上一本的封面、作者头像和书籍信息不再沿用
            bookCoverBitmap = null;
            authorAvatarBitmap = null;
            bookBean = null;
            vipBookBean = null;
            chapterListDigest = null;
        }
        readParams = params;
        novelId = params.getBid();
        nomalBook = BookDb.getNomal_Book(novelId);

        // With no local record, prepareReader goes straight to loadBookDetail.
        if (null == nomalBook) {
            prepareReader();
        } else {
            // 阅读章节变化时，重置阅读位置
            if (!readParams.getTid().equals(nomalBook.getRead_tid())) {
                // Example: intent tid "12" and stored read_tid "10" save position 0 at once. The
                // new read_tid is only set in memory here.
                nomalBook.setRead_position(0);
                BookDb.insertNomalBook(nomalBook);
            }
            // An empty tid keeps the stored read_tid.
            if (!TextUtils.isEmpty(readParams.getTid())) {
                nomalBook.setRead_tid(readParams.getTid());
            }
            // 本地导入的书（负数 id）站点上没有，直接用本地目录和章节
            if (networkHelper.isConnectInternet() && nomalBook.getBookid() > 0) {
                // A flagged update deletes the cached catalogue, so prepareReader fetches the
                // chapter list again after the details arrive.
                if (nomalBook.isHasupdata()) {
                    ReaderChapterProvider.delBookCate(nomalBook);
                }
                // The details arrive in onResult, which refreshes the local record and continues
                // with prepareReader.
                loadBookDetail();
            } else {
                prepareReader();
            }
        }
    }

    /**
     * First image step of prepareReader. Success or failure stores bookCoverBitmap and calls
     * prepareReader again, which moves on to the author avatar.
     */
    public void loadBookCover() {
        imageLoader.loadImage(nomalBook.getBookimage(),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) { }
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        bookCoverBitmap = loadedImage;
                        prepareReader();
                    }
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        bookCoverView = new ImageView(WL_Reader.this);
                        bookCoverView.setImageResource(R.drawable.icon_bookcover);
                        bookCoverBitmap = ((BitmapDrawable) bookCoverView.getDrawable()).getBitmap();
                        prepareReader();
                    }
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) { }
                });
    }

    /**
     * Used by onResult when the chapter list is empty or a catalogue or chapter file cannot be
     * written.
     */
    public final void showErrorToast() {
        ToastUtil.showImageToast(false, "");
    }

    /**
     * 加载书籍详情
     */
    public final void loadBookDetail() {
        // The result arrives in onResult as a BookResult because this activity is the listener.
        Wf_HttpClient.request(new WL_ListRequest.BookInfo(this, novelId));
    }

    /**
     * Called from the rendering thread, so the view work is posted to the main handler. The
     * Reader_Main view is a singleton that may still sit in an earlier container, and Android
     * refuses to add a view that already has a parent, so it is detached first. The guides show
     * one at a time: the touch guide first, then the settings guide once touch is done.
     */
    public void showReaderPage() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                bookPageManager.setOnUserOperListener(WL_Reader.this);
                if (Reader_Main.getInstance().getReaderView().getParent() != null) {
                    try {
                        ((ViewGroup) Reader_Main.getInstance().getReaderView().getParent()).removeView(
                                Reader_Main.getInstance().getReaderView());
                    } catch (Exception ignored) {}
                }
                bookContainer.addView(Reader_Main.getInstance().getReaderView());
                findViewById(R.id.time_battery_ll).setVisibility(View.VISIBLE);
                timeBatteryText.setText(formatCurrentTime(WL_Reader.this));
                if (!userManager.getGuildTouch()) {
                    guildTouchView.setVisibility(View.VISIBLE);
                } else if (!userManager.getGuildSet()) {
                    guildSetView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 加载章节列表
     */
    public final void loadChapterList() {
        // The response arrives in onResult as a BookChapteList. A non-empty list is saved as the
        // catalogue, and prepareReader runs again.
        Wf_HttpClient.request(new WL_ListRequest.BookChapters(this, novelId));
    }

    /**
     * Called after the catalogue file is written, so prepareReader now finds the catalogue valid
     * and moves on to the current chapter.
     */
    public final void renderChapters() {
        prepareReader();
    }

    /**
     * Only a chapter that prepareReader asked for continues the chain.
     */
    public final void renderIfPending() {
        if (pendingRetry) {
            prepareReader();
        }
    }

    /**
     * Startup route: VIP chapters need a login and free ones go straight to the server. Both
     * answer through onResult.
     */
    public final void loadChapter(String tid) {
        if (readerHelper.isVipChapter(tid)) {
            loadChapterOrLogin(tid);
        } else {
            loadFreeChapter(tid);
        }
    }

    public void loadFreeChapter(String tid) {
        Wf_HttpClient.request(new WL_ListRequest.BookChapter(this, novelId, tid));
    }


    /**
     * When logged in, the VIP chapter is requested with this activity as the listener. Otherwise
     * the login dialog is shown once, and resumeRefresh makes onResume retry prepareReader when
     * the user returns.
     */
    public void loadChapterOrLogin(String tid) {
        if (SetUtils.getInstance().isLogin()) {
            resumeRefresh = false;
            String openId = SetUtils.getInstance().getlogin().getOpenid();
            String token = SetUtils.getInstance().getlogin().getToken();
            Wf_HttpClient.request(new WL_Encrypt.Vip_Chapter(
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


    /**
     * openBook runs off the main thread, and showReaderPage then posts the view work back.
     * prepareReader ensures both bitmaps are non-null before calling this.
     */
    public void renderBookInThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                bookPageManager.openBook(WL_Reader.this, readParams, readerHelper, nomalBook, bookCoverBitmap, authorAvatarBitmap);
                showReaderPage();
            }
        }).start();
    }

    /**
     * The parameter hides the static field, so this.readMode is the static value, 1 by default.
     * Example: (1, free tid) calls loadFreeChapter and the result is cached in onResult; (2, free
     * tid) calls loadFreeChapterWithLoading and the chapter goes to the page manager.
     */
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
                // The raw level goes to powerTracker, and the view gets a percentage with integer
                // division: level 45 of scale 100 gives 45, and level 2 of scale 3 gives 66. Any
                // exception, including a zero scale, is swallowed and the old display stays.
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    powerTracker.setLevel(WL_Reader.this, level);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                    int percent = level * 100 / scale;
                    batteryView.setPower(percent);
                } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    // Each minute tick rewrites the clock text.
                    timeBatteryText.setText(formatCurrentTime(WL_Reader.this));
                }
            } catch (Exception ignored) {}
        }
    };

    /**
     * 注册电量、时间广播
     */
    public final void registerTimeBatteryReceiver() {
        // Registered in onResume and removed in onPause, so the clock and battery strip update
        // only while the reader is in front. Battery changes are a sticky broadcast, so the
        // current level is delivered as soon as the receiver is registered.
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
        // Must stay paired with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(timeBatteryReceiver);
    }

    /**
     * On grant, the book named by the launching intent is loaded, so this is where reading really
     * starts. On denial, a permanent refusal leads to the settings prompt, and any other refusal
     * closes the reader.
     */
    public final void requestStoragePermission() {

        AndPermission.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissionList) {
                        if (null != WL_Reader.this) {
                            loadBookFromIntent(WL_Reader.this.getIntent());
                        }

                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissionDeniedList) {
                        if (null != WL_Reader.this) {
                            if (AndPermission.hasAlwaysDeniedPermission(WL_Reader.this, permissionDeniedList)) {
                                showStoragePermissionDialogFor(WL_Reader.this, WL_Reader.this);
                            } else {
                                finish();
                            }
                        }
                    }
                }).start();
    }
    /**
     * The positive button opens the app details settings and the negative button closes the
     * reader. Returning from settings reaches onActivityResult with APP_DETAILS_SETTINGS, which
     * asks for permission again.
     */
    public final void showStoragePermissionDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(R.string.app_name);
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

    /**
     * Request code shared by openAppDetailsSettings and onActivityResult; any other code is
     * forwarded to the share SDK.
     */
    protected static final int APP_DETAILS_SETTINGS = 400;
    public static void openAppDetailsSettings(final Activity activity) {
        Intent intent = new Intent();

        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // These flags keep the settings screen out of the back stack and the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivityForResult(intent, APP_DETAILS_SETTINGS);

    }
    /**
     * One-time notice: until the user has accepted it once, a PermissionDialog explains why
     * storage is needed. Accepting stores the flag and requests permission, while dismissing or
     * pressing Back closes the reader. Later launches go straight to the system request.
     */
    public final void checkLoginAndPermission() {
        if (!SetUtils.getInstance().isQuanXianRead()) {
            final PermissionDialog dialog = new PermissionDialog(WL_Reader.this, new PermissionDialog.OnNewClickListener() {
                @Override
                public void onDismiss(View v) {
                    finish();
                    IntentUtils.endSubActivity(WL_Reader.this);
                }
                @Override
                public void onBntClick(View v) {
                    SetUtils.getInstance().setQuanXianRead(true);
                    proceedAfterLogin(WL_Reader.this);
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // A repeat count of 0 acts only on the first key-down of a held Back key.
                        if (event.getRepeatCount() == 0) {
                            dialog.dismiss();
                            finish();
                            IntentUtils.endSubActivity(WL_Reader.this);
                            return true;
                        }
                    }
                    return false;
                }
            });
            dialog.setData("开启存储权限",
                    "阅读小说内容，我们需要获取读写手机存储权限");
            dialog.show();
        } else {

            requestStoragePermission();
        }
    }

    public static void proceedAfterLogin(WL_Reader reader) {
        reader.requestStoragePermission();
    }

    /**
     * Used by the receiver and showReaderPage to fill the clock text.
     */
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
        Reader_SetUtils.getInstance().refresh();
        timeBatteryText.setTextColor(0x99999999);
    }

    public void showTanmuText(String content) {
        tanmuView.show(content);
    }

    /**
     * Writes the shelf flag straight to the database. handleExit offers the shelf prompt only
     * while this flag is not 1.
     */
    public void setBookSelf(int bookSelf) {
        nomalBook.setBook_self(bookSelf);
        BookDb.insertNomalBook(nomalBook);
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

        // The theme swap applies to API 26 only. The window feature and fullscreen flags are set
        // before setContentView because requestWindowFeature must come before any content is
        // added.
        if (android.os.Build.VERSION.SDK_INT == 26) {
            setTheme(R.style.TraTheme2);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        super.onCreate(savedInstanceState);
        // On API 28 and above, the content may extend into the display cutout on the short edges
        // and is laid out behind the status bar area.
        if(Build.VERSION.SDK_INT >= 28){
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(flag);
        }

        // Paired with the unregister in onDestroy; it delivers LoginCancelEvent to
        // onEventMainThread.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().addActivity(this);
        Analytics.trackEvent("access_Read_page");
        MobclickAgent.onEvent(this, "access_Read_page");
        instance = this;
        networkHelper = NetworkUtils.getInstance(getApplicationContext());
        Reader_SetUtils.getInstance().init(this);
        // Page engine singleton. This activity attaches its view in showReaderPage and detaches it
        // in releaseReader.
        bookPageManager = Reader_Main.getInstance();
        setContentView(R.layout.tr_book_contaner);
        powerTracker = new Reader_PageStyle();

        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.nomal_loading_img);
        loadingContent = findViewById(R.id.nomal_loadingcontent);

        bookContainer = (LinearLayout) findViewById(R.id.inner_book_contain);
        timeBatteryText = (TextView) findViewById(R.id.time_battery);
        batteryView = (BatteryView) findViewById(R.id.battery);
        new WL_ReaderView(this);
        guildSetView = (ImageView) findViewById(R.id.guild_set);
        guildTouchView = (ImageView) findViewById(R.id.guild_touch);

        guildSetView.setOnClickListener(this);
        guildTouchView.setOnClickListener(this);

        // The dialogs are built once here and reused for the life of the activity.
        loadingDialog = new Nomal_ProgressDia(WL_Reader.this);
        loadingDialog.setTitle("正在加载，请稍后");
        userManager = SetUtils.getInstance();

        // Confirm opens the recharge screen or the pay screen, chosen by a boolean resource. The
        // dialog is not cancelable, so Back or an outside touch cannot skip the choice, and
        // cancelling closes the reader.
        rechargeDialog = new Nomal_Dialog(this) {
            @Override
            public void commit() {
                if(WL_Reader.this.getResources().getBoolean(R.bool.globel_fenbaner)){
                    Wf_IntentManager.openRecharge(WL_Reader.this, "");
                } else {
                    Wf_IntentManager.openPay(WL_Reader.this, "");
                }
            }

            @Override
            public void cancel() {
                super.cancel();
                finish();
                IntentUtils.endSubActivity(WL_Reader.this);
            }
        };
        rechargeDialog.setTitle("余额不足，去充值？");
        rechargeDialog.setCancelable(false);

        // Confirm opens the login host with type 3. Cancelling closes the reader, because a VIP
        // chapter cannot be shown without a login.
        loginDialog = new Nomal_Dialog(this) {

            @Override
            public void commit() {
                openLoginActivity(3);
            }

            @Override
            public void cancel() {
                super.cancel();
                finish();
                IntentUtils.endSubActivity(WL_Reader.this);
            }
        };
        loginDialog.setTitle("您还没有登录，无法阅读VIP章节，去登录？");

        // Confirm marks the book as shelved, saves it, and rewrites the catalogue JSON when one
        // was fetched in this session, then exits. The cancel button exits without shelving.
        addShelfDialog = new Nomal_Dialog(this) {
            @Override
            public void commit() {
                // 点击确认 加入书架
                nomalBook.setBook_self(1);
                BookDb.insertNomalBook(nomalBook);
                if (!TextUtils.isEmpty(chapterListDigest)) {
                    Wf_BookFileManager.write_Cateloges(novelId, chapterListDigest);
                }
                finish();
                IntentUtils.endSubActivity(WL_Reader.this);
            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
                if (R.id.xm_dialog_cancel == view.getId()) {
                    cancel();
                    finish();
                    IntentUtils.endSubActivity(WL_Reader.this);
                }
            }
        };
        addShelfDialog.setTitle("是否要加入书架？");

        tanmuContainer = (RelativeLayout) findViewById(R.id.tanmu_container);
        tanmuView = new TanmuView(this, tanmuContainer);
        tanmuView.start();
        // The spinner stays until showReaderPage or a chapter callback hides it.
        showLoading();
        // The book is loaded only from the permission grant callback, so nothing is fetched before
        // this flow completes.
        checkLoginAndPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from app settings asks again, which either loads the book or repeats the
        // denial handling.
        if (requestCode == APP_DETAILS_SETTINGS) {
            requestStoragePermission();
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The guides are dismissed in order: tapping the touch guide records it and reveals the
     * settings guide; tapping the settings guide records it and hides it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guild_set) {
            if (!userManager.getGuildSet()) {
                userManager.setGuildSet(true);
                guildSetView.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.guild_touch) {
            if (!userManager.getGuildTouch()) {
                userManager.setGuildTouch(true);
                guildTouchView.setVisibility(View.GONE);
                guildSetView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the singleton page view so the next reader instance can attach it.
        releaseReader();
        findViewById(R.id.time_battery_ll).setVisibility(View.GONE);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        /**umeng***/
        UMShareAPI.get(this).release();
    }

    /**
     * Saves the in-memory record, including any read_tid set earlier, when a login cancel event
     * arrives.
     */
    public void onEventMainThread(LoginCancelEvent event) {
        BookDb.insertNomalBook(nomalBook);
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

    /**
     * Back uses its first press to dismiss a visible guide. Only when no guide is visible does it
     * exit, after a 60 ms delay. Each volume key starts an input process with a point at two
     * thirds of the screen height, a quarter of the width for volume up and two thirds for volume
     * down; on 1080x1920 that is 270,1280 and 720,1280. Returning true keeps the system from
     * changing the volume.
     */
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
                final String x1 = "" + WindowsSizeUtils.getScreenWidth(this) / 4;
                final String y1 = "" + (WindowsSizeUtils.getScreenHeight(this) * 2 / 3);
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
                final String x1 = "" + WindowsSizeUtils.getScreenWidth(this) * 2 / 3;
                final String y1 = "" + WindowsSizeUtils.getScreenHeight(this) * 2 / 3;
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

    /**
     * The shelf prompt appears only for a known book whose shelf flag is not 1 and only when the
     * prompt is not already showing. If showing it fails, a toast appears and the reader stays
     * open; in every other case the reader finishes with the sub-activity transition.
     */
    public void handleExit() {
        if (!addShelfDialog.isShowing() && null != nomalBook && nomalBook.getBook_self() != 1) {
            try {
                addShelfDialog.show();
            } catch (Exception ex) {
                ToastUtil.showImageToast(false, "");
            }
        } else {
            finish();
            IntentUtils.endSubActivity(WL_Reader.this);

        }
    }

    @Override
    public void onPause() {
        // Closing the book here stops the page engine while the reader is in the background.
        Reader_Main.getInstance().closeBook();
        super.onPause();
        // Clears the stored read position; onSaveInstanceState writes it again.
        SetUtils.getInstance().setReadPosition("", "");
        unregisterTimeBatteryReceiver();
        /**umeng***/
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored value of -1 leaves the window brightness untouched. Otherwise the 0 to 255
        // value is scaled, so 128 becomes about 0.50.
        if (Reader_SetUtils.getInstance().getWindowBrightness() != -1) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = Reader_SetUtils.getInstance().getWindowBrightness() / 255.0f;
            window.setAttributes(lp);
        }
        // Continues the loading chain after the user returns from the login or recharge screens.
        if (resumeRefresh) {
            prepareReader();
        }
        registerTimeBatteryReceiver();
        Reader_SetUtils.getInstance().refresh();
        timeBatteryText.setTextColor(0xff999999);
        /**umeng***/
        MobclickAgent.onResume(this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the book id and current chapter id so the position can be recovered if the
        // activity is killed.
        SetUtils.getInstance().setReadPosition(novelId, Reader_Main.getInstance()
                .getTid());
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onResult(Wf_BaseBean baseBean) {
        // Dispatches on the response type. BookResult, BookChapteList and BookChapterRes are
        // distinct classes, so a response enters at most one branch.
        if (baseBean.isSucess()) {

            if (baseBean instanceof ListBean.BookResult) {
                bookBean = ((ListBean.BookResult) baseBean).getResult();
                // On first load, the server id replaces novelId, and a record is built and saved
                // before the chain continues.
                if (null == nomalBook) {
                    novelId = bookBean.getNovelid();
                    nomalBook = BookCover.coverToNomalBook(bookBean);
                    BookDb.insertNomalBook(nomalBook);
                    prepareReader();
                } else if (!novelId.equals(bookBean.getNovelid())) {
                    Nomal_Dialog dialog = new Nomal_Dialog(this) {
                        @Override
                        public void commit() {
                            finish();
                            IntentUtils.endSubActivity(WL_Reader.this);
                        }
                    };
                    dialog.hintCancelBtn();
                    dialog.setHead("");
                    dialog.setTitle("抱歉，书籍信息错误。请将此作品从书架上删除后再重新添加。");
                    dialog.show();
                } else {
                    // Copies the server's size, cover, name and category into the local record
                    // before continuing.
                    nomalBook.setSum(bookBean.getContentbyte());
                    nomalBook.setBookimage(bookBean.getBookimage());
                    nomalBook.setBookname(bookBean.getBookname());
                    nomalBook.setCate(bookBean.getNovelclass());

                    BookDb.insertNomalBook(nomalBook);
                    prepareReader();
                }
            }
            if (baseBean instanceof ListBean.BookChapteList) {
                List<Bean_Chapter> list = ((ListBean.BookChapteList) baseBean).getResult();
                if (null != list && list.size() > 0) {
                    // The catalogue is kept in chapterListDigest so the shelf dialog can write it
                    // again on exit.
                    String listDigest = FastJsonHelper.createJsonString(BookCover.coverToNomal_Chapter(list));
                    chapterListDigest = listDigest;
                    if (Wf_BookFileManager.write_Cateloges(novelId, listDigest)) {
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
                    // vipBookBean is used when known, with bookBean as the fallback.
                    if (null == chapterFeeDialog || !chapterFeeDialog.isShowing()) {
                        chapterFeeDialog = new DiscountDialog(WL_Reader.this,
                                vipBookBean != null ? vipBookBean : bookBean, beanChapter, readMode);
                    }
                    if (!chapterFeeDialog.isShowing()) {
                        chapterFeeDialog.show();
                    }
                } else {
                    final Reader_ChapterInfo chapterCache = BookCover.coverToReader_Chapter(beanChapter);
                    String path = FastJsonHelper.createJsonString(chapterCache);
                    // Unlike chapterResultListener, this branch caches every chapter that has
                    // content, VIP or not and with no length limit. The chain continues only after
                    // the write succeeds.
                    if (Wf_BookFileManager.write_Chapter(novelId, chapterCache.getChapter_id(), path)) {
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
                // Returning from the recharge screen then reruns prepareReader in onResume.
                resumeRefresh = true;
            }else{
                ToastUtil.showImageToast(false, "");

            }



        }
    }

    /**
     * Advances the loading chain by one step, fetching only the first missing item: book record,
     * then catalogue, then the current chapter file, then cover, then author avatar. Each async
     * result calls this again. Example: for a shelved book with a cached catalogue but no file for
     * its chapter, this sets pendingRetry and requests the chapter; onResult writes it and
     * renderIfPending returns here, and the cover and avatar calls follow before rendering.
     * Returns true only when rendering starts.
     */
    public boolean prepareReader() {

        if (null == nomalBook) {
            loadBookDetail();
        } else if (!ReaderChapterProvider.checkBookCatelogesOk(nomalBook)) {
            loadChapterList();
        } else {
            if (readerHelper != null) {
                // Compares object references, so the helper is rebuilt when a new intent has
                // loaded a different record.
                if (readerHelper.getBook() != nomalBook) {
                    readerHelper.clear();
                    readerHelper = createReaderHelper(nomalBook);
                }
            } else {
                readerHelper = createReaderHelper(nomalBook);
            }
            String tid = readParams.getTid();
            // With no chapter in the intent, reading starts at the first catalogue chapter.
            if (TextUtils.isEmpty(tid)) {
                tid = readerHelper.getFirstChapterTid();
            }
            nomalBook.setRead_tid(tid);
            // When offline, or when the server step was skipped, book info is derived from the
            // local record.
            if (bookBean == null) {
                bookBean = BookCover.coverToBeanBook(nomalBook);
            }

            if (!ReaderChapterProvider.checkBookChapterOk(nomalBook, tid)) {
                if(readSource.equals("-1")){
                    loadBookInfoThenPrepare();
                }else{
                    pendingRetry = true;
                    loadChapter(tid);
                }
            } else {
                // The cover comes first, then the avatar. Each completion re-enters this method,
                // so at most one image load is in flight.
                imageLoader = ImageLoader.getInstance();
                if (null == bookCoverBitmap) {
                    loadBookCover();
                } else if (null == authorAvatarBitmap) {
                    loadAuthorAvatar();
                } else {
                    // Cleared before rendering so that later chapter writes do not restart the
                    // chain.
                    pendingRetry = false;
                    renderBookInThread();
                    return true;
                }
            }
        }
        // False means an async step is still pending.
        return false;
    }

    public Bean_Book getBookBean() {
        return bookBean;
    }


    public ReaderChapterProvider createReaderHelper(Nomal_Book novel) {
        return new ReaderChapterProvider(novel);
    }

    /**
     * openId stays null when not logged in. The result is stored in vipBookBean, readSource is
     * reassigned on every outcome, and the chapter is then requested through chapterResultListener
     * whether or not the info request succeeded.
     */
    public void loadBookInfoThenChapter(final String tid) {
        String openId = null;
        if (SetUtils.getInstance().isLogin()) {
            openId = SetUtils.getInstance().getlogin().getOpenid();
        }
        Wf_HttpClient.request(new WL_Encrypt.User_Whole_Order_Info(novelId, openId, new Wf_HttpLinstener() {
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
                String openId = SetUtils.getInstance().getlogin().getOpenid();
                String token = SetUtils.getInstance().getlogin().getToken();
                Wf_HttpClient.request(new WL_Encrypt.Vip_Chapter(novelId, tid, openId, token, "0", readSource, chapterResultListener));
            }
        }));
    }

    /**
     * Drops the listener, removes the shared view from this container and closes the book. Used
     * when switching books and in onDestroy.
     */
    public void releaseReader() {
        bookPageManager.setOnUserOperListener(null);
        bookContainer.removeView(Reader_Main.getInstance().getReaderView());
        Reader_Main.getInstance().closeBook();

    }

    public void stopTanmu() {
        tanmuView.stop();
    }

    public void hideTanmu() {
        tanmuView.hide();
    }

    public ReaderChapterProvider getReaderHelper() {
        // Created on demand when a caller needs the helper before prepareReader has built one.
        if (null == readerHelper) {
            readerHelper = createReaderHelper(nomalBook);
        }
        return readerHelper;
    }

    /**
     * Same info request as loadBookInfoThenChapter, but both success and failure continue with
     * prepareReader instead of requesting a chapter.
     */
    public void loadBookInfoThenPrepare() {
        String openId = null;
        if (SetUtils.getInstance().isLogin()) {
            openId = SetUtils.getInstance().getlogin().getOpenid();
        }
        Wf_HttpClient.request(new WL_Encrypt.User_Whole_Order_Info(novelId, openId, new Wf_HttpLinstener() {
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

    /**
     * Paging route for free chapters: it shows the loading indicators, and chapterResultListener
     * answers by passing the chapter to the page manager.
     */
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
        Wf_HttpClient.request(new WL_ListRequest.BookChapter(chapterResultListener, novelId, tid));
    }

    /**
     * The route is chosen by the VIP flag stored in the catalogue entry.
     */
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
    public void needLoadPreChapter(Reader_ChapterInfo chapterCache) {
        // The provider returns null at the first chapter, and then nothing is loaded.
        Nomal_Chapter find_chapter = readerHelper.getPreNomal_Chapter(chapterCache);
        if (find_chapter != null) {
            Wf_Loger.LogD(this, find_chapter.toString());
            loadChapterByVip(find_chapter);
        }
    }

    @Override
    public void needLoadNextChapter(Reader_ChapterInfo chapterCache) {
        // The provider returns null at the last chapter, and then nothing is loaded.
        Nomal_Chapter find_chapter = readerHelper.getNextNomal_Chapter(chapterCache);
        if (find_chapter != null) {
            loadChapterByVip(find_chapter);
        }
    }

    /**
     * Builds a zero-padded 24-hour time: 9:05 gives "09:05" and 14:30 gives "14:30".
     */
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
    public void openMenu() {
        // Built on first use with the page manager and the current readSource.
        if (chapterMenuDialog == null) {
            chapterMenuDialog = new ReaderSetDialog(this, bookPageManager, readSource);
        }
        if (!chapterMenuDialog.isShowing()) {
            try {
                chapterMenuDialog.show();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void needLoadChapter(Nomal_Chapter find_chapter) {
        loadChapterByVip(find_chapter);
    }


}
