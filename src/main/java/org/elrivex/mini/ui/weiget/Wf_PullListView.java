/*
 * Turns a vertical drag on a ListView into refresh or load-more requests. The finger's down
 * position is recorded in onInterceptTouchEvent and onTouchEvent, and on release the drag length,
 * the list's edge and four flags decide which listener method, if any, runs. mRefreshing and
 * mLoading stay set until the caller calls stopRefresh or stopLoadMore, and mLoadComplete blocks
 * loading until setPullLoadEnable(true).
 */
package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 下拉刷新 / 上拉加载更多的列表: 在顶部下拉松手刷新, 在底部上拉松手加载更多
 */
public class Wf_PullListView extends ListView {
	/** 松手前需要拉动的距离 (dp) */
	private static final int PULL_DISTANCE = 60;
	private boolean mPullLoadEnable;
	private boolean mPullRefreshEnable;
	private boolean mRefreshing;
	private boolean mLoading;
	private boolean mLoadComplete;
	/**
	 * -1 means no down position is known, so a release then counts as no drag.
	 */
	private float mDownY = -1;
	private Wf_PullListViewListener mListener;

	public interface Wf_PullListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public Wf_PullListView(Context context) {
		super(context);
	}

	public Wf_PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListViewPullListener(Wf_PullListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		if (enable) {
			mLoadComplete = false;
		}
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
	}

	public void stopLoadMore() {
		mLoading = false;
	}

	/**
	 * 刷新结束; bean 为这次刷新的结果
	 */
	public void stopRefresh(Wf_BaseBean bean) {
		mRefreshing = false;
	}

	/**
	 * 已经全部加载
	 */
	public void onLoadComplete() {
		mLoadComplete = true;
	}

	/**
	 * 按下常落在可点击的行上, 由行收下, 列表的 onTouchEvent 收不到; 按下的位置在这里记下
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Example: down at y 400 and up at 700 on a density-3 screen gives dy 300, which beats
			// the 180 px threshold, so a refresh fires if the list is at its top.
			float dy = mDownY < 0 ? 0 : ev.getY() - mDownY;
			mDownY = -1;
			float distance = PULL_DISTANCE * getResources().getDisplayMetrics().density;
			// CANCEL only clears the down position, and nothing fires without a listener.
			if (mListener != null && ev.getAction() == MotionEvent.ACTION_UP) {
				if (dy > distance && mPullRefreshEnable && !mRefreshing && isAtTop()) {
					mRefreshing = true;
					mListener.onRefresh();
				} else if (-dy > distance && mPullLoadEnable && !mLoading && !mLoadComplete && isAtBottom()) {
					mLoading = true;
					mListener.onLoadMore();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean isAtTop() {
		// Counts as top only when the first row is fully shown below the top padding, or when
		// there are no rows at all.
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	private boolean isAtBottom() {
		return getLastVisiblePosition() >= getCount() - 1;
	}
}
