package com.prinetra.reader.utils;

import android.content.Context;

public class Wf_DimesUtils {

	/**
	 * dp 转为 px(四舍五入)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
