/*
 * Shows a local PDF taken from the Intent's data in a PDFViewPager. The pager is built once and
 * returned again on later view creations, and its adapter is closed when the fragment is
 * destroyed.
 */
package com.prinetra.reader.otherread;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinetra.reader.otherread.pdfview.PDFPagerAdapter;
import com.prinetra.reader.otherread.pdfview.PDFViewPager;

import org.elrivex.mini.fm.BaseFm;
import org.elrivex.mini.utils.ToastUtil;

import java.io.File;

/**
 * 阅读本地 PDF(页面 30, Intent 的 data 是文件): 一页一屏, 点左右三分之一翻页
 */
public class ReadPDF extends BaseFm {

	String pdfPath;
	PDFViewPager pdfViewPager;

	@Override
	public void init(Intent intent) {
		super.init(intent);
		if (intent != null && intent.getData() != null) {
			pdfPath = Uri.decode(intent.getData().getPath());
			// The title is the file name: /sdcard/a.pdf gives a.pdf.
			title = new File(pdfPath).getName();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onCreateOk runs only on the first creation. A missing or non-file path shows a toast,
		// and the pager is still built with that path or with "".
		if (pdfViewPager == null) {
			if (pdfPath == null || !new File(pdfPath).isFile()) {
				ToastUtil.showImageToast(false, "加载出错，无法打开");
			}
			pdfViewPager = new PDFViewPager(getActivity(), pdfPath == null ? "" : pdfPath);
			onCreateOk();
		}
		return pdfViewPager;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pdfViewPager != null && pdfViewPager.getAdapter() != null) {
			((PDFPagerAdapter) pdfViewPager.getAdapter()).close();
		}
	}
}
