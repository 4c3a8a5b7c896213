/*
 * Paged list fragment that requests one page at a time through loadingBean and appends the parsed
 * results to the adapter. innerLoadingGame uses the isRequestMore flag to block overlapping
 * requests and records which page it asked for. onResult then does one of four things: replays the
 * request if paging moved on, reports no data, reports no network or a failure, or posts the new
 * items to the list, advances mCurPage and clears the flag. onScroll triggers the next page when
 * few enough items remain below the visible ones, and onRefresh starts again at page one. The
 * success path and the default error handlers clear the flag inside posted runnables.
 */
package org.elrivex.mini.fm;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;

import com.prinetra.commont.bean.ErrorBean;
import com.prinetra.mainapp.R;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.ui.weiget.Wf_PullListView;
import org.elrivex.mini.utils.NetworkUtils;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * ListView加载更多,需实现以下方法<br>
 * 请求数据:{@link LoadingMoreFragment#loadingBean}<br>
 * 解析bean对象:{@link LoadingMoreFragment#parseGameBean}<br>
 * 将bean对象添加到集合中,参考:{@link LoadingMoreFragment#onAddBean}<br>
 * 可选:<br>
 * 设置是否显示加载完成:{@link LoadingMoreFragment#isShowComp} <br>
 * 无数据显示文字:{@link LoadingMoreFragment#getNoDateString} <br>
 * 无网络络显示:{@link LoadingMoreFragment#getNoNetWorkString} <br>
 * 加载失败显示:{@link LoadingMoreFragment#getLoadDateFailString} <br>
 * 加载更多失败显示:{@link LoadingMoreFragment#getLoadDateMoreFailString} <br>
 * 重写加载失败:{@link LoadingMoreFragment#onLoadFailed()} <br>
 * 重写无网络:{@link LoadingMoreFragment#onNoNetWork() }
 *
 * @param <T> 列表项类型
 */
public abstract class LoadingMoreFragment<T> extends PullrefListFm<T> implements AbsListView.OnScrollListener,
        Wf_HttpLinstener {

    /**
     * 游戏列表
     */
    public Wf_PullListView mGameListView;

    protected boolean isNeedPreLoading = false;

    /**
     * 游戏列表适配器
     */
    public Strong_ListAdapter<T> mListAdapter;

    /**
     * 游戏列表分页参数
     */
    public LoadingMoreFragment.PageDo mGamesPageDo;

    /**
     * 当前分页
     */
    public volatile int mCurPage = 1;

    /**
     * 总共分页
     */
    public volatile int mTotalPage = -1;

    volatile boolean isLoadingEnd = false;

    /**
     * True while a page request is in flight. innerLoadingGame and onScroll both return early
     * while it is set, so only one request is started at a time.
     */
    volatile boolean isRequestMore = false;

    /**
     * 正在请求的页码
     */
    volatile int mRequestPage = 1;

    /**
     * 列表更多预加载数
     */
    int mPreLoadingCount = 5;

    /**
     * 缓存游戏列表,分页加载游戏列表
     */
    List<T> mLazyGameList = new ArrayList<T>();

    /**
     * This field shadows BaseFm's mHandler, and the posts in this class go to this instance.
     */
    public Handler mHandler = new Handler();


    /**
     * initLoading runs before super.onCreateOk and fires the first request immediately. Load-more
     * is then switched off until a response shows that more pages remain. PullrefListFm assigns
     * mListView and mAdapter before it calls this method.
     */
    @Override
    public void onCreateOk() {
        initLoading(mListView, mAdapter);
        mListView.setPullLoadEnable(false);
        super.onCreateOk();
    }

    /**
     * 初始化当前布局,加载控件,列表适配器
     */
    public void initLoading(Wf_PullListView list, Strong_ListAdapter<T> adapter) {
        // Throws if either argument is null. Making this fragment the adapter's scroll listener is
        // what lets onScroll trigger paging. The first page is requested right away.
        mGameListView = list;
        mListAdapter = adapter;
        if (mGameListView == null || mListAdapter == null) {
            throw new RuntimeException("请初始化列表和适配器");
        }
        mListAdapter.setScrollListener(this);
        innerLoadingGame();
    }

    /**
     * Implementations must start the request for curPage and report back through
     * requestListener.onResult. This class passes itself, so the result arrives in onResult below.
     */
    public abstract void loadingBean(int curPage, Wf_HttpLinstener requestListener);

    private void innerLoadingGame() {
        //进行频控检测
        if (isRequestMore()) {
            return;
        }
        // The flag is set before loadingBean, so a callback that arrives synchronously already
        // sees the request as in flight. mRequestPage records which page was asked for, so
        // onResult can detect whether onRefresh changed mCurPage in the meantime.
        setRequestMore(true);
        mRequestPage = mCurPage;
        loadingBean(mCurPage, this);
        // The full-screen loading state is used only when page one loads into an empty adapter.
        // Refreshing a list that already has items, or loading a later page, keeps the list
        // visible.
        if (mCurPage == 1 && mListAdapter.getCount() == 0) {
            showLoading();
            hideNoResult();
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * A non-null PageDo only marks that the total page count has already been taken from a
     * response. onRefresh sets it back to null so that the next response reads the total again.
     */
    public static class PageDo {
        int wf_totalpage = 0;

        public int getWf_totalpage() {
            return wf_totalpage;
        }

        public void setWf_totalpage(int wf_totalpage) {
            this.wf_totalpage = wf_totalpage;
        }
    }


    /**
     * 将返回数据转换成T
     *
     * @param bean 服务器返回数据
     */
    public abstract List<T> parseGameBean(Wf_BaseBean bean);

    public void loadingLazyGame(int curPage) {


    }

    /**
     * Called inside the posted runnable just before a page-one result is added, so a refresh
     * replaces the old items instead of appending to them.
     */
    public abstract void clearAdapter();

    /**
     * 添加集合<br>
     * 例如:mList.addAll(List<T> beans); <br>
     *
     * @param beans
     */
    public abstract void onAddBean(List<T> beans);

    @Override
    public void onLoadMore() {
        // 已加载到服务器给出的总页数 (mCurPage 已是下一页) 就不再请求; -1 为尚未拿到总页数
        if (mTotalPage != -1 && mCurPage > mTotalPage) {
            return;
        }
        // For example, with mTotalPage 3, pages 1 to 3 are requested. After the third result
        // mCurPage becomes 4, and the guard above stops any further requests.
        innerLoadingGame();

    }

    /**
     * If a request is already in flight, the new request is skipped here. It is issued later from
     * onResult's page-mismatch branch.
     */
    @Override
    public void onRefresh() {
        mCurPage = 1;
        mGamesPageDo = null;
        mListView.setPullLoadEnable(false);
        innerLoadingGame();
    }

    @Override
    public void onResult(final Wf_BaseBean bean) {

        // 刷新时旧页请求仍未返回: 丢弃旧结果, 重新请求第一页
        if (mRequestPage != mCurPage) {
            // The replay goes through View.post, so it runs on the list's UI thread after this
            // callback returns.
            mGameListView.post(new Runnable() {
                @Override
                public void run() {
                    setRequestMore(false);
                    innerLoadingGame();
                }
            });
            return;
        }

        // An ErrorBean is treated as a failure even when isSucess reports true.
        if (bean.isSucess() && !(bean instanceof ErrorBean)) {
            // Only the first response after creation or a refresh sets mTotalPage, taking it from
            // the bean's page size value. Later pages keep that value.
            if ((mGamesPageDo == null)) {

                if (bean.getWf_pagesize() < 0) {
                    return;
                }{
                mGamesPageDo = new PageDo();
                mTotalPage = bean.getWf_pagesize();

            }

            }
            // The list is parsed here on the callback thread. The posted runnable clears it right
            // after onAddBean, so onAddBean must copy the items rather than keep a reference to
            // this list.
            final List<T> mList = parseGameBean(bean);

            // An empty first page means either no data or no network. An empty later page still
            // goes through the normal path below.
            if (getmCurPage() == 1) {
                if (mList == null || mList.size() == 0) {
                    //断网判断
                    if (!NetworkUtils.getInstance(getContext()).isConnectInternet()) {
                        onNoNetWork();
                    } else {
                        onLoadNoDate();
                    }

                    return;
                }
            }

            mGameListView.post(new Runnable() {
                @Override
                public void run() {
                    // At this point mCurPage still equals the page that just loaded. It is
                    // advanced only at the end of this runnable.
                    if (mCurPage == 1) {
                        clearAdapter();
                    }
                    onAddBean(mList);
                    mListAdapter.notifyDataSetChanged();
                    mGameListView.setVisibility(View.VISIBLE);
                    mList.clear();


                    mListView.stopLoadMore();
                    mListView.stopRefresh(bean);
                    // With mTotalPage 3, loading page 3 disables pull-to-load and shows the
                    // completion footer, while page 2 leaves it enabled. While mTotalPage is still
                    // -1 this test is true even on page 1, so load-more stays off.
                    if (mCurPage >= mTotalPage) {
                        mGameListView.setPullLoadEnable(false);

                        if (isShowComp()) {
                            mGameListView.onLoadComplete();
                        }

                    } else {
                        mGameListView.setPullLoadEnable(true);

                    }
                    // Advancing the page before clearing the flag means the next innerLoadingGame
                    // asks for the following page.
                    mCurPage++;
                    setRequestMore(false);

                    hideNoResult();
                    hideLoading();
                }
            });

        } else {
            //断网判断
            if (!NetworkUtils.getInstance(getContext()).isConnectInternet()) {
                onNoNetWork();
            } else {
                onLoadFailed();
            }
            // A failure leaves mCurPage unchanged, so a retry asks for the same page again. The
            // posted error handlers clear the request flag.
            mListView.stopLoadMore();
            mListView.stopRefresh(bean);
        }


    }

    /**
     * Only shows the no-result panel. It does not clear the request flag or hide the loading view.
     */
    public void nodata() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LoadingMoreFragment.this.showNoResult();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {


    }

    /**
     * Runs on every scroll callback, so it checks the in-flight flag first. For example, 20 items
     * with the first visible at 12 and 4 visible leaves 4 below, which is within mPreLoadingCount
     * 5, so the next page is requested.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (isRequestMore())
            return;
        // Lists with fewer than five items never trigger paging from scrolling.
        if (isResetList(totalItemCount))
            return;
        if (totalItemCount - firstVisibleItem - visibleItemCount <= mPreLoadingCount) {
            onLoadMore();
        }
    }



    /**
     * True until a total page count has been stored, either by onResult or by setPageTotal.
     */
    protected boolean isInit() {
        return mTotalPage == -1;
    }

    /**
     * 集合是否已经到底,防止调用更多的时候进行频控检测
     *
     * @return
     */
    protected boolean isLoadingEnd() {
        return isLoadingEnd;
    }

    protected void setLoadingEnd(boolean value) {
        this.isLoadingEnd = value;
    }

    /**
     * 是否有缓存数据
     *
     * @return
     */
    protected boolean hasLoadingMore() {
        return mLazyGameList.size() != 0;
    }

    public boolean isRequestMore() {
        return isRequestMore;
    }

    public void setRequestMore(boolean value) {
        this.isRequestMore = value;
    }



    private boolean isResetList(int totalItemCount) {
        if (totalItemCount < 5) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 全部加载后是否显示加载完成
     *
     * @return
     */
    public boolean isShowComp() {
        // Subclasses can return false to skip the completion footer when the last page is reached.
        return true;
    }

    /**
     * On page one, the no-network panel replaces the list, and tapping it runs onRefresh. On later
     * pages, only a toast is shown. In both cases the request flag is cleared so paging can try
     * again.
     */
    public void onNoNetWork() {


        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurPage == 1) {
                    hideLoading();
                    setNoresultTxt(getNoNetWorkString());
                    showNoResult();
                    noResultIv.setImageResource(R.drawable.nosignal);
                    noResult.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onRefresh();
                        }
                    });
                } else {
                    ToastUtil.showImageToast(false, getNoNetWorkString());
                }
                setRequestMore(false);

            }
        });

    }

    /**
     * 无网络络显示
     *
     * @return
     */
    public String getNoNetWorkString() {
        return "\u7f51\u7edc\u541b\u8c03\u76ae\u4e86";
    }


    /**
     * 加载失败显示
     *
     * @return
     */
    public String getLoadDateFailString() {
        return "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5";
    }

    /**
     * 加载更多失败显示
     *
     * @return
     */
    public String getLoadDateMoreFailString() {
        return "\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5";
    }

    /**
     * 无数据显示
     *
     * @return
     */
    public String getNoDateString() {
        return "\u6682\u65e0\u6570\u636e";
    }

    /**
     * 加载失败
     */
    public void onLoadFailed() {


        // Works like onNoNetWork, but a tap on the panel goes through clickNoResult, which retries
        // the current page without resetting paging.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (mCurPage == 1) {
                    hideLoading();
                    setNoresultTxt(getLoadDateFailString());
                    showNoResult();
                    noResultIv.setImageResource(R.drawable.noreslut);
                    noResult.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            clickNoResult();
                        }
                    });
                } else {
                    ToastUtil.showImageToast(false, getLoadDateMoreFailString());
                }
                setRequestMore(false);
            }
        });


    }

    /**
     * 加载无数据
     */
    public void onLoadNoDate() {
        // Shows the no-data panel without checking the page number, because onResult calls it only
        // for an empty first page. It then hides noResultLl and calls showSomething, which
        // subclasses can use to add their own content.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                hideLoading();
                setNoresultTxt(getNoDateString());
                showNoResult();
                setRequestMore(false);

                noResultIv.setImageResource(R.drawable.nodata);
                noResult.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clickNoResult();
                    }
                });
                noResultLl.setVisibility(View.GONE);
                showSomething();

            }
        });

    }

    public void showSomething() {

    }

    @Override
    public void onResume() {


        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Overrides BaseFm's empty handler. A tap on the no-result panel, which PullrefListFm
     * registers with this fragment, retries the request.
     */
    @Override
    public void onClick(View v) {
        if (v == noResult) {
            clickNoResult();
        }

    }

    /**
     * 点击无结果区域重新加载
     */
    public void clickNoResult() {
        // Goes through the same in-flight guard, so taps made while a request is running are
        // ignored.
        innerLoadingGame();
    }


    /**
     * Notifies mAdapter from PullrefListFm, which is the same object as mListAdapter once
     * initLoading has run. The notify is skipped if the fragment is no longer resumed when the
     * posted runnable runs.
     */
    public void notifyDataSetChanged() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isResumed()) {
                    return;
                }

                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 设置当前列表总页数
     * @param pageTotal
     */
    public void setPageTotal(int pageTotal) {
        // A value set here is overwritten by the first response after creation or a refresh,
        // because that response arrives while mGamesPageDo is null.
        this.mTotalPage = pageTotal;
    }

    public int getmCurPage() {
        return mCurPage;
    }

    public int getmTotalPage() {
        return mTotalPage;
    }
}
