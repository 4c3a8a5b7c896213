/*
 * Lists the reading history stored in BookDao and gives each row a popup menu to add the book to
 * the shelf, delete it, view details or share it, plus a clear-all dialog. loadPage hands the
 * callback a synthetic response, so parseResponse reads the history straight from the local
 * database. For logged-in users, a "continue reading" header is filled from LastReadRequest.
 * refreshBookUpdates sends the shelf's book ids to UpdateTimeRequest and flags local books whose
 * server chapter time is newer. It runs once from initViews and again on each later resume,
 * together with a list refresh, unless dialogHost is set.
 */
package app.bookinfo;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.main.WL_NomalActivity;

import app.book.chapter.ChapterSource;
import app.book.db.BookConverter;
import app.book.db.BookDao;
import app.book.reader.BookOpener;
import app.book.reader.DensityUtil;
import app.bookinfo.nav.PageNavigator;
import app.dialog.BindPhoneDialog;
import app.endpoints.UpdateTimeRequest;
import app.endpoints.LastReadRequest;
import app.net.adapter.DataAdapter;
import app.net.adapter.MultiTypeAdapter;
import app.net.http.RequestDispatcher;
import app.net.http.callback.ResponseCallback;
import app.res.IdRes;
import app.res.LayoutRes;
import app.share.ShareDialog;
import app.ui.adapter.ReadHistoryLoader;
import app.userprefs.UserPrefs;
import app.util.DialogUtils;
import core.common.base.app.AppContext;
import ui.base.OverlayHelper;
import ui.list.BaseListFragment;
import util.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class ReadHistoryFragment extends BaseListFragment<Base_Bean> {
    /**
     * Popup built once in initViews; the row's more button shows it and popup actions dismiss it.
     */
    public PopupWindow moreMenu;
    /**
     * When set, onResume attaches it to the root view instead of refreshing the list.
     */
    public OverlayHelper dialogHost;
    public View menuView;
    /**
     * Book whose more button was tapped last; every popup action works on this book.
     */
    public Bean_Book selectedBook;
    public TextView historyPosText;
    public View historyInnerView;
    public View historyView;
    /**
     * Lets the first onResume skip the refresh, since initViews has just loaded everything.
     */
    public boolean firstResume = true;
    public MultiTypeAdapter<Base_Bean> adapter;
    public BindPhoneDialog clearDialog;
    @Override
    public DataAdapter<Base_Bean> createAdapter() {
        adapter = new MultiTypeAdapter<Base_Bean>(getActivity());
        ReadHistoryLoader dataLoader = new ReadHistoryLoader(this);
        adapter.register(0,dataLoader);
        return adapter;
    }
    @Override
    public void refreshData() {
        adapter.clear();
    }
    @Override
    public void onEmptyAction() {
        // An empty history turns the empty view into a link to the library page.
        PageNavigator.open(getActivity(),"书库", "0");
    }
    @Override
    public String getEmptyText() {
        return "您还没有阅读记录，点我看看吧";
    }
    @Override
    public void loadPage(int page, ResponseCallback callback) {
        // A synthetic successful response lets the base list flow run parseResponse without a
        // network call.
        Base_Bean base_bean = new Base_Bean();
        base_bean.setCode(1);
        base_bean.setWf_pagesize(1);
        callback.onResponse(base_bean);
    }
    @Override
    public void onDataLoaded(List<Base_Bean> datas) {
        adapter.addAll(datas);
    }
    @Override
    public List<Base_Bean> parseResponse(Wf_BaseBean bean) {
        List<Base_Bean> result = new ArrayList<>();
        List<Nomal_Book> nomal_books = BookDao.getHistoryBooks();
        if (null!=nomal_books){
            for (Nomal_Book nomal_book:nomal_books){
                Bean_Book history = BookConverter.toBean(nomal_book);
                // History records that BookConverter cannot convert are skipped.
                if (null==history)continue;
                result.add(history);
            }
        }
        return result;
    }
    public void dismiss(){
        moreMenu.dismiss();
    }
    public void refreshBookUpdates(){
        List<Nomal_Book> nomal_books = BookDao.getSelfBooks();
        // Ids are joined with a comma after each one, so shelf books 12 and 34 give "12,34,"; the
        // request is sent only when the shelf has at least one book.
        StringBuilder builder = new StringBuilder();
        if (null!=nomal_books){
            for (Nomal_Book nomal_book:nomal_books){
                Bean_Book bean_book = BookConverter.toBean(nomal_book);
                if (null!=bean_book)builder.append(bean_book.getNovelid());
                builder.append(",");
            }
        }
        if (!TextUtils.isEmpty(builder.toString()))
                RequestDispatcher.execute(new UpdateTimeRequest(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean bean) {
                if (bean.isSucess()){
                    ListBean.BookList booklist=(ListBean.BookList) bean;
                    List<Bean_Book> datas = booklist.getResult();
                    for (int i = 0; null!= datas&&i<datas.size(); i++) {
                        Bean_Book bean_book = datas.get(i);
                        if (null!=bean_book){
                            Nomal_Book n = BookDao.findBookById(bean_book.getNovelid());
                            // Only a server time newer than the local one updates the record:
                            // local 100 and server 150 saves 150 and sets the update flag, while
                            // an equal or older time leaves it unchanged.
                            if (n.getUpdatetime()<bean_book.getLastchaptertime()){
                                n.setUpdatetime(bean_book.getLastchaptertime());
                                n.setHasupdata(true);
                                BookDao.saveBook(n);
                            }
                        }

                    }
                }
            }
        },builder.toString()));
    }
    public void showMenuAt(View anchorView){
        // Focus and outside-touch settings are changed after showing, so update() is needed to
        // apply them to the window already on screen.
        moreMenu.showAsDropDown(anchorView, 0, 0);
        moreMenu.setFocusable(true);
        moreMenu.setOutsideTouchable(true);
        moreMenu.update();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A book that is also on the shelf only loses its history flag so it stays on the shelf;
        // any other book goes through BookDao.addBook and has its cached chapters removed by
        // ChapterSource.
        if (v.getId()==IdRes.aa_rh_pop_dele){
            if (null!=selectedBook){
                Nomal_Book nomal_book = BookDao.findBookById(selectedBook.getNovelid());
                if (null!=nomal_book){
                    if (nomal_book.getBook_self()==1){
                        nomal_book.setBook_history(0);
                        BookDao.saveBook(nomal_book);
                    }else {
                        BookDao.addBook(nomal_book);
                        ChapterSource.remove(nomal_book.getBookid()+"");
                    }

                }
                adapter.remove(selectedBook);
                clearHistory();
                onRefresh();
            }
        }
        else if (v.getId()==IdRes.aa_rh_more_id||v.getId()==IdRes.aa_rh_more_av){
            // Only a Bean_Book tag selects a book; the popup is anchored to the more button found
            // within the tapped view.
            if (v.getTag() instanceof Bean_Book)
            selectedBook =(Bean_Book) v.getTag();
            else return;
            showMenuAt(v.findViewById(IdRes.aa_rh_more_id));
            // Returning here keeps the popup open, since the dismiss at the end would close it
            // immediately.
            return;
        }else if (v.getId()==IdRes.aa_rh_pop_bf){//加入书架
            // A book already on the shelf only gets a toast; otherwise its stored record is marked
            // as on the shelf and saved.
            if (null==selectedBook|| BookDao.isSelfBook(selectedBook.getNovelid())){
                ToastUtils.showImageToast(false,"已在书架");
            }else {
                Nomal_Book nomal_book = BookDao.findBookById(selectedBook.getNovelid());
                nomal_book.setBook_self(1);
                BookDao.saveBook(nomal_book);
                ToastUtils.showImageToast(true,"加入书架成功");
            }
        }else if (v.getId()==IdRes.aa_rh_pop_info){//查看详情
            if (null!=selectedBook)
            PageNavigator.openBookInfo(getActivity(), 1,selectedBook.getNovelid(),selectedBook.getBookname());
        }else if (v.getId()==IdRes.aa_rh_pop_share){
            // Any exception while building or showing the share dialog becomes a toast instead of
            // a crash.
            try {
                new ShareDialog(getActivity(), selectedBook, ShareDialog.ShareType.SHARE_VIDEO).show();
            }catch (Exception e){
                ToastUtils.showImageToast(false,"您的分享暂时无法使用哟");
            }
        }else if (v.getId()==IdRes.zz_nav_right_iv){
            // Returns without dismissing, because the clear button is not part of the popup.
            if (!clearDialog.isShowing())clearDialog.show();
            return;
        }else if (v.getId()==IdRes.nomal_contain_inner){
            if (!(v.getTag() instanceof Bean_Book))return;
            Bean_Book book = (Bean_Book) v.getTag();
            if (null==book)return;
            Nomal_Book bean_book = BookDao.findBookById(book.getNovelid());
            // Opens at the saved read chapter, or from the start with an empty chapter id when
            // there is no stored record or the saved id is empty.
            if (null==bean_book||bean_book.getRead_tid().isEmpty()){
                BookOpener.open(getActivity(),book.getNovelid(),"");
                return;
            }
            BookOpener.open(getActivity(),book.getNovelid(),bean_book.getRead_tid());
            return;
        }else if (v.getId()==IdRes.wl_history_inner){
            Bean_Book book = (Bean_Book) v.getTag();
            if (null==book)return;
            // The server's last-read chapter replaces the local read position, which resets to 0
            // and is saved before the reader opens.
            Nomal_Book bean_book = BookDao.findBookById(book.getNovelid());
            if (null==bean_book){
                BookOpener.open(getActivity(),book.getNovelid(), book.getChapterid());
                    return;
            }
            bean_book.setRead_tid(book.getChapterid());
            bean_book.setRead_position(0);
            BookDao.saveBook(bean_book);
            BookOpener.open(getActivity(),book.getNovelid(), bean_book.getRead_tid());
            return;
        }else {
            // Unrecognised ids return early so that only popup actions reach the dismiss below.
            return;
        }
        // Reached only after delete, add to shelf, details or share, which all come from the
        // popup.
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null!=dialogHost){
            dialogHost.attach(rootView, null);
        }else if (firstResume)firstResume=false;
        else {
            onRefresh();
            refreshBookUpdates();
        }
        try {
            // The share dialog is held in a static field; a dialog still showing on return is
            // dismissed, and any exception, such as the field being null, is ignored.
            if (ShareDialog.dialog.isShowing()){
                DialogUtils.dismissDialog(ShareDialog.dialog);
            }
        }catch (Exception e){}
    }

    @Override
    public void initViews() {
        super.initViews();
        // Only a WL_NomalActivity host shows the clear button; any other host throws a
        // ClassCastException, which is ignored.
        try {
            ((WL_NomalActivity)getActivity()).showClearButton();
        }catch (Exception e){

        }
        rootView.setBackgroundColor(Color.WHITE);
        menuView = LayoutInflater.from(getActivity()).inflate(LayoutRes.aa_readhis_pop, null);
        // The popup is sized at 93 by 140 dp, converted to pixels for the current screen density.
        moreMenu = new PopupWindow(menuView, DensityUtil.dpToPx(AppContext.getContext(),93.0F), DensityUtil.dpToPx(AppContext.getContext(),140.0F));
        // Giving the popup a non-null background is what lets touches outside it dismiss it on
        // older Android versions.
        moreMenu.setBackgroundDrawable(new BitmapDrawable(null, ""));
        menuView.findViewById(IdRes.aa_rh_pop_bf).setOnClickListener(this);
        menuView.findViewById(IdRes.aa_rh_pop_dele).setOnClickListener(this);
        menuView.findViewById(IdRes.aa_rh_pop_share).setOnClickListener(this);
        menuView.findViewById(IdRes.aa_rh_pop_info).setOnClickListener(this);
        // The clear button lives in the activity's navigation bar, so it is looked up on the
        // activity instead of the fragment view.
        getActivity().findViewById(IdRes.zz_nav_right_iv).setOnClickListener(this);
        historyView = inflateLayout(LayoutRes.wl_sysread_history);
        historyPosText = (TextView) historyView.findViewById(IdRes.wl_history_read_pos);
        historyInnerView = historyView.findViewById(IdRes.wl_history_inner);
        historyInnerView.setOnClickListener(this);
        // The header is added to the container only after a successful LastReadRequest, and its
        // tag carries the book that the wl_history_inner click opens.
        if (UserPrefs.getInstance().isLoggedIn()) {
            RequestDispatcher.execute(new LastReadRequest(UserPrefs.getInstance().getUser().getOpenid(), new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean bean) {
                    if (bean.isSucess()){
                        ListBean.BookResult singleBook = (ListBean.BookResult) bean;
                        Bean_Book book = singleBook.getResult();
                        historyPosText.setText("继续阅读：您上次读到《"+book.getBookname()+"》 "+book.getTitle());
                        historyInnerView.setTag(book);
                        container.addView(historyView);
                    }

                }
            }));
        }

        (clearDialog = new BindPhoneDialog(getActivity()) {
            @Override
            public void onConfirm() {
                // Applies the same rule as the single delete to every history book: books on the
                // shelf keep their record with the history flag cleared, and the ids of the rest
                // are collected so their chapters are removed in one call.
                ArrayList<String> ids = new ArrayList<>();
                List<Nomal_Book> nomal_books = BookDao.getHistoryBooks();
                if (null!=nomal_books){
                    for (Nomal_Book nomal_book:nomal_books){
                        if (null==nomal_book)continue;
                        if (nomal_book.getBook_self()==1){
                            nomal_book.setBook_history(0);
                            BookDao.saveBook(nomal_book);
                        }else {
                            BookDao.addBook(nomal_book);
                            ids.add(nomal_book.getBookid()+"");
                        }
                    }
                }
                ChapterSource.removeByIds(ids);
                adapter.clear();
                clearHistory();
                onRefresh();
            }
        }).setMessage("是否清空阅读记录？");
        // Update flags are fetched once at startup, since the first onResume skips this call.
        refreshBookUpdates();
    }
}
