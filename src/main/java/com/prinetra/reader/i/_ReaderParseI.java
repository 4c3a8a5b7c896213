/*
 * Lays chapter text out into page objects of type T from an offset, forward or backward, while
 * tracking the read position, the boundaries and the file size.
 */
package com.prinetra.reader.i;

import com.prinetra.reader.content.Reader_PageStyle;

/**
 * 章节正文的排版解析: 从某个位置向后(nextPage)或向前(prePage)排出一页
 */
public interface _ReaderParseI<T> {

	T nextPage(T savedBean, Reader_PageStyle style, int offset);

	T prePage(T savedBean, Reader_PageStyle style, int offset);

	int getCurrentPosition();

	void setCurrentReadPosition(int offset);

	boolean isLastPage();

	boolean isFirstPage();

	int getFileSize();
}
