/*
 * Base list fragment that inflates one container layout holding a pull-to-refresh list, a loading
 * indicator and a no-result panel, and offers helpers that switch which of them is visible. The
 * view is built only on the first onCreateView and cached in mView. Later calls detach that same
 * view from its old parent and return it, so onCreateOk and most listener wiring run once, while
 * the item click listener and onRefeshUi run every time. Subclasses supply the adapter through
 * getAdapter, and this class registers itself as the list's pull listener.
 */
package org.elrivex.mini.fm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.mainapp.R;
import com.wang.avi.AVLoadingIndicatorView;

import org.elrivex.mini.ui.weiget.Wf_PullListView;
import org.mivalor.comment.adp.Strong_ListAdapter;

import pl.droidsonroids.gif.GifImageView;

public abstract class PullrefListFm<T> extends BaseFm  implements Wf_PullListView.Wf_PullListViewListener , AdapterView.OnItemClickListener {
    /**
     * 列表控件
     */
    protected Wf_PullListView mListView;
    /**
     * 列表适配器
     */
    protected Strong_ListAdapter<T> mAdapter;
    /**
     * Cached root view. It is non-null after the first onCreateView, which is what makes later
     * calls reuse it.
     */
    protected View mView;

    protected LinearLayout mTopLayout;

    protected LinearLayout mBottomLayout;
    protected ImageView backUpView;

    protected LinearLayout mFragmentTopView;

    //---------loading和无数据控件---------------

    protected View noResult;
    protected LinearLayout noResultLl;
    protected TextView noResultTxt;
    protected TextView noResultTxt2;
    protected TextView noResultTxt3;
    protected TextView noResultTxt4;
    protected ImageView noResultIv;
    View loadingContent;
    protected LinearLayout mContainTopLayout;
    protected LinearLayout mContainBottomLayout;

    protected RelativeLayout bookLayout;
    protected  ImageView bookClose;

    protected GifImageView bookImage;

    AVLoadingIndicatorView avi;










    public abstract Strong_ListAdapter<T> getAdapter();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = getView(R.layout.zz_pulllistview_container);
            noResult = mView.findViewById(R.id.zz_quanzi_noresult);
            noResult.setOnClickListener(this);
            avi = (AVLoadingIndicatorView) mView.findViewById(R.id.nomal_loading_img);
            loadingContent = mView.findViewById(R.id.nomal_loadingcontent);
            noResultLl = (LinearLayout) mView.findViewById(R.id.no_result_ll);
            noResultTxt = (TextView) mView.findViewById(R.id.zz_quanzi_noresult_txt);
            noResultTxt2 = (TextView) mView.findViewById(R.id.zz_quanzi_noresult_txt2);
            noResultTxt3 = (TextView) mView.findViewById(R.id.zz_quanzi_noresult_txt3);
            noResultTxt4 = (TextView) mView.findViewById(R.id.zz_quanzi_noresult_txt4);
            noResultIv = (ImageView) mView.findViewById(R.id.zz_quanzi_noresult_iv);

            mListView = (Wf_PullListView) mView
                    .findViewById(R.id.wf_pulllistview);

            mContainTopLayout = (LinearLayout)mView.findViewById(R.id.inner_top_contain);
            bookLayout = (RelativeLayout) mView.findViewById(R.id.zz_book_layout);
            bookImage = (GifImageView) mView.findViewById(R.id.zz_book_image);
            bookClose = (ImageView) mView.findViewById(R.id.zz_book_close);



            mFragmentTopView = (LinearLayout) mView.findViewById(R.id.fragment_topview);
            //列表的头部
            mTopLayout = (LinearLayout) getView(R.layout.zz_listtop_contain);

            mBottomLayout = (LinearLayout) getView(R.layout.zz_listtop_contain);
            mContainBottomLayout = (LinearLayout) mView.findViewById(R.id.inner_bottom_contain);
            // getAdapter is called before setAdapter and before onCreateOk, so subclasses must be
            // able to build the adapter without any state that onCreateOk sets up.
            mAdapter = getAdapter();
            // The header and footer are two separate inflations of the same layout, so they are
            // distinct views. Both are added before setAdapter.
            mListView.addHeaderView(mTopLayout);
            mListView.addFooterView(mBottomLayout);


            mListView.setAdapter(mAdapter);
            // Load-more starts out enabled here. A subclass's onCreateOk, which runs below, may
            // turn it off again.
            mListView.setPullLoadEnable(true);
            mListView.setPullRefreshEnable(true);
            mListView.setListViewPullListener(PullrefListFm.this);
            backUpView = (ImageView) mView.findViewById(R.id.inner_back_up);
            backUpView.setOnClickListener(this);




            // Runs only on first creation, after every field above is assigned, so overrides can
            // rely on mListView and mAdapter being non-null.
            onCreateOk();
        } else {
            // A reused view may still be attached to the container from an earlier creation.
            // Android does not allow adding a view that already has a parent, so it is removed
            // first.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        // Set on every onCreateView call, unlike the listeners registered above.
        mListView.setOnItemClickListener(this);
        onRefeshUi();


        return mView;
    }

    /**
     * 每次创建视图后调用,子类可重写刷新界面
     */
    public void onRefeshUi() {

    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }



    //显示loading
    public void showLoading() {
        // Hides the list and the fragment top view while loading. hideLoading shows the list again
        // but leaves the top view hidden.
        loadingContent.setVisibility(View.VISIBLE);
        avi.smoothToShow();
        mListView.setVisibility(View.GONE);
        mFragmentTopView.setVisibility(View.GONE);
    }

    //隐藏loading
    public void hideLoading() {
        loadingContent.setVisibility(View.GONE);
        avi.smoothToHide();
        mListView.setVisibility(View.VISIBLE);
    }
    public void showNoResult() {
        // hideNoResult restores only the list, so the top view stays hidden after this call.
        noResult.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mFragmentTopView.setVisibility(View.GONE);

    }
    public void hideNoResult() {
        noResult.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

    }
    public void setNoresultTxt(String str) {
        // Does nothing before the view has been created, while noResult is still null.
        if (noResult!=null) {
            noResultTxt.setText(str);
        }

    }

}
