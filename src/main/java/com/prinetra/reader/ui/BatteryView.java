/*
 * Draws a battery icon whose fill tracks a power level, recolored for night mode.
 */
package com.prinetra.reader.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.prinetra.reader.set.Reader_SetUtils;

/**
 * 阅读页右下角的电池: 外框、电池头和按电量(0-100)填充的内部
 */
public class BatteryView extends View {

	int mPower = 100;
	Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BatteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshTheme();
	}

	public void setPower(int power) {
		// Clamped to 0-100, so setPower(150) draws a full battery and -5 an empty one.
		mPower = Math.max(0, Math.min(100, power));
		invalidate();
	}

	/** 日间/夜间切换后换电池颜色 */
	public void refreshTheme() {
		mPaint.setColor(Reader_SetUtils.getInstance().isNight() ? 0xff757575 : 0xff999999);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight();
		// The cap takes a tenth of the width: with w=50 and h=20 the body outline spans x 1-44 and
		// the cap x 45-50 over y 6.7-13.3.
		float cap = w / 10;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2);
		canvas.drawRect(1, 1, w - cap - 1, h - 1, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(w - cap, h / 3, w, h * 2 / 3, mPaint);
		// The fill sits 3 px inside the 2 px outline and its width scales with mPower: at 50 with
		// w=50 it runs from 3 to 3+39*0.5 = 22.5.
		canvas.drawRect(3, 3, 3 + (w - cap - 6) * mPower / 100, h - 3, mPaint);
	}
}
