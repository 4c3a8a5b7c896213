/*
 * The page view a page turner drives: turning, boundary checks, redraw requests, and the page's
 * size, Context and Resources.
 */
package com.prinetra.reader.i;

import android.content.Context;
import android.content.res.Resources;

/**
 * 翻页控制器所操作的阅读页面
 */
public interface _ReaderPageI {

	void prePage();

	void nextPage();

	boolean isFirstPage();

	boolean isBookFirst();

	boolean isLastPage();

	void postInvalidate();

	void postInvalidateDelayed(long delayMillis);

	int getPageWidth();

	int getPageHeight();

	Context getContext();

	Resources getResources();
}
