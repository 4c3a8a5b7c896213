// Small replacement for the AVLoadingIndicatorView library, which Maven Central does not serve.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** 加载中的转圈：可见时画一段旋转的圆弧 */
public class AVLoadingIndicatorView extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mAngle;

	public AVLoadingIndicatorView(Context context) {
		this(context, null);
	}

	/**
	 * Reads no attributes, so the arc shape and gray color are fixed; the library takes
	 * indicatorName and indicatorColor from XML.
	 */
	public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
		mPaint.setColor(Color.GRAY);
	}

	public void show() {
		clearAnimation();
		setVisibility(VISIBLE);
	}

	public void hide() {
		clearAnimation();
		setVisibility(GONE);
	}

	public void smoothToShow() {
		show();
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(200);
		startAnimation(fadeIn);
	}

	public void smoothToHide() {
		AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
		fadeOut.setDuration(200);
		fadeOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setVisibility(GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		startAnimation(fadeOut);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = mPaint.getStrokeWidth();
		mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(mOval, mAngle, 270, false, mPaint);
		if (getVisibility() == VISIBLE) {
			mAngle = (mAngle + 10) % 360;
			postInvalidateDelayed(30);
		}
	}
}
