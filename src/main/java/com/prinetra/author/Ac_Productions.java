/*
 * Shows the logged-in author's books as a list fragment, with a top bar whose right icon opens
 * another screen and a small popup of per-book actions. Each resume triggers a refresh:
 * loadingBean requests the book list for the user's openid, and parseGameBean turns the response
 * into adapter rows while copying the books into the local author-book database on a background
 * thread. The mBook field is shared state. A tap on a row's more button stores the book and opens
 * the popup, and the popup's three buttons then act on that stored book before dismissing it.
 */
package com.prinetra.author;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.author.acnet.Ac_Encrypt;
import com.prinetra.author.db.AuthorBookDb;
import com.prinetra.author.helper.Obtain_AuthorBookItem;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.reader.utils.Wf_DimesUtils;
import com.prinetra.set.SetUtils;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 作者作品界面
 */
public class Ac_Productions extends LoadingMoreFragment<Base_Bean> {


    PopupWindow popupWindow;

    Strong_ListAdapterMTpyetp<Base_Bean> adapter;

    ImmersionBar immersionBar;

    View view1;

    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter() {
        // Only one view type, 0, is registered, and Obtain_AuthorBookItem renders it with this
        // fragment passed in. onClick reads the Bean_Book from the tag of row views with ids
        // nomal_contain_inner and aa_rh_more_id.
        adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
        Obtain_AuthorBookItem item = new Obtain_AuthorBookItem(this);
        adapter.addViewObtains(0, item);
        return adapter;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();

        View view = getView(R.layout.ac_productions_layout);
        mContainTopLayout.addView(view);
        View newcomplsete = mContainTopLayout.findViewById(R.id.zz_nav_right_iv);
        newcomplsete.setOnClickListener(this);

        mContainTopLayout.setVisibility(View.VISIBLE);


        // The popup is built once here and reused for every book, so dismiss and showAsDropDown
        // must not run before onCreateOk. Its size of 93 by 140 dp is converted to pixels for the
        // window.
        view1 = LayoutInflater.from(getActivity()).inflate(R.layout.ac_book_pop, null);
        popupWindow = new PopupWindow(view1,
                Wf_DimesUtils.dip2px(CommontUtil.getGlobeContext(), 93.0f), Wf_DimesUtils.dip2px(CommontUtil.getGlobeContext(), 140.0f));
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        view1.findViewById(R.id.ac_pop_continue).setOnClickListener(this);
        view1.findViewById(R.id.ac_pop_info).setOnClickListener(this);
        view1.findViewById(R.id.ac_pop_order).setOnClickListener(this);

        immersionBar = ImmersionBar.with(this);
        immersionBar.keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.WHITE).init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The whole list is fetched again each time the fragment returns to the foreground.
        onRefresh();
    }

    @Override
    public void loadingBean(int p, Wf_HttpLinstener wf_httplinstener) {
        // The page number p and the passed-in listener are not used. The full list is requested
        // for the current openid, and this fragment is given as the result listener.
        Wf_HttpClient.request(new Ac_Encrypt.Ac_Books(SetUtils.getInstance().getlogin().getOpenid(), this));
    }

    @Override
    public List<Base_Bean> parseGameBean(Wf_BaseBean wf_baseBean) {
        // The response must be a ListBean.BookList, or the cast throws ClassCastException. The
        // same result list is both returned for display and handed to saveBooks.
        ListBean.BookList bl = (ListBean.BookList) wf_baseBean;
        List<Base_Bean> list = new ArrayList<>();
        list.addAll(bl.getResult());
        saveBooks(bl.getResult());
        return list;
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    @Override
    public void onAddBean(List<Base_Bean> list) {
        adapter.addList(list);
    }

    Bean_Book mBook;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.zz_nav_right_iv) {
            jumpActivity(40);
        } else if (v.getId() == R.id.nomal_contain_inner) {
           // A null tag leaves mBook null, and no detail page is opened.
           mBook = (Bean_Book) v.getTag();
            if (mBook != null) {
                Wf_IntentManager.openACBookDetail(getActivity(), mBook.getNovelid(), mBook.getBookname(),mBook.getIslianzai());
            }
        }else if (v.getId() == R.id.aa_rh_more_id) {
            if (v.getTag() instanceof Bean_Book) {
                mBook = (Bean_Book) v.getTag();
                // The book is stored before the popup is shown so that the three popup buttons
                // below know which book they act on.
                showAsDropDown(v);
            }
        } else if (v.getId() == R.id.ac_pop_continue) {
            // Continuing is offered only for books whose islianzai flag is 1, using chapter mode
            // 37. Otherwise, including when no book is stored, the toast says the book is
            // finished.
            if(mBook!=null && mBook.getIslianzai()==1){
                Wf_IntentManager.openACChapters(getActivity(), 37,
                        mBook.getNovelid(), mBook.getBookname());
            }else {
                ToastUtil.showImageToast(false,"该书已完结");
            }
            // Each popup action dismisses the window whether or not a book was stored.
            dismiss();
        }else if (v.getId() == R.id.ac_pop_info){
            if(mBook!=null ){
                Wf_IntentManager.openBookInfo(getActivity(), 1,
                        mBook.getNovelid(), mBook.getBookname()); }
            dismiss();
        }else if (v.getId() == R.id.ac_pop_order){
            if(mBook!=null ){
                Wf_IntentManager.openACChapters(getActivity(), 48,
                        mBook.getNovelid(), mBook.getBookname()); }
            dismiss();
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void showAsDropDown(View view) {
        popupWindow.showAsDropDown(view, 0, 0);
        // The focus and outside-touch flags are set after the window is already showing, so
        // update() is needed to apply them. This lets a tap outside close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    private void saveBooks(final List<Bean_Book> list1) {
        // Each response gets a new plain thread that makes one insertAuthorBook call per book. The
        // database may therefore not hold the books yet when the list first appears.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Bean_Book book : list1) {
                    AuthorBookDb.insertAuthorBook(book);
                }
            }
        }).start();
    }



}
