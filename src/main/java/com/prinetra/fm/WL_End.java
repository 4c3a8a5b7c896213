/*
 * Completed-books list with three filter tabs that live in the host activity's layout, not in this
 * fragment's own views. A tab tap sets the filter, recolors the tabs, reloads from the start and
 * scrolls to the top. loadingBean sends the current filter with the page number, so the filter has
 * to be set before onRefresh. Tapping a book row opens that book's detail page, and analytics page
 * timing brackets each resume and pause.
 */
package com.prinetra.fm;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.apt.Obtain_BookEnd;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 完结作品: 书库里已完结的书, 宿主标题栏下的三个标签 (全部 / 免费 / 付费) 切换筛选
 */
public class WL_End extends LoadingMoreFragment<Base_Bean> {

    /** 书库筛选: 分类_字数_频道_VIP(1免费2付费)_状态(2完结)_排序(8人气) */
    static final String FILTER_ALL = "0_0_0_0_2_8";
    static final String FILTER_FREE = "0_0_0_1_2_8";
    /**
     * The three filters differ only in the VIP field: 0, 1 and 2.
     */
    static final String FILTER_PAID = "0_0_0_2_2_8";

    public Strong_ListAdapterMTpyetp<Base_Bean> adapter;
    public LinearLayout tabs;
    public LinearLayout tabOne;
    public LinearLayout tabTwo;
    public LinearLayout tabThree;
    public View tabsLine;
    /**
     * Current filter. It starts at FILTER_ALL, which matches the first tab that onCreateOk
     * highlights.
     */
    public String filter = FILTER_ALL;

    public View tabOneView;
    public View tabTwoView;
    public View tabThreeView;
    public TextView tabOneText;
    public TextView tabTwoText;
    public TextView tabThreeText;

    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter() {
        adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
        adapter.addViewObtains(0, new Obtain_BookEnd(this));
        return adapter;
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    @Override
    public void loadingBean(int page, Wf_HttpLinstener requestListener) {
        // The filter is read at request time, so a tab change affects the next page load,
        // including the reload onRefresh starts.
        Wf_HttpClient.request(new WL_ListRequest.BookListMore(filter, page, requestListener));
    }

    @Override
    public void onAddBean(List<Base_Bean> datas) {
        adapter.addList(datas);
    }

    @Override
    public List<Base_Bean> parseGameBean(Wf_BaseBean wfResponse) {
        // The cast assumes BookListMore always yields ListBean.BookList. A null result gives an
        // empty page.
        ListBean.BookList list = (ListBean.BookList) wfResponse;
        List<Base_Bean> datas = new ArrayList<Base_Bean>();
        if (list.getResult() != null) {
            datas.addAll(list.getResult());
        }
        return datas;
    }

    /**
     * The selected tab gets a blue underline view and blue text, and the other two get a
     * transparent underline and grey text. The two arrays must list the tabs in the same order.
     */
    private void highlight(View selView, TextView selText) {
        View[] views = {tabOneView, tabTwoView, tabThreeView};
        TextView[] texts = {tabOneText, tabTwoText, tabThreeText};
        for (int i = 0; i < views.length; i++) {
            boolean sel = views[i] == selView;
            views[i].setBackgroundColor(sel ? Color.parseColor("#4A9BED") : Color.TRANSPARENT);
            texts[i].setTextColor(Color.parseColor(sel ? "#4A9BED" : "#666666"));
        }
    }

    public final void highlightTabThree() {
        highlight(tabThreeView, tabThreeText);
    }

    public final void highlightTabTwo() {
        highlight(tabTwoView, tabTwoText);
    }

    public final void highlightTabOne() {
        highlight(tabOneView, tabOneText);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.searc_book) {
            if (v.getTag() instanceof Bean_Book) {
                Bean_Book book = (Bean_Book) v.getTag();
                if (book != null) {
                    Wf_IntentManager.openBookInfo(getActivity(), 1, book.getNovelid(), book.getBookname());
                }
            }
        } else if (v.getId() == R.id.end_tab_one) {
            // Set before onRefresh because loadingBean reads it for the reload.
            filter = FILTER_ALL;
            highlightTabOne();
            onRefresh();
            // Scrolls back to the first row so the new list is shown from the top.
            mListView.setSelection(0);
        } else if (v.getId() == R.id.end_tab_two) {
            filter = FILTER_FREE;
            highlightTabTwo();
            onRefresh();
            mListView.setSelection(0);
        } else if (v.getId() == R.id.end_tab_three) {
            filter = FILTER_PAID;
            highlightTabThree();
            onRefresh();
            mListView.setSelection(0);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("完结作品");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("完结作品");
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        // The cast assumes the host is WL_NomalActivity. The tab views are looked up in the
        // activity because they sit outside this fragment's layout.
        WL_NomalActivity nomalActivity = (WL_NomalActivity) getActivity();
        tabs = (LinearLayout) nomalActivity.findViewById(R.id.end_tabs);
        tabsLine = nomalActivity.findViewById(R.id.end_tabs_line);
        tabOne = (LinearLayout) nomalActivity.findViewById(R.id.end_tab_one);
        tabTwo = (LinearLayout) nomalActivity.findViewById(R.id.end_tab_two);
        tabThree = (LinearLayout) nomalActivity.findViewById(R.id.end_tab_three);
        tabOneView = nomalActivity.findViewById(R.id.end_tab_one_view);
        tabTwoView = nomalActivity.findViewById(R.id.end_tab_two_view);
        tabThreeView = nomalActivity.findViewById(R.id.end_tab_three_view);
        tabOneText = (TextView) nomalActivity.findViewById(R.id.end_tab_one_text);
        tabTwoText = (TextView) nomalActivity.findViewById(R.id.end_tab_two_text);
        tabThreeText = (TextView) nomalActivity.findViewById(R.id.end_tab_three_text);

        // The tab bar and its line are made visible by this page.
        tabs.setVisibility(View.VISIBLE);
        tabsLine.setVisibility(View.VISIBLE);
        // Listeners go on the outer tab layouts, and those ids are the ones onClick compares.
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);
        // The initial highlight matches the default FILTER_ALL.
        highlightTabOne();
    }

}
