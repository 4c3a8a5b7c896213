/*
 * Category screen: it fetches category sections through the paging base class and turns each
 * section into one row of view type 1, drawn by Obtain_ViewClass. loadingBean sends the request,
 * and parseGameBean converts the reply into rows. getAdapter creates and keeps the adapter that
 * clearAdapter and onAddBean later use, so it must run before them.
 */
package com.prinetra.fm;

import android.graphics.Color;
import android.text.TextUtils;

import com.prinetra.apt.Obtain_ViewClass;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.net.WL_ListRequest;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.utils.FastJsonHelper;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_Catelog extends LoadingMoreFragment<Base_Bean> {
    Strong_ListAdapterMTpyetp<Base_Bean> adapter;
    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("分类");
        mListView.setVerticalScrollBarEnabled(false);
        mGameListView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void loadingBean(int page, Wf_HttpLinstener mListener) {
        // The page number is not passed on, so every load requests the same full category list.
        Wf_HttpClient.request(new WL_ListRequest.ClassifiledInfo(mListener));
    }

    @Override
    public List<Base_Bean> parseGameBean(Wf_BaseBean result) {
        List<Base_Bean> mlist = new ArrayList<Base_Bean>();

        // The reply is expected to be a ListBean.BookShop; a null or empty result gives an empty
        // page.
        List<Bean_BookShopV1> list = ((ListBean.BookShop) result).getResult();

        if (list == null || list.size() == 0) {
            return mlist;
        }

        for (int i = 0; i < list.size(); i++) {
            Bean_BookShopV1 bean = list.get(i);
            String data = bean.getData();
            // Sections without embedded JSON are skipped, so they produce no row.
            if (TextUtils.isEmpty(data)) {
                continue;
            }
            // Parses the section's JSON text into its book list and tags the row as type 1, which
            // matches the view registered in getAdapter.
            bean.setTr_booklist(parseBeanBooklist(data));
            bean.setWf_type(1);
            mlist.add(bean);
        }
        return mlist;
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    @Override
    public void onAddBean(List<Base_Bean> list) {
        adapter.addList(list);
    }

    @Override
    public boolean isShowComp() {
        return false;
    }

    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter() {
        // The new adapter is stored in the field because clearAdapter and onAddBean work on it.
        adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
        adapter.addViewObtains(1, new Obtain_ViewClass(this));
        return adapter;
    }
    List<Bean_Book> parseBeanBooklist(String beanstr) {
        return FastJsonHelper.getListObject(beanstr, Bean_Book.class);
    }

    boolean isRequseted;
}
