/*
 * Single-line text view that scrolls its content leftward by hand, three pixels every 50 ms, by
 * posting itself as a Runnable to its own queue. setText records the text's pixel width, which run
 * uses to tell when the text has fully left the view. The loop pauses when the screen turns off
 * and restarts when it turns on.
 */
package com.prinetra.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class BulletinView extends TextView implements Runnable {
	private int scrollOffset;
	private int textWidth;
	private boolean paused;
	private String content;

	public BulletinView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paused = false;
		initView();
	}

	public BulletinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paused = false;
		
		initView();
	}

	public BulletinView(Context context) {
		super(context);
		paused = false;
		
		initView();
	}

	private void initView() {
		setClickable(true);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setGravity(0x10 | Gravity.LEFT);
	
	}

	private void startScrolling() {
		paused = false;
		// Dropping any pending run first keeps a single loop alive, since two loops would scroll
		// at double speed.
		removeCallbacks(this);
		post(this);
	}

	public void onScreenStateChanged(int i) {
		super.onScreenStateChanged(i);
		
		if (SCREEN_STATE_ON == i)
			startScrolling();
		else
			paused = true;
	}

	public void run() {
		// A zero width, as with empty text, ends the loop without rescheduling.
		if (textWidth <= 0)
			return;
		scrollOffset += 3; // scroll three pixels horizontally
		scrollTo(scrollOffset, 0);
		// A paused view still takes this one step but posts no next one.
		if (!paused) {
			// Example: text 200 px wide in a 100 px view scrolls to 3, 6 … 201, then jumps to -100
			// so the text re-enters from the right edge.
			if (getScrollX() >= textWidth) {
				scrollOffset = -getWidth(); // restart from beyond the right
											// edge of the view
				scrollTo(scrollOffset, 0);
			}
			postDelayed(this, 50);
		}
	}

	public void setOneData(String content) {
		// Null or empty content is ignored, which leaves the previous text and scroll state in
		// place.
		if (content != null && !content.equals("")) {
			this.content = content;
			setText(content);
			setTag(content);			
			startScrolling();		
		}
	}
	
	@Override
    public void setText(final CharSequence text, final BufferType type) {
                super.setText(text, type);

                // Measured on every setText call, including the one from setOneData, so run always
                // compares against the current text.
                textWidth = (int) getPaint().measureText(getText().toString());
    }

}
