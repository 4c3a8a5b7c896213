/*
 * Supplies the previous, current and next page objects of type T and moves between pages and
 * chapters. The has and is queries let callers check bounds before moving. nextPage takes the
 * book, and a registered OnRequestChapterLintener receives an int type through request.
 */
package com.prinetra.reader.i;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.reader.content.Reader_ChapterInfo;

/**
 * 为阅读页提供上一页、当前页、下一页
 */
public interface _ReaderPageProviderI<T> {

	boolean hasPrePage();

	boolean hasNextPage();

	boolean isFirstPage();

	boolean isBookFirst();

	boolean isLastPage();

	boolean hasPreChapter();

	boolean hasNextChapter();

	boolean isFirstChapter();

	boolean isLastChapter();

	T getPrePage();

	T getCurPage();

	T getNextPage();

	void prePage();

	void nextPage(Nomal_Book book);

	void preChapter();

	void nextChapter();

	void setOnRequestChapterListener(OnRequestChapterLintener lintener);

	void setChapterInfo(Reader_ChapterInfo info);

	interface OnRequestChapterLintener {
		void request(int type);
	}
}
