/*
 * Shows the locally stored books in a three-column grid, under a header that holds the empty-shelf
 * notice, a sign-in button and a recommended book, and adds an edit mode for selecting and
 * deleting books. onCreateOk builds the views, then the header, then the delete dialog, so
 * everything the refresh path touches exists before it runs. Each time the fragment becomes
 * visible, it reloads books from BookDb, updates the sign-in label, asks the server about book
 * updates and fetches today's sign info. Edit mode depends on the static isAlter flag and on
 * selectedList, which the click handlers, onShowItemClick and the delete dialog all share.
 */
package com.prinetra.fm;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinetra.adpter.BookshelfAdapter;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Getuserstoretuijian;
import com.prinetra.commont.bean.Bean_TuiJian;
import com.prinetra.commont.bean.GetTodaySignInfo_Bean;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.fm.popup.SelfLongTouchPopup;
import com.prinetra.main.WL_MainActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.reader.db.BookCover;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.utils.Wf_BookReaderUtils;
import com.prinetra.reader.wrap.ReaderChapterProvider;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_Bookshelf extends NomalFm implements BookshelfAdapter.OnShowItemClickListener{

    /**
     * The checked books drawn from allList. Select-all and onShowItemClick fill it; completing,
     * exiting, cancelling select-all and the delete dialog empty it.
     */
    private final List<Bean_Book> selectedList = new ArrayList<>();
    /**
     * The adapter gets this exact instance in initView, so initBook clears and refills it in place
     * rather than assigning a new list.
     */
    private List<Bean_Book> allList = new ArrayList<>();
    private BookshelfAdapter.OnShowItemClickListener onShowItemClickListener;
    /**
     * True while edit mode is on. A tap on an item toggles its check in edit mode and opens the
     * reader otherwise. Being static, the flag is shared by every instance of this fragment.
     */
    public static boolean isAlter;
    private SelfLongTouchPopup selfLongTouchPopup;
    private BookshelfAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView mChoose,mComplete,mDelete;
    private LinearLayout mRecord, mSearch, mMore;
    private LinearLayout mNoResult;
    private ImageView mResultImage;
    private TextView mResultText,mResultButton;
    private ImageView mIcon,mBookImage;
    private RelativeLayout bookLayout;
    private ImageView bookImage;
    private TextView mSign,mBookName,mBookInfo;
    ImageView signIv;
    private RelativeLayout mBookView;
    private Bean_Getuserstoretuijian beanGetuserstoretuijian;
    private Bean_TuiJian beanTuiJian;
    @Override
    public int getLayout() {
        return R.layout.tr_fm_bookshelf;
    }

    /**
     * Holds the hidden value last passed to onHiddenChanged, so onResume skips the refresh while
     * the fragment is hidden.
     */
    private boolean isShow = false;
    @Override
    public void onCreateOk() {
        super.onCreateOk();
        initView();
        initHeader();
        initDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is refreshed later by onHiddenChanged(false), so onResume does nothing
        // for it here.
        if (!isShow){
            initBook();
            onSign();
            checkBook();
            getSignInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is stored before the refresh so that a later onResume knows whether the
        // fragment is visible.
        isShow = hidden;
        if(!hidden){
            initBook();
            onSign();
            checkBook();
            getSignInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(){
        View view = findViewById(R.id.bookshelf_statusBarView);
        // Sizes the spacer view to the status bar height so the toolbar sits below the status bar.
        view.getLayoutParams().height = getStatusBarHeight();
        view.setVisibility(View.VISIBLE);
        regListener(R.id.bookshelf_choose);
        regListener(R.id.bookshelf_complete);
        regListener(R.id.bookshelf_record);
        regListener(R.id.bookshelf_search);
        regListener(R.id.bookshelf_more);
        regListener(R.id.bookshelf_close);
        regListener(R.id.bookshelf_layout);
        mChoose = (TextView) findViewById(R.id.bookshelf_choose);
        mComplete = (TextView) findViewById(R.id.bookshelf_complete);
        mRecord = (LinearLayout) findViewById(R.id.bookshelf_record);
        mSearch = (LinearLayout) findViewById(R.id.bookshelf_search);
        mMore = (LinearLayout) findViewById(R.id.bookshelf_more);
        mRecyclerView = (RecyclerView) findViewById(R.id.bookshelf_recycler);
        bookLayout = (RelativeLayout) findViewById(R.id.bookshelf_layout);
        bookImage = (ImageView) findViewById(R.id.bookshelf_image);
        // the delete button lives in the host activity's layout
        mDelete = (TextView) getActivity().findViewById(R.id.aa_self_alter_bottom_new);
        // Taps on the activity-owned delete button go to this fragment's onClick, under the id
        // aa_self_alter_bottom_new.
        mDelete.setOnClickListener(this);

        // The long-press popup is built once and reused; each long press only swaps its data.
        if(selfLongTouchPopup == null){
            selfLongTouchPopup = new SelfLongTouchPopup(getActivity(), this);
            selfLongTouchPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        // The adapter must exist before initHeader runs, because the header is attached to it.
        mAdapter = new BookshelfAdapter(R.layout.aa_self_tiled_item,allList);
        mRecyclerView.setAdapter(mAdapter);
        // The fragment keeps itself as the adapter's show-item listener. The click paths pass it
        // back to the adapter before each refresh.
        onShowItemClickListener = this;
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a tap only flips the bean's checked flag. selectedList is not
                // changed here; onShowItemClick, the listener handed to the adapter next, keeps it
                // in step.
                if(isAlter){
                    if(allList.get(position).isChecked())
                        allList.get(position).setChecked(false);
                    else
                        allList.get(position).setChecked(true);
                    mAdapter.setOnShowItemClickListener(onShowItemClickListener);
                    mAdapter.notifyDataSetChanged();
                }else{
                    // The chapter to open is chosen from the id. A negative id such as "-5" opens
                    // at "1". A stored book with a non-empty read_tid such as "37" opens at "37".
                    // Anything else opens with an empty string. novelid must parse as a long.
                    String novelid = allList.get(position).getNovelid();
                    Nomal_Book nomal_book = BookDb.getNomal_Book(novelid);
                    String bookTid = "";
                    if(Long.valueOf(novelid) < 0){
                        bookTid = "1";
                    }else if (nomal_book!= null && !nomal_book.getRead_tid().isEmpty()){
                        bookTid = nomal_book.getRead_tid();
                    }
                    Wf_BookReaderUtils.openBooks(getActivity(), novelid, bookTid);
                }
            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press opens the popup for that book, whether or not edit mode is on.
                selfLongTouchPopup.setData(allList.get(position));
                selfLongTouchPopup.showPopupWindow();
                return true;
            }
        });
    }

    private void initHeader(){
        // The header is inflated against the recycler's parent without attaching to it, then added
        // as the adapter's header. This needs mRecyclerView and mAdapter from initView.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.bookshelf_head, (ViewGroup) mRecyclerView.getParent(), false);
        mNoResult = (LinearLayout) headView.findViewById(R.id.bookshelf_noresult);
        mResultImage = (ImageView) headView.findViewById(R.id.bookshelf_noresult_image);
        mResultText = (TextView) headView.findViewById(R.id.bookshelf_noresult_txt);
        mResultButton = (TextView) headView.findViewById(R.id.bookshelf_noresult_txt2);
        mSign = (TextView) headView.findViewById(R.id.bookshelf_head_sign);
        mIcon = (ImageView) headView.findViewById(R.id.bookshelf_head_icon);
        mBookImage = (ImageView) headView.findViewById(R.id.bookshelf_head_image);
        mBookName = (TextView) headView.findViewById(R.id.bookshelf_head_name);
        mBookInfo = (TextView) headView.findViewById(R.id.bookshelf_head_desc);
        mBookView = (RelativeLayout) headView.findViewById(R.id.bookshelf_head_view);
        signIv = (ImageView) headView.findViewById(R.id.bookshelf_head_sign_iv);
        mAdapter.addHeaderView(headView);
        mResultImage.setImageResource(R.drawable.nodata);
        mResultText.setText("您还没有收藏书籍，点我到书城看看吧");
        mResultButton.setOnClickListener(this);
        mSign.setOnClickListener(this);

        // The pulse animation is loaded once here, and onSign starts or clears it on signIv.
        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(getActivity(),R.anim.scale_anim);
    }

    /**
     * Fetches the recommended book for the header. Only the first entry of a non-empty result is
     * shown. An empty result or a failed request hides the icon, cover, name and intro.
     */
    private void initAnnouncement() {
        Wf_HttpClient.request(new WL_ListRequest.Getuserstoretuijian(new Wf_HttpLinstener() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                if(bean.isSucess()){
                    // The response can arrive after the fragment has lost its activity, and Glide
                    // and the click handler below both need one.
                    if(getActivity() == null)
                        return;
                    ListBean.GetuserstoretuijianClient tuijianClient = (ListBean.GetuserstoretuijianClient)bean;
                    List<Bean_Getuserstoretuijian> list = tuijianClient.getResult();
                    if(list != null && !list.isEmpty()){
                        mIcon.setVisibility(View.VISIBLE);
                        mBookImage.setVisibility(View.VISIBLE);
                        mBookName.setVisibility(View.VISIBLE);
                        mBookInfo.setVisibility(View.VISIBLE);
                        beanGetuserstoretuijian = list.get(0);
                        Glide.with(getActivity()).load(beanGetuserstoretuijian.getImage()).placeholder(R.drawable.icon_bookcover).into(mBookImage);
                        mBookName.setText(beanGetuserstoretuijian.getBookname());
                        mBookInfo.setText(beanGetuserstoretuijian.getIntro());

                        mBookView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The click reads the field beanGetuserstoretuijian when it
                                // happens, so a newer response changes which book opens.
                                Wf_IntentManager.openGood(getActivity(),"好书推送",tuijianClient,beanGetuserstoretuijian.getNovelid());
                            }
                        });
                    }else{
                        mBookImage.setVisibility(View.GONE);
                        mBookName.setVisibility(View.GONE);
                        mBookInfo.setVisibility(View.GONE);
                        mIcon.setVisibility(View.GONE);
                    }
                }else{
                    mBookImage.setVisibility(View.GONE);
                    mBookName.setVisibility(View.GONE);
                    mBookInfo.setVisibility(View.GONE);
                    mIcon.setVisibility(View.GONE);
                }
            }
        }));
    }

    private void initDialog(){
       // commit collects the ids of the selected non-null books and deletes each stored record. It
       // then clears their load entries, cached contents and catalogs, empties the selection,
       // reloads the grid and leaves edit mode. An empty selection returns before doing any of
       // this.
       delDialog = new Nomal_Dialog(getActivity()) {
           @Override
           public void commit() {
               ArrayList<String> ids = new ArrayList<>();
               if(selectedList == null || selectedList.size() <= 0)return;
               // The ids must be gathered before selectedList is cleared, because the cleanup
               // calls below need them.
               for(Bean_Book bean : selectedList){
                   if(bean != null){
                       ids.add(bean.getNovelid());
                       com.prinetra.reader.db.BookDb.delNomalBook(com.prinetra.reader.db.BookDb.getNomal_Book(bean.getNovelid()));
                   }
               }
               //清除加载列表
               SetUtils.getInstance().clearLoad(ids);
               ReaderChapterProvider.delBooksContents(ids);
               ReaderChapterProvider.delBooksCates(ids);
               selectedList.clear();
               // The deleted books are gone from BookDb by now, so this rebuilds allList without
               // them.
               initBook();
               isAlter = false;
               onOutEdit();
               mAdapter.setShowCx(false);
               mAdapter.notifyDataSetChanged();
           }

           @Override
           public void cancel() {
               super.cancel();
           }
       };
       delDialog.setTitle(getResources().getString(R.string.self_delete_title));
    }

    /**
     * Fetches the promotion banner and shows it only when the result is present and isvalid equals
     * 1. Nothing here hides it again; only the close button does. The disk cache is disabled, so
     * the image is downloaded again each time.
     */
    private void initActivity(){
        Wf_HttpClient.request(new WL_ListRequest.GetTuiJianActivity(new Wf_HttpLinstener() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                if(bean.isSucess()){
                    if(getActivity() == null)
                        return;
                    ListBean.TuiJianClient tuiJianClient = (ListBean.TuiJianClient)bean;
                    beanTuiJian = tuiJianClient.getResult();
                    if(beanTuiJian != null && beanTuiJian.getIsvalid() == 1) {
                        bookLayout.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(beanTuiJian.getImage()).diskCacheStrategy(DiskCacheStrategy.NONE).into(bookImage);
                        bookImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, "1"));
    }

    /**
     * Each reload also fires both header requests. Books that BookCover cannot convert (null) are
     * left out of the grid.
     */
    public void initBook(){
        initAnnouncement();
        initActivity();
        allList.clear();
        List<Nomal_Book> nomal_books = com.prinetra.reader.db.BookDb.getAllNomalBooks();
        // With no stored books the emptied grid is notified, and the empty notice is shown.
        if(nomal_books != null && nomal_books.size() != 0) {
            mNoResult.setVisibility(View.GONE);
            for(Nomal_Book book : nomal_books){
                Bean_Book bean_book = BookCover.coverToBeanBook(book);
                if(bean_book != null){
                    allList.add(bean_book);
                }
            }
            mAdapter.notifyDataSetChanged();
            // After a reload the grid returns to the top, so the first book is in view.
            mRecyclerView.scrollToPosition(0);
        }else{
            mAdapter.notifyDataSetChanged();
            mNoResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.bookshelf_choose) {
            // The select-all button toggles according to its own label. If the label equals the
            // quanxuan string, every book is checked and the label becomes "取消". Any other label
            // clears the selection and restores quanxuan.
            if(mChoose.getText().toString().equals(getResources().getString(R.string.quanxuan))){
                mChoose.setText("取消");
                for (Bean_Book book : allList) {
                    if(!book.isChecked()) {
                        book.setChecked(true);
                        // Books checked earlier by single taps may already be in selectedList, so
                        // the contains check keeps each one from being added twice.
                        if(!selectedList.contains(book))
                            selectedList.add(book);
                    }
                }
                mAdapter.setOnShowItemClickListener(onShowItemClickListener);
                mAdapter.notifyDataSetChanged();
            } else {
                mChoose.setText(getResources().getString(R.string.quanxuan));
                selectedList.clear();
                for (Bean_Book book : allList) {
                    if(book.isChecked()) {
                        book.setChecked(false);
                    }
                }
                mAdapter.setOnShowItemClickListener(onShowItemClickListener);
                mAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.bookshelf_complete) {
            // Completing leaves edit mode and clears every check and the selection, so the next
            // edit session starts empty.
            onOutEdit();
            isAlter = false;
            mChoose.setText(getResources().getString(R.string.quanxuan));
            selectedList.clear();
            for (Bean_Book book : allList) {
                if(book.isChecked()) {
                    book.setChecked(false);
                }
            }
            mAdapter.setShowCx(false);
            mAdapter.setOnShowItemClickListener(onShowItemClickListener);
            mAdapter.notifyDataSetChanged();
        } else if (id == R.id.bookshelf_record) {
            jumpActivity(22, getResources().getString(R.string.me_readhistory));
        } else if (id == R.id.bookshelf_search) {
            // Returns early when isFastClick reports true, so the search screen does not open
            // twice.
            if(isFastClick())return;
            jumpZzActivity(7);
        } else if (id == R.id.bookshelf_more) {
            // Edit mode cannot start on an empty shelf; a toast is shown instead.
            if(allList == null || allList.size() == 0){
                ToastUtil.showImageToast(false,getResources().getString(R.string.go_bookshop));
                return;
            }
            isAlter = true;
            onInEdit();
            mAdapter.setShowCx(true);
            mAdapter.notifyDataSetChanged();
        } else if (id == R.id.aa_self_alter_bottom_new) {//删除
            // Deleting needs at least one selected book. The dialog is shown only when it is not
            // already on screen.
            if(selectedList.size() <= 0){
                ToastUtil.showImageToast(false,getResources().getString(R.string.self_select_delete_book));
            }else{
                if(!delDialog.isShowing()){
                    try{
                        delDialog.show();
                    }catch (Exception e){
                    }

                }
            }
        } else if (id == R.id.bookshelf_close) {
            bookLayout.setVisibility(View.GONE);
        } else if (id == R.id.bookshelf_layout) {
            // Opens the promotion with beanTuiJian, the result that initActivity stored.
            Wf_IntentManager.openActivityFragment(getActivity(),beanTuiJian);
        } else if (id == R.id.bookshelf_head_sign) {
            // A user who is not logged in goes to jumpActivity(3). A logged-in user gets the sign
            // page URL from WL_Encrypt in an H5 view.
            if(!SetUtils.getInstance().isLogin()){
                jumpActivity(3);
            }else{
                Wf_IntentManager.openH5(getActivity(), WL_Encrypt.getSign_url(),AppUtils.getAppContext().getResources().getString(R.string.me_sign_in));
            }
        } else if (id == R.id.bookshelf_noresult_txt2) {
            Wf_IntentManager.openMoreBookList(getActivity(),getResources().getString(R.string.book_lib),"0");
        }
    }

    @Override
    public void onShowItemClick(Bean_Book bean) {
        if(bean.isChecked() && !selectedList.contains(bean))
            selectedList.add(bean);
        else if(!bean.isChecked() && selectedList.contains(bean))
            selectedList.remove(bean);
    }

    /**
     * Edit mode shows delete, select-all and done, and hides search, more and history. onOutEdit
     * reverses this.
     */
    public void onInEdit(){
        mDelete.setVisibility(View.VISIBLE);
        mChoose.setVisibility(View.VISIBLE);
        mComplete.setVisibility(View.VISIBLE);
        mSearch.setVisibility(View.GONE);
        mMore.setVisibility(View.GONE);
        mRecord.setVisibility(View.GONE);
    }

    public void onOutEdit(){
        mDelete.setVisibility(View.GONE);
        mChoose.setVisibility(View.GONE);
        mComplete.setVisibility(View.GONE);
        mSearch.setVisibility(View.VISIBLE);
        mMore.setVisibility(View.VISIBLE);
        mRecord.setVisibility(View.VISIBLE);
        // The stored books are queried on each call, and the select-all label is reset only when
        // the shelf is not empty.
        List<Nomal_Book> nomal_books = BookDb.getAllNomalBooks();
        if(nomal_books != null && nomal_books.size() > 0) {
            mChoose.setText(getResources().getString(R.string.quanxuan));
        }
    }

    private Nomal_Dialog delDialog;

    ScaleAnimation scaleAnimation = null;

    /**
     * A logged-in user with sign status 1 sees the signed label and no pulse. In every other case
     * the sign-in label shows with a pulsing icon. For a logged-out user the pulse starts after
     * 1000 ms, through a Handler bound to the calling thread's looper.
     */
    public void onSign(){
        if (SetUtils.getInstance().isLogin()) {
            if (SetUtils.getInstance().getSignStatus() == 1) {
                mSign.setText(R.string.me_sign_out);
                signIv.clearAnimation();
            } else {
                mSign.setText(R.string.me_sign_in);
                signIv.startAnimation(scaleAnimation);
            }
        } else {
            mSign.setText(R.string.me_sign_in);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    signIv.startAnimation(scaleAnimation);
                }
            }, 1000);
        }
    }
    /**
     * Receives through EventBus the GetTodaySignInfo_Bean that getSignInfo posts, and redraws the
     * sign label on the main thread.
     */
    public void onEventMainThread(GetTodaySignInfo_Bean bean) {
        onSign();
    }

    /**
     * Back handling. In edit mode it leaves edit mode and clears every check, as the done button
     * does. Otherwise it asks the host WL_MainActivity to show its back dialog.
     */
    public void exit(){
        if (isAlter) {
            onOutEdit();
            isAlter = false;
            selectedList.clear();
            for (Bean_Book book : allList) {
                if (book.isChecked()) {
                    book.setChecked(false);
                }
            }
            mAdapter.setShowCx(false);
            mAdapter.setOnShowItemClickListener(onShowItemClickListener);
            mAdapter.notifyDataSetChanged();
        } else {
            try{
                WL_MainActivity activity = (WL_MainActivity)getActivity();
                activity.showBackDia();
            }catch (Exception e){}
        }

    }

    View headView;

    /**
     * Runs only for logged-in users. The boolean resource globel_fenbaner chooses which field
     * becomes the sign status: userissign when true, todaysigned otherwise. The status is stored
     * before the event is posted, so onSign reads the new value.
     */
    public void getSignInfo(){
        SetUtils mSetUtils = SetUtils.getInstance();
        EventBus mEventBus = EventBus.getDefault();
        if (mSetUtils.isLogin()) {
            Wf_HttpClient.request(new WL_Encrypt.SignInfo(new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean bean) {
                    if (bean instanceof ListBean.User_Sign) {
                        ListBean.User_Sign signClient = (ListBean.User_Sign) bean;
                        GetTodaySignInfo_Bean getTodaySignInfo_Bean = signClient.getResult();
                        if (AppUtils.getAppContext().getResources().getBoolean(R.bool.globel_fenbaner)) {
                            mSetUtils.setSignStatus(getTodaySignInfo_Bean.getUserissign());
                        } else {
                            mSetUtils.setSignStatus(getTodaySignInfo_Bean.getTodaysigned());
                        }
                        mEventBus.post(getTodaySignInfo_Bean);
                    }
                }
            }));
        }
    }

    /**
     * Sends the ids of all stored books as a comma-terminated list; for ids 12 and 34 this gives
     * "12,34,". A comma is added even when a book fails to convert, so one such book gives "," and
     * the request is still sent. Only an empty shelf returns early.
     */
    public void checkBook() {
        List<Nomal_Book> nomal_books = BookDb.getAllNomalBooks();
        StringBuilder b = new StringBuilder();
        if (nomal_books != null) {
            for (Nomal_Book book : nomal_books) {
                com.prinetra.commont.bean.Bean_Book bean_book = BookCover.coverToBeanBook(book);
                if(bean_book != null)
                    b.append(bean_book.getNovelid());
                b.append(",");
            }
        }
        if (TextUtils.isEmpty(b.toString()))
            return;

        Wf_HttpClient.request(new WL_ListRequest.BookUpdateList(new Wf_HttpLinstener() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                if (bean.isSucess()) {
                    ListBean.BookList bookList = (ListBean.BookList) bean;
                    List<Bean_Book> books = bookList.getResult();
                    if (books == null)
                        return;
                    for (int i = 0; i < books.size(); i++) {
                        Bean_Book b_book = books.get(i);
                        if (b_book == null)
                            continue;
                        Nomal_Book nomal_book = com.prinetra.reader.db.BookDb.getNomal_Book(b_book.getNovelid());
                        // A stored book is marked as updated only when the server's last chapter
                        // time is newer. For example, a stored 1000 and a server 1500 give an
                        // updatetime of 1500 and hasupdata set to true; equal values change
                        // nothing.
                        if (nomal_book != null && nomal_book.getUpdatetime() < b_book.getLastchaptertime()) {
                            nomal_book.setUpdatetime(b_book.getLastchaptertime());
                            nomal_book.setHasupdata(true);
                            com.prinetra.reader.db.BookDb.insertNomalBook(nomal_book);
                        }
                    }
                }
            }
        }, b.toString()));
    }
}
