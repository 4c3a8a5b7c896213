/*
 * Keeps two public chapter lists, both created empty, so callers can add to them or iterate them
 * without a null check unless they reassign the fields.
 */
package com.prinetra.commont.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍详情页的章节行：最新章节与当前（继续阅读）章节。
 */
@SuppressWarnings("serial")
public class Base_ChapterTabBeam extends Base_Bean {

	public List<Bean_Chapter> lastChapter = new ArrayList<Bean_Chapter>();
	public List<Bean_Chapter> currentChapter = new ArrayList<Bean_Chapter>();
}
