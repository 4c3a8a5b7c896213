/*
 * Converts dp to pixels by display density, rounded to nearest: 3dp at density 1.5 gives 4.5 + 0.5
 * = 5 px.
 */
package com.prinetra.reader.utils;

import android.content.Context;

public class Wf_DimesUtils {

	/** dp -> px(四舍五入) */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
