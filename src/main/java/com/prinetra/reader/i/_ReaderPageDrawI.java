/*
 * Contract for a drawable page, painted onto a Canvas with a page style and the current book, plus
 * clear.
 */
package com.prinetra.reader.i;

import android.graphics.Canvas;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.reader.content.Reader_PageStyle;

/**
 * 一页可绘制的内容
 */
public interface _ReaderPageDrawI {

	void clear();

	void onPageDraw(Canvas canvas, Reader_PageStyle style, Nomal_Book book);
}
