/*
 * Lists the user's consumption logs page by page, with an empty-state block above the list that
 * holds a horizontal strip of ranking books. The overrides loadingBean, parseGameBean,
 * clearAdapter and onAddBean plug into LoadingMoreFragment paging: loadingBean records the page
 * and requests GetDaoJuConsumeLog, parseGameBean turns the reply into rows and decides whether the
 * empty block and the end footer show, and onAddBean feeds the rows to the adapter. The strip is
 * filled by a chain started in onCreateOk: rankBookListListener takes the first ranking's month
 * URL and requests its books, which bookListListener binds to mRecyclerView.
 */
package com.prinetra.fm.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prinetra.adpter.PersonalEmptyAdapter;
import com.prinetra.apt.Obtain_GetConsumeLogs;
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

public class WL_Consume_Gift extends LoadingMoreFragment {

    private TextView mFooterText;
    private View mLoadCompContent;
    private View mView;

    @Override
    public Strong_ListAdapter getAdapter() {
        // Kept in the field so that clearAdapter and onAddBean can reach it; rows of view type 0
        // are drawn by Obtain_GetConsumeLogs.
        adapter = new Strong_ListAdapterMTpyetp<>(getActivity());
        adapter.addViewObtains(0,new Obtain_GetConsumeLogs(this));
        return adapter;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("消费记录");
        mView = getView(R.layout.include_personal_empty);
        mContainTopLayout.addView(mView);
        // The strip's RecyclerView is looked up inside the empty block; bookListListener binds it
        // later, so this lookup has to happen before that reply arrives.
        mRecyclerView = (RecyclerView) mContainTopLayout.findViewById(R.id.include_personal_empty_recyclerView);
        mView.findViewById(R.id.include_personal_empty_button).setOnClickListener(this);
        // Starts the two-step ranking request whose replies fill the strip.
        Wf_HttpClient.request(new WL_ListRequest.RankingList(rankBookListListener));
    }
    private Strong_ListAdapterMTpyetp<Base_Bean> adapter;
    private RecyclerView mRecyclerView;
    /**
     * 排行榜列表监听器
     */
    Wf_HttpLinstener rankBookListListener=new Wf_HttpLinstener() {
        @Override
        public void onResult(Wf_BaseBean bean) {
            // On failure the same toast shows whether or not the device reports a connection.
            if (bean.isSucess()){
                // An empty result or ranking entry list leaves the strip unfilled.
                ListBean.BookHomeList booklist=(ListBean.BookHomeList)bean;
                if (booklist.getResult().isEmpty()){
                    return;
                }
                // Only the first home-list entry is used, and below it only its first ranking.
                Bean_HomeList homelist=booklist.getResult().get(0);
                List<Bean_Rank> aa=FastJsonHelper.getListObject(homelist.getData(),Bean_Rank.class);
                if (aa.isEmpty()){
                    return;
                }
                // Second step: the first ranking's month URL selects the book list.
                Wf_HttpClient.request(new WL_ListRequest.RankingBookList(bookListListener, aa.get(0).getMonthurl()));
            }else {
                //网络异常
                if (!NetworkUtils.getInstance(getContext()).isConnectInternet()) {
                    ToastUtil.showImageToast(false,"网络异常，请检查网络");
                }else {
                    ToastUtil.showImageToast(false,"网络异常，请检查网络");
                }
            }
        }
    };
    /**
     * 排行榜书籍列表监听器
     */
    Wf_HttpLinstener bookListListener=new Wf_HttpLinstener() {
        @Override
        public void onResult(Wf_BaseBean bean) {
            if (bean.isSucess()){
                ListBean.BookHomeList homelist=(ListBean.BookHomeList)bean;
                if (homelist.getResult().isEmpty()){
                    return;
                }
                Bean_HomeList aa=homelist.getResult().get(0);
                List<Bean_Book> bookList=FastJsonHelper.getListObject(aa.getData(),Bean_Book.class);
                // A horizontal layout with nested scrolling disabled, so the strip stays out of
                // the page's nested scrolling.
                final FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setNestedScrollingEnabled(false);
                PersonalEmptyAdapter myAdp=new PersonalEmptyAdapter(bookList,getActivity());
                mRecyclerView.setAdapter(myAdp);
            }else {
                //网络异常
                if (!NetworkUtils.getInstance(getContext()).isConnectInternet()) {
                    ToastUtil.showImageToast(false,"网络异常，请检查网络");
                }else {
                    ToastUtil.showImageToast(false,"网络异常，请检查网络");
                }
            }
        }
    };
    @Override
    public void showNoResult() {
        // The base no-result view is always hidden; the empty block in mContainTopLayout takes its
        // place.
        noResult.setVisibility(View.GONE);
    }
    /**
     * The last requested page, kept so that parseGameBean can tell page 1 apart from later pages.
     */
    private int page;
    @Override
    public void loadingBean(int page, Wf_HttpLinstener linstener) {
        this.page=page;
        Wf_HttpClient.request(new WL_Encrypt.GetDaoJuConsumeLog(linstener,page));
    }
    @Override
    public List parseGameBean(Wf_BaseBean bean) {
        // The reply has to be a GetConsumeLog, or this cast throws.
        ListBean.GetConsumeLog bookList=(ListBean.GetConsumeLog)bean;
        List<Base_Bean> aa=new ArrayList<Base_Bean>();
        // Only a null or empty result on page 1 shows the empty block; any later page hides it.
        if ((bookList.getResult()==null||bookList.getResult().size()==0)&&page==1){
            mContainTopLayout.setVisibility(View.VISIBLE);
        }else {
            mContainTopLayout.setVisibility(View.GONE);
        }
        if (bookList.getResult()==null||bookList.getResult().size()==0){
            // An empty page sets the page total to the current page, which marks it as the last
            // one.
            setPageTotal(getmCurPage());
            // The footer is added only while the bottom layout has no children, so repeated empty
            // replies add it once.
            if (mBottomLayout.getChildCount()==0){
                mLoadCompContent = LayoutInflater.from(getContext()).inflate(R.layout.wf_loading_more, null);
                mFooterText = (TextView) mLoadCompContent.findViewById(R.id.xlistview_footer_loadcomp);
                mFooterText.setVisibility(View.VISIBLE);
                mFooterText.setText("没有更多了...");
                mBottomLayout.addView(mLoadCompContent);
            }
        }else {
            aa.addAll(bookList.getResult());
            // A page of 20 or more rows lifts the page total to Integer.MAX_VALUE so paging
            // continues. For example, 20 rows on page 1 allow page 2, while 12 rows leave the
            // total as it was.
            if (aa.size()>=20){
                setPageTotal(Integer.MAX_VALUE);
            }
        }
        // Empty when the reply had no rows, so onAddBean adds nothing.
        return aa;
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    @Override
    public void onAddBean(List list) {
        adapter.addList(list);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.include_personal_empty_button) {
            jumpActivity(31);
        }
    }
}
