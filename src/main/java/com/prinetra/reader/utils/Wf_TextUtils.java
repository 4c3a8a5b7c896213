/*
 * Counts how many leading characters of a string fit within a pixel width.
 */
package com.prinetra.reader.utils;

import android.graphics.Paint;

public class Wf_TextUtils {
	
	// 测量绘制宽度
		public static int breadString(String text, Paint paint, float width) {
			float[] widths = new float[text.length()];
			// Measures forward from the string's start; the per-character widths are filled but
			// not returned.
			int num = paint.breakText(text, true, width, widths);

			return num;
		}
}
