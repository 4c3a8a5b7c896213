/*
 * Constants for the reader. Reader_ControlCenter passes paddingLeft and paddingTop to the page
 * style, and a saved background position must stay within 0–5 to index BACKGROUND_ID_GROUP.
 */
package com.prinetra.reader.commont;

import com.prinetra.mainapp.R;

/**
 * 阅读器常量: 六种页面背景色(颜色资源 id, 下标即设置中保存的背景位置)与页面边距(px)
 */
public class Reader_Constant {

	public static final int[] BACKGROUND_ID_GROUP = new int[] {
			R.color.nomal_readpage_gray, R.color.nomal_readpage_yellow,
			R.color.nomal_readpage_green, R.color.nomal_readpage_blue,
			R.color.nomal_readpage_pink, R.color.nomal_readpage_gray_deep };

	public static final int paddingLeft = 30;
	public static final int paddingTop = 30;
}
