/*
 * Draws an ImageView's normal content through a circular clip centred in the view, with a radius
 * of half the shorter side.
 */
package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示的 ImageView(头像): 按内切圆裁剪后再画
 */
public class Wf_RoundImageView extends ImageView {

	private final Path mClipPath = new Path();

	public Wf_RoundImageView(Context context) {
		super(context);
	}

	public Wf_RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Wf_RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (w == 0 || h == 0) {
			return;
		}
		mClipPath.reset();
		// Example: 200 by 100 gives centre (100, 50) and radius 50, so the left and right ends are
		// cut away.
		mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		// Restoring to the saved count removes the clip again, so later drawing on this canvas is
		// not clipped.
		int save = canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
