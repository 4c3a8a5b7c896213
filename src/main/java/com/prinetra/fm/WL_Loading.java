/*
 * Downloads the chapters of one book for offline reading, either the whole book or single chapters
 * on demand. Once storage permission is granted, it gets the chapter catalog from disk or the
 * network, writes it to disk, reads it back into chapters and shows it in a list with a progress
 * bar. The bottom button posts a DownloadBean on EventBus, and onEvent starts a LoadBook thread,
 * kept in the static map by book id. That thread fetches missing chapters one at a time and posts
 * DownloadProgress events, which onEventMainThread turns into bar states. The load position saved
 * in SetUtils lets the bar pick up again when the screen is reopened.
 */
package com.prinetra.fm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.apt.Obtain_ViewBookChaptersLoad;
import com.prinetra.commont.DownloadBean;
import com.prinetra.commont.DownloadProgress;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.customviews.CustomProgressBar;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.dia.PermissionDialog;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.reader.WL_Reader;
import com.prinetra.reader.content.Reader_ChapterInfo;
import com.prinetra.reader.control.Wf_BookFileManager;
import com.prinetra.reader.db.BookCover;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.wrap.ReaderChapterProvider;
import com.prinetra.set.SetUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.FastJsonHelper;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.NetworkUtils;
import org.elrivex.mini.utils.ToastUtil;
import org.elrivex.mini.utils.Wf_FileUtils;
import org.mivalor.comment.adp.Strong_ListAdapterStp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * Implements Wf_HttpLinstener so that catalog and single-chapter responses come back to onResult;
 * whole-book downloads use LoadBook's own listeners instead.
 */
public class WL_Loading extends NomalFm implements Wf_HttpLinstener {

    ListView mChapterList;
    Nomal_Dialog mPayDialog;
    Nomal_Dialog mLoginDialog;
    Handler mHandler;
    Strong_ListAdapterStp<Nomal_Chapter> adapter;
    List<Nomal_Chapter> chapters;
    ReaderChapterProvider mChapterProvider;
    CustomProgressBar pd;
    Nomal_Book mBook;
    View bottomView;
    /**
     * Fragment-side flag that decides whether a click on the bottom button starts or stops a
     * download. It is set when a download is posted or found alive, and cleared by each terminal
     * progress status.
     */
    boolean isLoading = false;
    View loadingContent;
    AVLoadingIndicatorView avi;
    protected View noResult;

    TextView noResultTxt;
    /**
     * Passed unchanged into every VIP chapter request and into each DownloadBean, so LoadBook
     * threads use the same value as single-chapter loads.
     */
    String issingleorder = "1";

    public int getLayout() {
        return R.layout.aa_loading;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        // mBookId is filled by init from the intent extra; an empty id closes the screen before
        // any view is touched.
        if (TextUtils.isEmpty(mBookId)) {
            getActivity().finish();
            return;
        }
        initView();
        showLoading();

        // Must run before bindTitle below, which reads the book name from mBook.
        initData();
        // The default Handler constructor binds to the current thread's looper, here the main one.
        // It is created before requestPermission, whose network callbacks post to it.
        mHandler = new Load_Handler(this);
        regListener(R.id.aa_load_all);

        bindTitle("下载《" + mBook.getBookname() + "》");

        mPayDialog = new Nomal_Dialog(getActivity()) {
            @Override
            public void commit() {
                // A resource boolean picks between the recharge screen and the pay screen for the
                // low-balance dialog.
                if (WL_Loading.this.getResources().getBoolean(R.bool.globel_fenbaner)) {
                    Wf_IntentManager.openRecharge(WL_Loading.this.getActivity(), "知道啦");
                } else {
                    Wf_IntentManager.openPay(WL_Loading.this.getActivity(), "知道啦");
                }
            }
        };
        mPayDialog.setTitle("余额不足，去充值？");
        mLoginDialog = new Nomal_Dialog(getActivity()) {
            @Override
            public void commit() {
                WL_Loading.this.jumpActivity(3);
            }
        };
        mLoginDialog.setTitle("您还没有登录，无法阅读VIP章节，去登录？");
        // Called last, because a granted permission starts loading, which needs the dialogs and
        // the handler above.
        requestPermission();
    }

    private void requestPermission() {
        // The explanation dialog appears only until its button is pressed once, since that press
        // stores the flag in SetUtils. Dismissing it or pressing back closes the screen instead.
        if (!SetUtils.getInstance().isQuanXianRead()) {
            final PermissionDialog permissionDialog = new PermissionDialog(getActivity(),
                    new PermissionDialog.OnNewClickListener() {
                        @Override
                        public void onBntClick(View view) {
                            SetUtils.getInstance().setQuanXianRead(true);
                            requestBasicPermission();
                        }

                        @Override
                        public void onDismiss(View view) {
                            getActivity().finish();
                            IntentUtils.endSubActivity(getActivity());
                        }
                    });
            permissionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Acting only when the repeat count is 0 handles one back press once;
                    // returning true consumes the key so the dialog's default back handling does
                    // not also run.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                        permissionDialog.dismiss();
                        getActivity().finish();
                        IntentUtils.endSubActivity(getActivity());
                        return true;
                    }
                    return false;
                }
            });
            permissionDialog.setData("开启存储权限", "下载小说内容，我们需要获取读写手机存储权限");
            permissionDialog.show();
        } else {
            requestBasicPermission();
        }
    }

    private void requestBasicPermission() {
        AndPermission.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (getActivity() == null) {
                            return;
                        }
                        // A catalog already on disk is used only when not on Wi-Fi. On Wi-Fi, or
                        // when no catalog is stored, a fresh one is requested and arrives in
                        // onResult, which writes it and then calls loadChapters.
                        if (ReaderChapterProvider.checkBookCatelogesOk(mBook) && !NetworkUtils.getInstance(getActivity().getApplicationContext()).isConnectWifi()) {
                            loadChapters();
                        } else {
                            Wf_HttpClient.request(new WL_ListRequest.BookChapters(WL_Loading.this, mBookId));
                        }
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (getActivity() == null) {
                            return;
                        }
                        // A permanently denied permission leads to a dialog pointing to the system
                        // settings; an ordinary denial just closes the screen.
                        if (AndPermission.hasAlwaysDeniedPermission(WL_Loading.this, permissions)) {
                            showNormalDialog(getActivity());
                        } else {
                            getActivity().finish();
                        }
                    }
                })
                .start();
    }

    private void showNormalDialog(final Activity context) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setIcon(R.drawable.ic_launcher);
        normalDialog.setTitle(R.string.app_name);
        normalDialog.setMessage("下载小说内容，我们需要获取以下权限：\n\n读写手机存储权限");
        normalDialog.setPositiveButton("授予权限",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getAppDetailSettingIntent(context);

                    }
                });
        normalDialog.setNegativeButton("退出",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                });
        normalDialog.show();
    }

    private void getAppDetailSettingIntent(Activity context) {
        Intent localIntent = new Intent();
        // Opens the system app-details page for this package. Request code 400 is matched in
        // onActivityResult.
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.parse("package:" + context.getPackageName()));
        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(localIntent, 400);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The permission request runs again whatever the user did in settings, so a still-denied
        // permission reaches onDenied again.
        if (requestCode == 400) {
            requestBasicPermission(); // 用户从设置页面返回
        }
    }

    void initData() {
        mBook = BookCover.coverToNomalBook(mBeanBook);
    }

    void initView() {
        pd = (CustomProgressBar) findViewById(R.id.aa_chapter_pd);
        mChapterList = (ListView) findViewById(R.id.chapter_list);
        mChapterList.setVerticalScrollBarEnabled(false);
        bottomView = findViewById(R.id.aa_load_all);
        loadingContent = findViewById(R.id.nomal_loadingcontent);
        avi = (AVLoadingIndicatorView) findViewById(R.id.nomal_loading_img);
        noResult = findViewById(R.id.zz_quanzi_noresult);
        noResult.setOnClickListener(this);
        noResultTxt = (TextView) findViewById(R.id.zz_quanzi_noresult_txt);
    }

    /**
     * EventBus delivers onEventMainThread on the main thread, so views are updated directly.
     * Events for other book ids are ignored.
     */
    public void onEventMainThread(DownloadProgress downloadProgress) {
        if (TextUtils.equals(mBookId, downloadProgress.bookId)) {
            // isAlreadyDownload is checked before status, so such an event always marks the bar
            // complete.
            if (downloadProgress.isAlreadyDownload) {
                pd.setState(104);
                isLoading = false;
            } else if (downloadProgress.status == 102) {
                pd.setProgress(downloadProgress.progress);
                // The bar shows complete when progress reaches size (every chapter done), the
                // same threshold as the thread's completion toast.
                if (downloadProgress.progress == chapters.size()) {
                    pd.setState(104);
                    isLoading = false;
                } else {
                    pd.setState(102);
                }
            } else if (downloadProgress.status == 105) {
                pd.setState(105);
                isLoading = false;
            } else if (downloadProgress.status == 106) {
                pd.setState(107);
                isLoading = false;
            } else if (downloadProgress.status == 107) {
                pd.setState(107);
                isLoading = false;
            } else if (downloadProgress.status == 103) {
                pd.setState(103);
                isLoading = false;
            } else if (downloadProgress.status == 110) {
                adapter.notifyDataSetChanged();
            } else if (downloadProgress.status == 111) {
                hideLoading();
                showNoResult();
                setNoresultTxt("加载失败，点我刷新");
                isLoading = false;
            }else if(downloadProgress.status == 112){
                loadBookFramNetFail();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The position is re-read on every resume, so progress made by a thread while the screen
        // was hidden shows up. Example with 10 chapters: a saved 0 gives state 101, 4 gives
        // progress 4 with state 103, and 10 gives 104.
        indext = SetUtils.getInstance().getLoadPostion(mBookId);
        // chapters stays null until loadChapters has run, so the first resume after creation skips
        // this block.
        if (chapters != null && !chapters.isEmpty()) {
            if (indext <= 0) {
                pd.setState(101);
            } else if (indext == chapters.size()) {
                pd.setState(104);
            } else {
                pd.setProgress(indext);
                pd.setState(103);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A single chapter row carries its Nomal_Chapter as the view tag.
        if (v.getId() == R.id.load_view && v.getTag() instanceof Nomal_Chapter) {
            // The book is put on the shelf before any download: through the open reader when it is
            // alive, otherwise by inserting it into the database with book_self set to 1.
            if (!BookDb.isExsitSelf(mBookId)) {
                if (WL_Reader.instance != null && !WL_Reader.instance.isFinishing()) {
                    WL_Reader.instance.setBookSelf(1);
                } else {
                    mBook.setBook_self(1);
                    BookDb.insertNomalBook(mBook);
                }
            }
            Nomal_Chapter sechpter = (Nomal_Chapter) v.getTag();
            // The stored book is looked up by the chapter's own book id. A request is sent only
            // when that chapter's file is missing, and its result comes back to onResult, not to a
            // thread.
            Nomal_Book book = BookDb.getNomal_Book(sechpter.getBid());
            if (!ReaderChapterProvider.checkBookChapterOk(book, sechpter.getTid())) {
                load(sechpter.getTid());
            }
        } else if (v.getId() == R.id.aa_load_all) {
            if (!BookDb.isExsitSelf(mBookId)) {
                if (WL_Reader.instance != null && !WL_Reader.instance.isFinishing()) {
                    WL_Reader.instance.setBookSelf(1);

                } else {
                    mBook.setBook_self(1);
                    BookDb.insertNomalBook(mBook);
                }
            }
            // While a download is running, the same button stops it. Passing true makes the thread
            // post status 103 and the stopped toast when it ends.
            if (!isLoading) {
                // Bar state decides the action: 105 opens the login dialog, 106 and 107 open the
                // pay dialog, and 101 or 103 starts a download. Any other state, including 104,
                // does nothing.
                if (pd.getState() == 105) {
                    if (!mLoginDialog.isShowing()) {
                        // Any exception from show() is swallowed, leaving the click without
                        // effect.
                        try {
                            mLoginDialog.show();
                        } catch (Exception e) {
                        }

                    }
                } else if (pd.getState() == 106) {
                    if (!mPayDialog.isShowing()) {
                        try {
                            mPayDialog.show();
                        } catch (Exception e) {
                        }

                    }
                } else if (pd.getState() == 107) {
                    if (!mPayDialog.isShowing()) {
                        try {
                            mPayDialog.show();
                        } catch (Exception e) {
                        }

                    }
                } else if (pd.getState() == 101 || pd.getState() == 103) {
                    isLoading = true;
                    // The trailing true becomes isfirst, which onEvent passes to stop. A thread
                    // still alive for this book therefore ends with the stopped status before a
                    // new one starts from chapter 0, skipping files already on disk.
                    EventBus.getDefault().post(new DownloadBean(mBook, chapters, mBookId, issingleorder, true));
                }

            } else {
                isLoading = false;
                stop(mBookId, true);
            }

        } else if (v.getId() == R.id.zz_quanzi_noresult) {
            // The retry path checks only whether the catalog exists on disk; unlike the first
            // load, Wi-Fi is not considered.
            hideNoResult();
            showLoading();
            if (!ReaderChapterProvider.checkBookCatelogesOk(mBook)) {
                Wf_HttpClient.request(new WL_ListRequest.BookChapters(this, mBookId));
            } else {
                loadChapters();
            }
        }
    }

    private void load(final String cp_chapterId) {
        // Uses the provider built in loadChapters to tell VIP chapters from free ones.
        if (mChapterProvider.isVipChapter(cp_chapterId)) {
            loadChapterVip(cp_chapterId);
        } else {
            loadChapterNoVip(cp_chapterId);
        }

    }

    void loadChapterVip(String cp_chapterId) {
        // When not logged in, nothing is requested. Message 105 sets bar state 105, so the next
        // bottom-button click opens the login dialog.
        if (SetUtils.getInstance().isLogin()) {
            String openid = SetUtils.getInstance().getlogin().getOpenid();
            String token = SetUtils.getInstance().getlogin().getToken();
            Wf_HttpClient.request(new WL_Encrypt.Vip_Chapter(mBookId, cp_chapterId, openid, token, "1", issingleorder, this));
        } else {
            Message ms = new Message();
            ms.what = 105;
            mHandler.sendMessage(ms);
            isLoading = false;
        }
    }

    void loadChapterNoVip(String cp_chapterId) {
        Wf_HttpClient.request(new WL_ListRequest.BookChapter(this, mBookId, cp_chapterId));
    }

    /**
     * Builds a fresh provider for the given book; loadChapters calls this each time the catalog is
     * read.
     */
    ReaderChapterProvider getChapterProvider(Nomal_Book mBn_book) {
        ReaderChapterProvider mReaderChapterProvider = new ReaderChapterProvider(mBn_book);

        return mReaderChapterProvider;
    }

    /**
     * Handles only this fragment's own requests: the catalog request and single-chapter loads.
     * Results for LoadBook threads go to the listeners inside LoadBook.
     */
    public void onResult(Wf_BaseBean instance) {
        if (instance.isSucess()) {
            if (instance instanceof ListBean.BookChapteList) {
                List<Bean_Chapter> chapter = ((ListBean.BookChapteList) instance).getResult();
                if (chapter != null && chapter.size() > 0) {
                    // The list is stored as a JSON catalog, and loadChapters reads it back from
                    // disk instead of using it directly, so a failed write leads to the no-result
                    // view.
                    String data_cateloges_json = FastJsonHelper.createJsonString((BookCover.coverToNomal_Chapter(chapter)));
                    boolean written = Wf_BookFileManager.write_Cateloges(mBookId, data_cateloges_json);
                    if (written) {
                        loadChapters();
                    } else {
                        hideLoading();
                        showNoResult();
                    }
                } else {
                    hideLoading();
                    showNoResult();
                }
            }
            // This is a separate if, not an else-if; each response type is tested on its own.
            if (instance instanceof ListBean.BookChapterRes) {
                Bean_Chapter mBeanChapter = ((ListBean.BookChapterRes) instance).getResult();
                Reader_ChapterInfo chapter_info = BookCover.coverToReader_Chapter(mBeanChapter);
                String chapter_info_string = FastJsonHelper.createJsonString(chapter_info);
                // A single chapter is written under mBookId, while LoadBook writes under the novel
                // id taken from the response.
                boolean written = Wf_BookFileManager.write_Chapter(mBookId, chapter_info.getChapter_id(), chapter_info_string);
                if (written) {
                    Message ms = new Message();
                    ms.what = 110;
                    mHandler.sendMessage(ms);
                } else {
                    ToastUtil.showImageToast(false, "下载出错，请重试");
                }
            }
        } else if(instance.getWf_code()==-200||instance.getWf_code()==-300){
            Message ms = new Message();
            ms.what = 107;
            mHandler.sendMessage(ms);
        }else{
            loadBookFramNetFail();
        }
    }

    private void loadChapters() {
        hideLoading();
        mChapterProvider = getChapterProvider(mBook);
        // The catalog path is built from the numeric book id. The parsed list becomes the shared
        // chapters used for progress checks and for every DownloadBean.
        String chapterjson = Wf_FileUtils.readFromSdcard(ReaderChapterProvider.getBookCatePath(String.valueOf(mBook.getBookid())));
        chapters = (List<Nomal_Chapter>) FastJsonHelper.getListObject(chapterjson, Nomal_Chapter.class);
        // The maximum is the chapter count, so a progress of i + 1 at the last chapter fills the
        // bar.
        pd.setMax(chapters.size());
        indext = SetUtils.getInstance().getLoadPostion(mBookId);
        // Same mapping as in onResume; an empty catalog leaves the bar state untouched.
        if (!chapters.isEmpty()) {
            if (indext <= 0) {
                pd.setState(101);
            } else if (indext == chapters.size()) {
                pd.setState(104);
            } else {
                pd.setState(103);
                pd.setProgress(indext);
            }
        }
        adapter = new Strong_ListAdapterStp<>(new Obtain_ViewBookChaptersLoad(this), getActivity());
        adapter.addList(chapters);
        mChapterList.setAdapter(adapter);
        // If a thread from an earlier visit is still alive, it is re-posted with isfirst false, so
        // onEvent replaces it without a stopped message. The new thread quickly passes chapters
        // already on disk and posts progress, which brings the bar back up to date.
        if (isLoadAlive(mBookId)) {
            EventBus.getDefault().post(new DownloadBean(mBook, chapters, mBookId, issingleorder, false));
            isLoading = true;
        }
    }

    private void loadBookFromNetOk() {
        mBook.setBook_self(1);
        BookDb.insertNomalBook(mBook);
    }

    private void loadBookFramNetFail() {
        ToastUtil.showImageToast(false, "书籍加载失败");
    }

    /**
     * Last saved load position for this book: 0 or less means not started, and a value equal to
     * the chapter count means complete.
     */
    private int indext;

    /**
     * Static nested handler holding the fragment. It runs on the main thread and turns the codes
     * posted by the fragment's single-chapter and VIP flows into bar states and toasts; 106 and
     * 107 are handled the same way.
     */
    static final class Load_Handler extends Handler {
        WL_Loading activity;

        Load_Handler(WL_Loading activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 105) {
                activity.pd.setState(105);
                ToastUtil.showImageToast(false, "您需要登陆后下载……");
            } else if (msg.what == 106) {
                activity.pd.setState(107);
                ToastUtil.showImageToast(false, activity.getResources().getString(R.string.tr_cobin_name) + "不够辣");
            } else if (msg.what == 107) {
                activity.pd.setState(107);
                ToastUtil.showImageToast(false, activity.getResources().getString(R.string.tr_cobin_name) + "不够辣");
            } else if (msg.what == 103) {
                activity.pd.setState(103);
                ToastUtil.showImageToast(false, "下载章节停止");
            } else if (msg.what == 110) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void init(Intent mIntent) {
        super.init(mIntent);
        mBookId = mIntent.getStringExtra("key_bookid");
        mBookInfo = mIntent.getStringExtra("key_bookinfo");
        mBeanBook = FastJsonHelper.getObject(mBookInfo, Bean_Book.class);
    }


    Bean_Book mBeanBook;
    String mBookInfo;
    String mBookId;

    /**
     * While the spinner shows, the list and the bottom button are hidden, so no download can be
     * started.
     */
    public void showLoading() {
        loadingContent.setVisibility(View.VISIBLE);
        avi.show();
        mChapterList.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    public void hideLoading() {
        loadingContent.setVisibility(View.GONE);
        avi.hide();
        mChapterList.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
    }

    /**
     * Does not hide the loading content, so callers call hideLoading first.
     */
    public void showNoResult() {
        noResult.setVisibility(View.VISIBLE);
        mChapterList.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    /**
     * Leaves the bottom button hidden; the retry path calls showLoading next, and hideLoading in
     * loadChapters shows the button again.
     */
    public void hideNoResult() {
        noResult.setVisibility(View.GONE);
        mChapterList.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.GONE);
    }

    public void setNoresultTxt(String text) {
        noResultTxt.setText(text);
    }

    /**
     * Static, so there is at most one tracked thread per book id across every instance of this
     * screen, and a reopened screen finds a running download through isLoadAlive. It is read and
     * changed from download threads, network callbacks and the main thread.
     */
    public static Map<Long, LoadBook> map = new ConcurrentHashMap<Long, LoadBook>();

    /**
     * 开始整本书的下载，已有下载线程时先停止再重新开始
     */
    public void onEvent(DownloadBean Downloadbean) {
        // stop removes the old entry, so the put below adds a fresh thread. isfirst decides
        // whether the old thread announces that it stopped.
        if (!map.containsKey(Downloadbean.nomal_book.getBookid())) {
            map.put(Downloadbean.nomal_book.getBookid(), new LoadBook(Downloadbean));
            map.get(Downloadbean.nomal_book.getBookid()).start();
        } else {
            stop(Downloadbean.nomal_book.getBookid() + "", Downloadbean.isfirst);
            map.put(Downloadbean.nomal_book.getBookid(), new LoadBook(Downloadbean));
            map.get(Downloadbean.nomal_book.getBookid()).start();
        }
    }

    public static boolean isLoadAlive(String bookid) {
        // Long.valueOf throws NumberFormatException for an id that is not a decimal long. A null
        // entry or a finished thread counts as not alive, even if its entry is still in the map.
        if (!map.containsKey(Long.valueOf(bookid))) {
            return false;
        } else if (map.get(Long.valueOf(bookid)) != null) {
            return map.get(Long.valueOf(bookid)).isAlive();
        }
        return false;
    }

    public static void stop(String bookid, boolean pd) {
        // Only a live thread is signalled, but the entry is removed either way. stopThread only
        // sets flags, so the thread ends at its next check, which is within about 500 ms while it
        // is polling.
        if (isLoadAlive(bookid)) {
            map.get(Long.valueOf(bookid)).stopThread(pd);
        }
        map.remove(Long.valueOf(bookid));
    }

    /**
     * An inner class, so its callbacks can use WL_Loading.this for resources and reach the static
     * map. Its isLoading field is separate from the fragment's field of the same name.
     */
    class LoadBook extends Thread {
        boolean isLoading = true;
        /**
         * Tells run whether to post status 103 and the stopped toast after the loop; stopThread
         * sets it.
         */
        boolean isfirst = true;

        public void stopThread(boolean pd) {
            this.isLoading = false;
            this.isfirst = pd;
        }

        /**
         * Number of chapters finished so far (i + 1). It is sent in each 102 event and in the
         * final 103 event.
         */
        int process = 0;
        String mBookId;
        String issigleorder = "1";
        List<Nomal_Chapter> chapters;
        Nomal_Book mBook;
        SetUtils mSetUtils;
        EventBus mEventBus;
        String tid;

        ReaderChapterProvider mChapterProvider;

        LoadBook(DownloadBean bean) {
            this.isLoading = true;
            this.mBook = bean.nomal_book;
            this.chapters = bean.chapters;
            this.mBookId = bean.bookid;
            this.issigleorder = bean.issigleorder;
            // Each thread builds its own provider from the book in the event, for its VIP checks.
            mChapterProvider = new ReaderChapterProvider(mBook);
            mSetUtils = SetUtils.getInstance();
            mEventBus = EventBus.getDefault();
        }

        @Override
        public void run() {
            // Stops between chapters once isLoading goes false (stopThread). A chapter already
            // requested stops waiting as soon as the flag is cleared.
            for (int i = 0; i < chapters.size() && isLoading; i++) {
                // Example with 10 chapters where chapters 1 to 3 are on disk: progress 1 to 3 is
                // posted at once and the saved position reaches 3. Then chapter 4 is requested and
                // polled until its file appears.
                tid = chapters.get(i).getTid();
                try {
                    if (ReaderChapterProvider.checkBookChapterOk(mBook, tid)) {
                        process = i + 1;
                        mEventBus.post(new DownloadProgress(mBookId, process, i == chapters.size() - 1, 102));
                    } else {
                        // Calls LoadBook's own three-argument load, whose listeners report back to
                        // this thread's flow, not the fragment's load.
                        load(mBookId, tid, issigleorder);
                        // 等待章节文件写入完成
                        while (isLoading && !ReaderChapterProvider.checkBookChapterOk(mBook, tid)) {
                            Thread.sleep(500);
                        }
                        if (!isLoading) {
                            break;
                        }
                        process = i + 1;
                        mEventBus.post(new DownloadProgress(mBookId, process, i == chapters.size() - 1, 102));
                    }
                    // The position is saved after each chapter. If the user stops while chapter 5
                    // is awaited, the loop breaks before this line, so the saved position stays 4
                    // and the 103 event carries progress 4.
                    SetUtils.getInstance().setLoadPostion(mBookId, i + 1);
                    // process is i + 1, so this matches at the last chapter. It also fires when
                    // that chapter was already on disk.
                    if (process == chapters.size()) {
                        ToastUtil.showImageToast(true, "恭喜下载《" + mBook.getBookname() + "》完成！");
                        // Removing the entry on completion makes isLoadAlive false, so a later
                        // click starts a new thread.
                        map.remove(Long.valueOf(mBookId));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (!isLoading) {
                // isfirst comes from stopThread(pd). When false, a restart, or a failed chapter
                // that has posted its own status, stops the thread quietly, without the "stopped"
                // status or toast.
                if (isfirst) {
                    mEventBus.post(new DownloadProgress(mBookId, process, false, 103));
                    ToastUtil.showImageToast(false, "下载《" + mBook.getBookname() + "》停止");
                }
            }
        }

        /**
         * Picks the VIP or free request by asking this thread's provider about the chapter id.
         */
        private void load(final String mBookId, final String cp_chapterId, String issingleorder) {
            if (mChapterProvider.isVipChapter(cp_chapterId)) {
                loadChapterVip(mBookId, cp_chapterId, issingleorder);
            } else {
                loadChapterNoVip(mBookId, cp_chapterId);
            }
        }

        void loadChapterVip(final String mBookId, String cp_chapterId, String issingleorder) {
            // Login is checked for each VIP chapter as it is requested, not when the thread
            // starts. Being logged out posts 105, stops the thread quietly and drops its map
            // entry.
            if (SetUtils.getInstance().isLogin()) {
                String openid = SetUtils.getInstance().getlogin().getOpenid();
                String token = SetUtils.getInstance().getlogin().getToken();
                Wf_HttpClient.request(new WL_Encrypt.Vip_Chapter(mBookId, cp_chapterId, openid, token, "1", issingleorder, new Wf_HttpLinstener() {

                    @Override
                    public void onResult(Wf_BaseBean instance) {
                        if (instance.isSucess()) {
                            if (instance instanceof ListBean.BookChapterRes) {
                                Bean_Chapter mBeanChapter = ((ListBean.BookChapterRes) instance).getResult();
                                Reader_ChapterInfo chapter_info = BookCover.coverToReader_Chapter(mBeanChapter);
                                String chapter_info_string = FastJsonHelper.createJsonString(chapter_info);
                                // The file is written under the novel id from the response; the
                                // polling loop in run sees it through checkBookChapterOk(mBook,
                                // tid).
                                boolean written = Wf_BookFileManager.write_Chapter(mBeanChapter.getNovelid(), chapter_info.getChapter_id(), chapter_info_string);
                                if (written) {
                                    // Status 110 makes the fragment refresh the list while the
                                    // loop goes on to the next chapter.
                                    mEventBus.post(new DownloadProgress(mBookId, false, 110));
                                } else {
                                    mEventBus.post(new DownloadProgress(mBookId, false, 112));
                                    // Stops this LoadBook with isfirst true, so after 112 the loop
                                    // exits and also posts 103 with the stopped toast.
                                    stopThread(true);
                                }
                            }
                        } else if (instance.getWf_code() == -200 || instance.getWf_code() == -300) {
                            mEventBus.post(new DownloadProgress(mBookId, false, 107));
                            ToastUtil.showImageToast(false, WL_Loading.this.getResources().getString(R.string.tr_cobin_name) + "不够辣，下载停止");
                            // A failed chapter stops its own thread and drops the map entry, so
                            // the UI can start again.
                            if (isLoadAlive(mBookId)) {
                                map.get(Long.valueOf(mBookId)).stopThread(false);
                            }
                            map.remove(Long.valueOf(mBookId));
                        } else {
                            // Any other failure posts 103 with a retry toast and stops the thread
                            // quietly through the map entry.
                            mEventBus.post(new DownloadProgress(mBookId, false, 103));
                            ToastUtil.showImageToast(false, "下载章节失败，请重新下载");
                            if (isLoadAlive(mBookId)) {
                                map.get(Long.valueOf(mBookId)).stopThread(false);
                            }
                            map.remove(Long.valueOf(mBookId));
                        }
                    }
                }));
            }else {
               // With no login, status 105 sets bar state 105, so the next click on the bottom
               // button opens the login dialog.
               mEventBus.post(new DownloadProgress(mBookId, false, 105));
                ToastUtil.showImageToast(false, "您需要登陆后下载……");
                if (isLoadAlive(mBookId)) {
                    map.get(Long.valueOf(mBookId)).stopThread(false);
                }
                map.remove(Long.valueOf(mBookId));
            }
        }

        void loadChapterNoVip(final String mBookId, String cp_chapterId) {
            // The free-chapter flow matches the VIP one except that no balance codes are checked,
            // so any failed response posts 103.
            Wf_HttpClient.request(new WL_ListRequest.BookChapter(new Wf_HttpLinstener() {

                @Override
                public void onResult(Wf_BaseBean instance) {
                    if (instance.isSucess()) {
                        if (instance instanceof ListBean.BookChapterRes) {
                            Bean_Chapter mBeanChapter = ((ListBean.BookChapterRes) instance).getResult();
                            Reader_ChapterInfo chapter_info = BookCover.coverToReader_Chapter(mBeanChapter);
                            String chapter_info_string = FastJsonHelper.createJsonString(chapter_info);
                            boolean written = Wf_BookFileManager.write_Chapter(mBeanChapter.getNovelid(), chapter_info.getChapter_id(), chapter_info_string);
                            if (written) {
                                mEventBus.post(new DownloadProgress(mBookId, false, 110));
                            } else {
                                mEventBus.post(new DownloadProgress(mBookId, false, 112));
                                stopThread(true);
                            }
                        }
                    } else {
                        // The 103 status already updates the bar, so the thread is stopped with
                        // false to avoid a second stopped toast.
                        mEventBus.post(new DownloadProgress(mBookId, false, 103));
                        ToastUtil.showImageToast(false, "下载章节失败，请重新下载");
                        if (isLoadAlive(mBookId)) {
                            map.get(Long.valueOf(mBookId)).stopThread(false);
                        }
                        map.remove(Long.valueOf(mBookId));
                    }
                }
            }, mBookId, cp_chapterId));
        }
    }

}
