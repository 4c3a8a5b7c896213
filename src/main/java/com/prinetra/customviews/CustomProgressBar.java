/*
 * Draws a grey track, a coloured fill and a centred label from mState, mProgress and mMax. Each
 * setter updates one value and calls invalidate(), so onDraw repaints; call setMax before
 * setProgress, since progress is clamped to the max current at that moment.
 */
package com.prinetra.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载页底部的进度条按钮：按状态显示文字，下载中显示进度
 * 101 未下载，102 下载中，103 已暂停，104 下载完成，105 需要登录，106/107 余额不足
 */
public class CustomProgressBar extends View {
	private int mState = 101;
	private int mMax = 1;
	private int mProgress = 0;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mRect = new RectF();

	public CustomProgressBar(Context context) {
		this(context, null);
	}

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getState() {
		return mState;
	}

	public void setState(int state) {
		mState = state;
		invalidate();
	}

	public void setMax(int max) {
		// A max of 0 or less becomes 1, keeping the division in onDraw off zero.
		mMax = max > 0 ? max : 1;
		invalidate();
	}

	public void setProgress(int progress) {
		// Clamps into 0..mMax: with mMax 10, 15 becomes 10 and -3 becomes 0; a later smaller
		// setMax does not reclamp it.
		mProgress = Math.max(0, Math.min(progress, mMax));
		invalidate();
	}

	public int getProgress() {
		return mProgress;
	}

	/** 当前状态下显示的文字 */
	public String getText() {
		switch (mState) {
		case 102:
			return "正在下载 " + mProgress + "/" + mMax;
		case 103:
			return "继续下载 " + mProgress + "/" + mMax;
		case 104:
			return "下载完成";
		case 105:
			return "登录后下载";
		case 106:
		case 107:
			return "余额不足，去充值";
		default:
			return "全部下载";
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(0xFFE0E0E0);
		mRect.set(0, 0, w, h);
		canvas.drawRect(mRect, mPaint);
		mPaint.setColor(mState == 104 ? 0xFF4CAF50 : 0xFF3399FF);
		// States 101 and 104 fill the whole width; otherwise width scales by progress, e.g. w 300
		// with 3 of 10 gives 90.
		float done = mState == 104 ? w : (mState == 101 ? w : w * mProgress / (float) mMax);
		mRect.set(0, 0, done, h);
		canvas.drawRect(mRect, mPaint);
		// White once the fill reaches half (5 of 10) or is full, dark grey otherwise.
		mPaint.setColor(mState == 101 || mState == 104 || mProgress * 2 >= mMax ? 0xFFFFFFFF : 0xFF333333);
		mPaint.setTextSize(h * 0.4f);
		mPaint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Subtracting half of ascent plus descent centres the glyphs vertically.
		canvas.drawText(getText(), w / 2f, h / 2f - (fm.ascent + fm.descent) / 2f, mPaint);
	}
}
