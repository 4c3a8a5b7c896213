/*
 * Shows a PDF as swipeable pages. Construction runs init, which makes the pager clickable and
 * installs an adapter built from the PDF path, the off-screen limit and a listener that turns side
 * taps into page changes.
 */
package com.prinetra.reader.otherread.pdfview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

public class PDFViewPager extends ViewPager {
	protected Context context;

	public PDFViewPager(Context context,String pdfpath) {
		super(context);
		this.context = context;
		init(pdfpath);
	}

	protected void init(String pdfpath) {
		setClickable(true);
		initAdapter(context,pdfpath);
	}


	/**
	 * The off-screen size is the pager's own limit at build time, which is ViewPager's default of
	 * 1 here.
	 */
	protected void initAdapter(Context context, String pdfpath) {
		setAdapter(new PDFPagerAdapter.Builder(context)
				.setPdfPath(pdfpath)
				.setOffScreenSize(getOffscreenPageLimit())
				.setOnPageClickListener(clickListener)
				.create());
	}
	// Tapping the left third goes back a page, the right third goes forward
	private OnPageClickListener clickListener = new OnPageClickListener() {
		@Override
		public void onPageTap(View view, float ratioX, float ratioY) {
			// Example: with 5 pages and page 3 showing, ratioX 0.8 goes to page 4 and ratioX 0.5
			// stays put. With no adapter the count is 0, so forward taps do nothing.
			int currentPostion = getCurrentItem();
			int pageCount = getAdapter() == null ? 0 : getAdapter().getCount();
			if (ratioX < 0.33f && currentPostion > 0) {
				currentPostion--;
				setCurrentItem(currentPostion);
			} else if (ratioX >= 0.67f && currentPostion < pageCount - 1) {
				currentPostion++;
				setCurrentItem(currentPostion);
			}
		}                
	};
	 @Override  
	 public boolean onInterceptTouchEvent(MotionEvent ev) {  
	  // An IllegalArgumentException from ViewPager is printed, and the event is then not
	  // intercepted.
	  try {  
	   return super.onInterceptTouchEvent(ev);  
	  } catch (IllegalArgumentException e) {
	   e.printStackTrace();  
	  }  
	  return false;  
	}  
}
