/*
 * Hides a view while the list moves toward later rows and brings it back when it moves toward
 * earlier ones. bindPoppyViewOnListView installs a scroll listener that compares each callback's
 * first visible position and top offset with the previous one. setPoppyViewShown animates
 * translationY, and mShown, starting true, keeps repeated calls from restarting the animation.
 */
package org.elrivex.mini.ui;

import android.view.View;
import android.widget.AbsListView;

/**
 * 跟着列表滚动显示/隐藏一个视图(如顶部或底部的栏): 往下翻时滑出(朝离它近的父视图边缘), 往回翻时滑回
 */
public class PoppyViewHelper {

	private final View mPoppyView;
	private boolean mShown = true;

	public PoppyViewHelper(View poppyView) {
		mPoppyView = poppyView;
	}

	/** 接管列表的滚动监听; onScrollListener 不为 null 时照样转给它 */
	public void bindPoppyViewOnListView(AbsListView listView,
			final AbsListView.OnScrollListener onScrollListener) {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// -1 means there was no earlier callback, so the first one only records the position.
			int lastFirst = -1;
			int lastTop;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
							totalItemCount);
				}
				int top = view.getChildCount() == 0 ? 0 : view.getChildAt(0).getTop();
				if (lastFirst >= 0) {
					// Example: the first row stays 3 while its top goes from -10 to -40, so
					// content moved up and the view hides; an unchanged position and top changes
					// nothing.
					if (firstVisibleItem > lastFirst
							|| (firstVisibleItem == lastFirst && top < lastTop)) {
						setPoppyViewShown(false);
					} else if (firstVisibleItem < lastFirst
							|| (firstVisibleItem == lastFirst && top > lastTop)) {
						setPoppyViewShown(true);
					}
				}
				lastFirst = firstVisibleItem;
				lastTop = top;
			}
		});
	}

	private void setPoppyViewShown(boolean shown) {
		if (mPoppyView == null || shown == mShown) {
			return;
		}
		mShown = shown;
		float y = 0;
		if (!shown) {
			int parentHeight = mPoppyView.getParent() instanceof View
					? ((View) mPoppyView.getParent()).getHeight() : 0;
			// Slides out past the nearer parent edge: with a parent 1000 tall, a view at top 0,
			// bottom 120 gives y = -120, and a view at top 900 gives y = 100.
			if (mPoppyView.getTop() < parentHeight / 2) {
				y = -mPoppyView.getBottom();
			} else {
				y = parentHeight - mPoppyView.getTop();
			}
		}
		mPoppyView.animate().translationY(y).setDuration(300).start();
	}
}
