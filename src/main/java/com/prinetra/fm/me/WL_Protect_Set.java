/*
 * Shows a paged list of monthly-ticket vote records, with an empty-state panel above it that holds
 * a horizontal row of recommended books. On creation the panel is inflated into mContainTopLayout
 * and two requests are chained: a ranking list, then the books behind the first rank's month URL,
 * which fill the panel's RecyclerView. The inherited paging calls loadingBean for each page and
 * passes each response to parseGameBean, which filters the records and decides whether the panel
 * shows. onAddBean and clearAdapter feed the adapter built in getAdapter, and onClick opens a
 * record's book or passes code 31 to jumpActivity.
 */
package com.prinetra.fm.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinetra.adpter.PersonalEmptyAdapter;
import com.prinetra.apt.Obtain_MonthlyTicket_Set;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.Bean_MonthlyTicket;
import com.prinetra.commont.bean.Bean_Rank;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.manager.Wf_IntentManager;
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

public class WL_Protect_Set extends LoadingMoreFragment<Base_Bean> {
    /**
     * Raw result of the most recent page, overwritten on every call to parseGameBean.
     */
    private List<Bean_MonthlyTicket> mList;

    private RecyclerView mRecyclerView;
    private View mView;

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("投票记录");
        // The panel stays in mContainTopLayout for the fragment's life; parseGameBean later only
        // toggles that container's visibility.
        mView =getView(R.layout.include_personal_empty);
        mContainTopLayout.addView(mView);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.include_personal_empty_recyclerView);
        mView.findViewById(R.id.include_personal_empty_button).setOnClickListener(this);
        // Starts the two-step request chain, whose first response arrives in rankBookListListener.
        Wf_HttpClient.request(new WL_ListRequest.RankingList(rankBookListListener));
    }

     /**
      * On success this takes the first Bean_HomeList of the response, parses its data as Bean_Rank
      * and requests the books for the first rank's month URL, so it needs at least one entry in
      * each list. Both failure branches show the same network-error toast, so the connectivity
      * check does not change the message.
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
     * Parses the first entry's data as Bean_Book and lays the books out in a horizontal row; with
     * nested scrolling off, the row takes no part in nested scrolling with the enclosing list.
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
        // The page number is sent as a string, and the response goes to the listener the paging
        // base class supplies.
        Wf_HttpClient.request(new WL_Encrypt.TicketRecord(linstener, String.valueOf(page)));
    }

    @Override
    public List parseGameBean(Wf_BaseBean bean) {
        // Assumes the TicketRecord response arrives as a ListBean.Protect_Get.
        ListBean.Protect_Get protect_item = (ListBean.Protect_Get) bean;
        List<Bean_MonthlyTicket> mitem = new ArrayList<>();
        mList = protect_item.getResult();
        if (mList != null) {
            // only keep records that refer to a book
            for (int i = 0; i < mList.size(); i++) {
                // Records with novel ids 0, 12 and 7 keep two rows, 12 and 7.
                if (mList.get(i).getNovelid() > 0) {
                    mitem.add(mList.get(i));
                }
            }
            // This runs for every page: the panel hides when the page keeps a record and shows
            // when it keeps none or the result is null.
            if (mitem.size() != 0) {
                mContainTopLayout.setVisibility(View.GONE);
            } else {
                mContainTopLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mContainTopLayout.setVisibility(View.VISIBLE);
        }
        return mitem;
    }


    @Override
    public void showNoResult() {
        // Keeps the base class's noResult view hidden, because the panel above stands in as the
        // empty state.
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
        // View type 0 rows are built by Obtain_MonthlyTicket_Set, which is given this fragment.
        adapter.addViewObtains(0, new Obtain_MonthlyTicket_Set(this));
        return adapter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A row carries its Bean_MonthlyTicket in the view tag; the instanceof test also rejects a
        // null tag.
        if (v.getId() == R.id.item_protect_set_layout && v.getTag() instanceof Bean_MonthlyTicket) {
            Bean_MonthlyTicket mBean = (Bean_MonthlyTicket) v.getTag();
            if (mBean != null) {
                // Passes 1, the novel id as a string and the book name.
                Wf_IntentManager.openBookInfo(getActivity(), 1, String.valueOf(mBean.getNovelid()), mBean.getBookname());
            }
        } else if (v.getId() == R.id.include_personal_empty_button) {
            jumpActivity(31);
        }
    }
}
