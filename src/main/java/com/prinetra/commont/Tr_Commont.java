/*
 * Integer view-type constants for list rows. They run consecutively from 0 to 9, which fits
 * Android adapters' rule that view types lie between zero and the type count minus one.
 */
package com.prinetra.commont;

public class Tr_Commont {
	public static final int TYPE_BOOKITEM = 0;// book_item
	public static final int TYPE_BOOKINFO = 1;
	public static final int TYPE_BOOKINFO_DIA = 2;
	public static final int TYPE_CHAPTER = 3;
	public static final int TYPE_TITLE_BAR = 4;// title bar
	public static final int TYPE_COMMENT = 5;
	public static final int TYPE_WRITECOMMENT = 6;
	public static final int TYPE_SAMETYPLE = 7;
	public static final int TYPE_BOOKDISCOUNT = 8;
	public static final int EMPT_VIEW = 9;
}
