/*
 * Tells EpubReaderFragment about touches so it can show its seekbar and later schedule hiding it,
 * and forwards vertical scroll offsets to a ScrollListener.
 */
package com.prinetra.reader.otherread.epubview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.prinetra.reader.otherread.EpubReaderFragment;

/**
 * 章节网页: 滚动时报告位置; 触摸时显示进度条, 松手 3 秒后隐藏
 */
public class ObservableWebView extends WebView {

	public interface ScrollListener {
		void onScroll(int progress);
	}

	EpubReaderFragment fragment;
	ScrollListener scrollListener;

	public ObservableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFragment(EpubReaderFragment fragment) {
		this.fragment = fragment;
	}

	public void setScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// t is the new vertical scroll offset in pixels, passed on unchanged as progress.
		if (scrollListener != null)
			scrollListener.onScroll(t);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both the fragment and the listener are optional; when neither is set, events only reach
		// WebView.
		if (fragment != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				fragment.cancelHideSeekbar();
				fragment.showSeekbar();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				fragment.scheduleHideSeekbar();
			}
		}
		// Every touch is still passed to WebView, so scrolling and links keep working.
		return super.onTouchEvent(event);
	}
}
