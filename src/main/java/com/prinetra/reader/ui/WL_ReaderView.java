/*
 * Shows the reader page by forwarding drawing, touch input and scroll-animation ticks to a
 * ReaderBookPageControl; until initDrawControl supplies one, the view draws nothing.
 */
package com.prinetra.reader.ui;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.prinetra.reader.WL_Reader;

/**
 * 阅读视图: 绘制、触摸与滚动动画都交给翻页控制器
 */
public class WL_ReaderView extends View {

	ReaderBookPageControl mControl;

	public WL_ReaderView(WL_Reader reader) {
		super(reader);
	}

	public void initDrawControl(ReaderBookPageControl control) {
		mControl = control;
		// postInvalidate may be called off the UI thread and schedules onDraw, so the first page
		// appears once the control is set.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mControl != null) {
			mControl.drawPage(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mControl != null) {
			mControl.touchEvent(event);
		}
		// Returns true even without a control so the view keeps getting the rest of the gesture.
		return true;
	}

	@Override
	public void computeScroll() {
		if (mControl != null) {
			mControl.computeScroll();
		}
	}
}
