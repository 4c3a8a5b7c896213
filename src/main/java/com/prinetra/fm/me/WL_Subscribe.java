/*
 * Shows paged consumption records, with the same empty-state panel of recommended books in the top
 * container. onCreateOk inflates the panel and starts the chained ranking request:
 * rankBookListListener fetches the books behind the first rank's month URL, and bookListListener
 * shows them in a horizontal row. The base paging calls loadingBean for each page and remembers
 * the page number so parseGameBean can decide three things: whether the panel shows, whether an
 * empty page ends paging with a "no more" footer, and whether a full page keeps paging open. Rows
 * reach the adapter from getAdapter through onAddBean.
 */
package com.prinetra.fm.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prinetra.adpter.PersonalEmptyAdapter;
import com.prinetra.apt.Obtain_GetConsumeLog;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.Bean_Rank;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.utils.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.utils.FastJsonHelper;
import org.elrivex.mini.utils.NetworkUtils;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_Subscribe extends LoadingMoreFragment {

    private RecyclerView mRecyclerView;
    private View mViews;
    private View mLoadCompContent;
    private TextView mFooterText;

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("消费记录");
        mViews = getView(R.layout.include_personal_empty);
        mContainTopLayout.addView(mViews);
        // Searches mContainTopLayout, which now holds the inflated panel.
        mRecyclerView = (RecyclerView) mContainTopLayout.findViewById(R.id.include_personal_empty_recyclerView);
        // The panel's button is handled in onClick.
        mView.findViewById(R.id.include_personal_empty_button).setOnClickListener(this);
        Wf_HttpClient.request(new WL_ListRequest.RankingList(rankBookListListener));
    }

    /**
     * Parses the first response entry as Bean_Rank and requests the books for the first rank's
     * month URL, so it needs one entry in each list; both failure branches show the same
     * network-error toast.
     */
    Wf_HttpLinstener rankBookListListener = new Wf_HttpLinstener() {

        @Override
        public void onResult(Wf_BaseBean bean) {
            if (bean.isSucess()) {
                List<Bean_Rank> rankList = FastJsonHelper.getListObject(((Bean_HomeList) ((ListBean.BookHomeList) bean).getResult().get(0)).getData(), Bean_Rank.class);
                Wf_HttpClient.request(new WL_ListRequest.RankingBookList(bookListListener,rankList.get(0).getMonthurl()));

            } else if (!NetworkUtils.getInstance(getContext()).isConnectInternet()) {
                ToastUtil.showImageToast(false, "网络异常，请检查网络");
            } else {
                ToastUtil.showImageToast(false, "网络异常，请检查网络");
            }
        }
    };

    /**
     * Shows the parsed Bean_Book list as a horizontal row that takes no part in nested scrolling.
     */
    Wf_HttpLinstener bookListListener = new Wf_HttpLinstener() {
        @Override
        public void onResult(Wf_BaseBean bean) {
            if (bean.isSucess()) {
                final List<Bean_Book> rankBookList = FastJsonHelper.getListObject(((Bean_HomeList) ((ListBean.BookHomeList) bean).getResult().get(0)).getData(), Bean_Book.class);
                FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
                fullyLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(fullyLinearLayoutManager);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setNestedScrollingEnabled(false);
                PersonalEmptyAdapter adapter = new PersonalEmptyAdapter(rankBookList, getActivity());
                mRecyclerView.setAdapter(adapter);

            } else if (!NetworkUtils.getInstance(getContext()).isConnectInternet()) {
                ToastUtil.showImageToast(false, "网络异常，请检查网络");
            } else {
                ToastUtil.showImageToast(false, "网络异常，请检查网络");
            }
        }
    };
    @Override
    public void loadingBean(int page, Wf_HttpLinstener linstener) {
        // The page is stored before the request so that parseGameBean, which runs on this page's
        // response, can tell whether it is handling page 1.
        this.page=page;
        Wf_HttpClient.request(new WL_Encrypt.ConsumeRecord(linstener, page));
    }

    private int page;
    @Override
    public List parseGameBean(Wf_BaseBean bean) {
        // Assumes the ConsumeRecord response arrives as a ListBean.GetConsumeLog.
        ListBean.GetConsumeLog getConsumeLog = (ListBean.GetConsumeLog) bean;
        List record = new ArrayList<>();
        // The empty layout appears only when the first page returns a null or empty result. Such a
        // result on a later page keeps the list visible.
        if ((getConsumeLog.getResult() == null || getConsumeLog.getResult().size() == 0) && page == 1) {
            mContainTopLayout.setVisibility(View.VISIBLE);
        } else {
            mContainTopLayout.setVisibility(View.GONE);
        }
        if (getConsumeLog.getResult() == null || getConsumeLog.getResult().size() == 0) {
            // no more pages: show the "no more" footer once
            setPageTotal(getmCurPage());
            // The child-count check adds the footer only once, even when several empty pages
            // arrive.
            if (mBottomLayout.getChildCount() == 0) {
                mLoadCompContent = LayoutInflater.from(getContext()).inflate(R.layout.wf_loading_more, null);
                mFooterText = (TextView) mLoadCompContent.findViewById(R.id.xlistview_footer_loadcomp);
                mFooterText.setVisibility(View.VISIBLE);
                mFooterText.setText("没有更多了...");
                mBottomLayout.addView(mLoadCompContent);
            }
        } else {
            record.addAll(getConsumeLog.getResult());
            // A page with 20 or more records sets the total to Integer.MAX_VALUE, which leaves
            // paging open. A page with 5 records leaves the total as it was.
            if (record.size() >= 20) {
                setPageTotal(Integer.MAX_VALUE);
            }
        }
        return record;
    }

    @Override
    public void showNoResult() {
        // Keeps the base class's noResult view hidden, because the panel stands in as the empty
        // state.
        noResult.setVisibility(View.GONE);
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    @Override
    public void onAddBean(List beans) {
        adapter.addList(beans);
    }

    /**
     * Created in getAdapter; clearAdapter and onAddBean need getAdapter to have run first.
     */
    private Strong_ListAdapterMTpyetp<Base_Bean> adapter;

    @Override
    public Strong_ListAdapter getAdapter() {
        adapter = new Strong_ListAdapterMTpyetp<>(getActivity());
        // View type 0 rows are built by Obtain_GetConsumeLog, which is given this fragment.
        adapter.addViewObtains(0, new Obtain_GetConsumeLog(this));
        return adapter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the empty panel's button is handled here, and it passes code 31 to jumpActivity.
        if (v.getId() == R.id.include_personal_empty_button) {
            jumpActivity(31);
        }
    }
}
