/*
 * A SeekBar turned a quarter turn. Measuring swaps width and height, drawing rotates the canvas,
 * and touches map the vertical position to progress while telling EpubReaderFragment to keep its
 * seekbar shown or to schedule hiding it.
 */
package com.prinetra.reader.otherread.epubview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.prinetra.reader.otherread.EpubReaderFragment;

/**
 * 竖直的进度条: 顶端为 0, 底端为最大值; 拖动时进度条保持显示
 */
public class VerticalSeekbar extends SeekBar {

	EpubReaderFragment fragment;

	public VerticalSeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFragment(EpubReaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measured with the specs swapped and the result swapped back, so the bar's length runs
		// along the view's height.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Passes the sizes swapped, so the superclass lays its track out along the height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// Rotating by 90 degrees and then translating by minus the width puts the horizontal
		// drawing back inside the view, running top to bottom.
		canvas.rotate(90);
		canvas.translate(0, -getWidth());
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				if (fragment != null)
					fragment.cancelHideSeekbar();
				// Example: max 100, height 400 and y 100 give 25. A y above the top or below the
				// bottom is clamped to 0..max, and Math.max avoids dividing by a zero height.
				int progress = (int) (getMax() * event.getY() / Math.max(1, getHeight()));
				setProgress(Math.max(0, Math.min(getMax(), progress)));
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (fragment != null)
					fragment.scheduleHideSeekbar();
				break;
			default:
				break;
		}
		// Every event is consumed while the bar is enabled, so parent views do not receive the
		// drag.
		return true;
	}
}
