/*
 * Turns server text that may hold HTML into a Spanned, mapping each line-break style to <br>
 * because HTML collapses raw newlines.
 */
package com.prinetra.utils;

import android.text.Html;
import android.text.Spanned;

/**
 * 服务器给的文本(可带 html 标签)转成可显示的 Spanned, 换行保留
 */
public class FormatConver {

	public static Spanned str2htm(String str) {
		if (str == null) {
			str = "";
		}
		// "\r\n" goes first so a Windows break becomes one <br>, not two.
		String html = str.replace("\r\n", "<br>").replace("\n", "<br>").replace("\r", "<br>");
		return Html.fromHtml(html);
	}
}
