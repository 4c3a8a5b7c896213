/*
 * Receives taps on a rendered PDF page, positioned as fractions of the view size.
 */
package com.prinetra.reader.otherread.pdfview;

import android.view.View;

/**
 * 点击 PDF 页面: ratioX / ratioY 为点击处在页面宽、高上的比例(0-1)
 */
public interface OnPageClickListener {

	void onPageTap(View view, float ratioX, float ratioY);
}
