/*
 * Ranking screen: it fetches category sections and flattens them into rows of three view types for
 * one multi-type adapter. Section type "1" spreads its books into single rows, with the last book
 * marked type 2 so it can be drawn differently. Section type "2" becomes one row of type 1
 * carrying its whole book list. Sections of any other type, or with empty data, are dropped.
 * onClick handles the search button and category items, whose Bean_Book is read from the view tag.
 */
package com.prinetra.fm;

import android.text.TextUtils;
import android.view.View;

import com.prinetra.apt.Obtain_ViewClass01;
import com.prinetra.apt.Obtain_ViewClass02;
import com.prinetra.apt.Obtain_ViewClass03;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.StatisticHelper;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.utils.FastJsonHelper;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_Classify extends LoadingMoreFragment<Base_Bean> {

    Strong_ListAdapterMTpyetp<Base_Bean> adapter;


    @Override
    public void loadingBean(int page, Wf_HttpLinstener mListener) {
        // Ignores the page number and requests the full category list every time.
        Wf_HttpClient.request(new WL_ListRequest.ClassifiledInfo(mListener));
    }

    @Override
    public List<Base_Bean> parseGameBean(Wf_BaseBean result) {
        List<Base_Bean> mlist = new ArrayList<Base_Bean>();

        List<Bean_BookShopV1> list = ((ListBean.BookShop) result).getResult();

        for (int i = 0; i < list.size(); i++) {
            Bean_BookShopV1 bean = list.get(i);
            String data = bean.getData();
            if (TextUtils.isEmpty(data)) {
                continue;
            }

            List<Bean_Book> bookList = parseBeanBooklist(data);
            // Example: three books give types 0, 0 and 2; a single book skips the loop and gets
            // only type 2; an empty list adds nothing.
            if (bean.getType().equals("1") && !bookList.isEmpty()) {
                for (int m = 0; m < bookList.size() - 1; m++) {
                    Bean_Book bookBean = bookList.get(m);
                    bookBean.setWf_type(0);
                    mlist.add(bookBean);
                }
                Bean_Book bookBean = bookList.get(bookList.size() - 1);
                bookBean.setWf_type(2);
                mlist.add(bookBean);
            }
            // A separate if, not else-if, although a section cannot match both type strings.
            if (bean.getType().equals("2")) {
                bean.setTr_booklist(bookList);
                bean.setWf_type(1);
                mlist.add(bean);
            }
        }
        return mlist;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("排行");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("排行");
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
        adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
        // Maps view types to views: 0 for middle books, 1 for whole sections and 2 for the last
        // book of a section; these match the types set in parseGameBean.
        adapter.addViewObtains(0, new Obtain_ViewClass01(this));
        adapter.addViewObtains(1, new Obtain_ViewClass02(this));
        adapter.addViewObtains(2, new Obtain_ViewClass03(this));
        return adapter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.nomal_search){
            // Logs a statistics event with code "5" before opening the search screen.
            StatisticHelper.start("5","","");
            jumpZzActivity(7);
        }
        if (v.getId() == R.id.wl_class_item) {
            // The row view carries its Bean_Book as its tag; the category's name and id open the
            // matching book list, and event "3" is logged with that id.
            Bean_Book object = (Bean_Book) v.getTag();
            Wf_IntentManager.openMoreBookList(getActivity(),object.getClassname(),object.getClassid());
            StatisticHelper.start("3",object.getClassid(),"");
        }
    }

    List<Bean_Book> parseBeanBooklist(String beanstr) {
        return FastJsonHelper.getListObject(beanstr, Bean_Book.class);
    }
}
