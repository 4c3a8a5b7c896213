/*
 * Shows a PDF file in a ViewPager, one page per screen, using the platform PdfRenderer. The
 * constructor opens the file read-only and keeps both the descriptor and the renderer. If that
 * fails, the renderer stays null, getCount reports zero pages and the pager shows nothing. Each
 * instantiateItem call renders its page synchronously into a new screen-wide bitmap. It wraps the
 * bitmap in an ImageView that also serves as the page key, with a per-view touch listener that
 * turns short taps into OnPageClickListener calls. close releases the renderer and file and
 * belongs after the pager stops creating pages, since renderPage needs an open renderer.
 */
package com.prinetra.reader.otherread.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * PDF 的每一页一屏: 用系统的 PdfRenderer 把页面画成与屏幕等宽的图片
 */
public class PDFPagerAdapter extends PagerAdapter {

	Context context;
	/**
	 * Null when opening failed; getCount then reports 0, which keeps the pager from asking
	 * instantiateItem for any page.
	 */
	PdfRenderer renderer;
	ParcelFileDescriptor descriptor;
	int offScreenSize;
	OnPageClickListener pageClickListener;

	PDFPagerAdapter(Context context, String pdfPath, int offScreenSize, OnPageClickListener listener) {
		this.context = context;
		this.offScreenSize = offScreenSize;
		this.pageClickListener = listener;
		try {
			descriptor = ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
			renderer = new PdfRenderer(descriptor);
		} catch (IOException e) {
			e.printStackTrace();
			renderer = null;
		}
	}

	@Override
	public int getCount() {
		return renderer == null ? 0 : renderer.getPageCount();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself, so identity is enough to match a page to
		// its view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setBackgroundColor(Color.WHITE);
		image.setImageBitmap(renderPage(position));
		image.setOnTouchListener(new TapListener());
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	Bitmap renderPage(int position) {
		PdfRenderer.Page page = renderer.openPage(position);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// Height keeps the page's aspect ratio at screen width, using integer math: a 1080 px
		// screen and a 612x792 page give 1080*792/612 = 1397. Both max(1, ...) guards keep the
		// divisor and the bitmap height at least 1.
		int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Filling white first gives pages with transparent areas a white background in the bitmap.
		bitmap.eraseColor(Color.WHITE);
		page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
		// PdfRenderer allows only one open page at a time, so the page is closed before the next
		// render.
		page.close();
		return bitmap;
	}

	/** 按下后几乎没移动就抬起算一次点击 */
	class TapListener implements View.OnTouchListener {
		/**
		 * Press position from the last ACTION_DOWN, compared on ACTION_UP.
		 */
		float downX, downY;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downX = event.getX();
				downY = event.getY();
			} else if (event.getAction() == MotionEvent.ACTION_UP && pageClickListener != null) {
				int slop = ViewConfiguration.get(context).getScaledTouchSlop();
				// The tap counts only if the finger stayed within the system touch slop on both
				// axes. The coordinates are then divided by the view size, so a tap at x=540 on a
				// 1080 px wide view reports 0.5.
				if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
					pageClickListener.onPageTap(v, event.getX() / v.getWidth(), event.getY() / v.getHeight());
				}
			}
			// Consuming every event, including ACTION_DOWN, keeps later events of the gesture,
			// such as ACTION_UP, coming to this listener.
			return true;
		}
	}

	/** 关闭文件 */
	public void close() {
		// The renderer is closed before the descriptor it reads from.
		try {
			if (renderer != null)
				renderer.close();
			if (descriptor != null)
				descriptor.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects the constructor arguments. create opens the file at once, so a bad path yields an
	 * adapter with zero pages rather than an exception.
	 */
	public static class Builder {
		Context context;
		String pdfPath = "";
		int offScreenSize = 1;
		OnPageClickListener pageClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setPdfPath(String pdfPath) {
			this.pdfPath = pdfPath;
			return this;
		}

		public Builder setOffScreenSize(int offScreenSize) {
			this.offScreenSize = offScreenSize;
			return this;
		}

		public Builder setOnPageClickListener(OnPageClickListener listener) {
			this.pageClickListener = listener;
			return this;
		}

		public PDFPagerAdapter create() {
			return new PDFPagerAdapter(context, pdfPath, offScreenSize, pageClickListener);
		}
	}
}
