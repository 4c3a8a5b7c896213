// Small replacement for the SmartRefreshLayout library, which Maven Central does not serve.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 包住一个内容子视图。内容已在顶部时向下拖动会把内容和头部一起下移，拖过头部高度后松手即进入刷新
 * 并回调 OnRefreshListener.onRefresh；finishRefresh 后收起。
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
	private final int mTouchSlop;
	private final int mDefaultTrigger;
	private ClassicsHeader mHeader;
	private OnRefreshListener mOnRefreshListener;
	private boolean mRefreshing;
	private boolean mDragging;
	private float mDownY;
	private int mOffset;

	public SmartRefreshLayout(Context context) {
		this(context, null);
	}

	public SmartRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mDefaultTrigger = (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
		return this;
	}

	@Override
	public RefreshLayout setRefreshHeader(ClassicsHeader header) {
		if (mHeader != null) {
			removeView(mHeader);
		}
		mHeader = header;
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return this;
	}

	@Override
	public RefreshLayout finishRefresh(int delayed) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mHeader != null) {
					mHeader.setText(ClassicsHeader.REFRESH_HEADER_FINISH);
				}
				mRefreshing = false;
				setOffset(0);
			}
		}, delayed);
		return this;
	}

	/** 内容是头部以外的第一个子视图 */
	private View content() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != mHeader) {
				return getChildAt(i);
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View content = content();
		int width = 0;
		int height = 0;
		if (content != null) {
			measureChild(content, widthMeasureSpec, heightMeasureSpec);
			width = content.getMeasuredWidth();
			height = content.getMeasuredHeight();
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
		if (mHeader != null) {
			mHeader.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View content = content();
		int left = getPaddingLeft();
		int top = getPaddingTop() + mOffset;
		if (content != null) {
			content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
		}
		if (mHeader != null) {
			mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				mDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				View content = content();
				if (!mRefreshing && ev.getY() - mDownY > mTouchSlop
						&& (content == null || !content.canScrollVertically(-1))) {
					mDragging = true;
					mDownY = ev.getY();
				}
				break;
			default:
				break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!mDragging && !mRefreshing && ev.getY() - mDownY > mTouchSlop) {
					mDragging = true;
					mDownY = ev.getY();
				}
				if (mDragging) {
					setOffset(Math.max(0, (int) ((ev.getY() - mDownY) / 2)));
					if (mHeader != null) {
						mHeader.setText(mOffset >= trigger() ? ClassicsHeader.REFRESH_HEADER_RELEASE
								: ClassicsHeader.REFRESH_HEADER_PULLING);
					}
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDragging) {
					mDragging = false;
					if (mOffset >= trigger()) {
						startRefresh();
					} else {
						setOffset(0);
					}
				}
				return true;
			default:
				return true;
		}
	}

	private int trigger() {
		return mHeader != null && mHeader.getMeasuredHeight() > 0 ? mHeader.getMeasuredHeight() : mDefaultTrigger;
	}

	private void startRefresh() {
		mRefreshing = true;
		setOffset(trigger());
		if (mHeader != null) {
			mHeader.setText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
		}
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	private void setOffset(int offset) {
		mOffset = offset;
		requestLayout();
	}
}
