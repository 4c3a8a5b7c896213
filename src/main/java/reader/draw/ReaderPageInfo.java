/*
 * Holds the geometry, paints and colours of a reader page. Every setter that changes size,
 * padding, line padding or font size calls refreshLayout. refreshLayout recomputes how many lines
 * fit and how leftover height is spread between them, and DrawTextBean reads those values. Font
 * size is shared with the ReaderSettings singleton, both read at construction and written back on
 * every change. Drawing helpers pick colours from the night-mode setting each time they run, so
 * colours set earlier can be overwritten.
 */
package reader.draw;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.prinetra.reader.WL_Reader;

import app.base.core.context.AppContext;
import app.main.reader.metrics.DensityUtil;
import app.reader.pageturn.ReaderPageLoader;
import app.reader.settings.ReaderSettings;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 封装阅读页面的信息
 * 
 */
public class ReaderPageInfo {

	public Paint mPaint;
	public int mFontSize;
	public int mFontColor;
	public int mWidth;
	public int mHeight; 
	public int mPaddingLeft;
	public int mPaddingRight;
	public int mPaddingTop;
	public int mPaddingBottom;
	public int mPageTopHeight;
	public int mPageBottomHeight;
	/**
	 * Extra height added to each line inside getLineHeight.
	 */
	public float mLinePadding;
	/**
	 * Leftover content height divided among lines, recomputed by computeLineCount.
	 */
	public float mLineHeightPadding;
	public float mSegmentPadding;
	/**
	 * Segment ends per cycle in DrawTextBean.fill; mSegmetPaddingM makes the segment gap half a
	 * line height.
	 */
	public int mSegmetCount = 2;
	public float mSegmetPaddingM = 1f / 2;
	public int mLineCount;
	public int mBackground;
	public int mBarHeight;  
	public boolean isDay = true;
	public ReaderPageLoader reader;
	public int chapterIndex;
	public int nightModeBackgroundColor = 0xff1d1d1f;
	/**
	 * Pixel sizes converted from dp once, when the object is created.
	 */
	public float mSmallSize = DensityUtil.dpToPx(AppContext.getContext(), 8);
	public float mLargeSize = DensityUtil.dpToPx(AppContext.getContext(), 16);
	public float mSmallMargin = DensityUtil.dpToPx(AppContext.getContext(), 4f);
	public float mTinyMargin = DensityUtil.dpToPx(AppContext.getContext(), 2f);
	public float mBatteryStrokeWidth = 2;
	/**
	 * Field initializers run top to bottom, so these derived values use the stroke width and sizes
	 * declared above them. For example, a 16 px large size gives 16 - 2 - 2 = 12.
	 */
	public float mBatteryStrokeInternalSpace = mBatteryStrokeWidth / 2;
	public float mInnerSmallSize = mSmallSize - mBatteryStrokeWidth - mBatteryStrokeInternalSpace * 2;
	public float mInnerLargeSize = mLargeSize - mBatteryStrokeWidth - mBatteryStrokeInternalSpace * 2;
	public float mBatteryPercent = 0;
	public Calendar mCalendar = Calendar.getInstance();

	// ------- 绘制辅助对象 -------------------
	public Paint mFooterPaint;
	public Paint mTimePaint;
	public Paint mTitlePaint;

	/**
	 * Paint size and colour are set first so the layout computed by the three setters below uses
	 * real font metrics; padding fields are still zero here.
	 */
	public ReaderPageInfo() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(ReaderSettings.getInstance().getFontColor());   
		mPaint.setTextSize(ReaderSettings.getInstance().getFontSize());
		setHeight(ReaderSettings.getInstance().getPageHeight());
		setWidth(ReaderSettings.getInstance().getPageWidth());
		setFontSize(ReaderSettings.getInstance().getFontSize());
	}
	/**
	 * The line count is the whole number of lines that fit in the height left after padding,
	 * header, footer and bar. The remainder is shared out so the lines fill the area.
	 */
	public final void computeLineCount() {
		float fullLineHeight = getLineHeight();
		float contentHeight = getHeight() 
				- getPaddingTop()
				- getPaddingBottom()
				- getPageTopHeight()
				- getPageBottomHeight()
				- getBarHeight();
		// Example: 930 px of content with 60 px lines gives 15 lines and 30 px left over, so 2 px
		// per line.
		mLineCount = (int) Math.floor(contentHeight / fullLineHeight);
		// With zero lines this is a float division by zero, which gives a non-finite value rather
		// than throwing.
		mLineHeightPadding = (contentHeight - (fullLineHeight * mLineCount))
				/ mLineCount;
	}

	public final void computeSegmentPadding() {
		mSegmentPadding = getLineHeight() * mSegmetPaddingM;
	}

	public void setBackgroundColor(int color) {
		mBackground = color;
	}

	public void setBarPaint(Paint barPaint) {
	}

	public void setFooterPaint(Paint footerPaint) {
		this.mFooterPaint = footerPaint;
	}

public void setTimePaint(Paint timepaint) {
		mTimePaint = timepaint;
	}
	public void setBatteryPaint(Paint timepaint) {
	
	}


	public void setTitlePaint(Paint titlePaint) {
		this.mTitlePaint = titlePaint;
	}

	public void setFontColor(int color) {
		mFontColor = color;
		mPaint.setColor(color);
	}

	/**
	 * Writing back to ReaderSettings makes this size the stored setting, then the layout is
	 * recomputed for the new font metrics.
	 */
	public void setFontSize(int fontSize) {  		
		mPaint.setTextSize(fontSize);
		mFontSize = fontSize;
		ReaderSettings.getInstance().setFontSize(fontSize); 
		refreshLayout();
	}

	public void setHeight(int pageHeight) {
		this.mHeight = pageHeight;
		refreshLayout();
	}
	/**
	 * The argument is not used; the day state comes only from the night-mode setting.
	 */
	public void reredayMode(boolean day) {
		isDay = !ReaderSettings.getInstance().isNightMode();
	}
	/**
	 * Negative indexes are clamped to 0. The loader is created only on the first call, so later
	 * calls keep the first WL_Reader.
	 */
	public void setReader(WL_Reader pp,int index) {
		chapterIndex=index;
		if (index<0) {
			chapterIndex=0;
		}
		if (reader==null) {
			reader=new ReaderPageLoader(pp);
		}
	}
	public void setPadding(int left,int right, int top, int bottom) {
		mPaddingLeft = left;
		mPaddingRight=right;
		mPaddingTop = top;
		mPaddingBottom = bottom;
		refreshLayout();
	}
	public void setPageBottomHeight(int pageBottomHeight) {
		mPageBottomHeight=pageBottomHeight;
		refreshLayout();
	}
	public void setLinePadding(int LinePadding) {
		mLinePadding=LinePadding;
		refreshLayout();
	}
	public void setPageTopHeight(int pageTopHeight) {
		mPageTopHeight=pageTopHeight;
		refreshLayout();
	}

	public void setWidth(int pageWidth) {
		this.mWidth = pageWidth;
		refreshLayout();
	}
	public void setHeaderPaint(Paint headerPaint) {	
	}

	/**
	 * Only the paint changes here; the layout is not recomputed.
	 */
	public void setBold(boolean flag) {	 
	       this.mPaint.setFakeBoldText(flag);
	}
	
	//======= 绘制相关start ======================
	
	
	public void drawBackground(Canvas canvas) {
		 // Reads night mode on every draw and sets the text colour to match, replacing any colour
		 // set through setFontColor.
		 boolean isDay = !ReaderSettings.getInstance().isNightMode();
		 this.isDay = isDay;
		if (isDay) {
			canvas.drawColor(getBackground());
			setFontColor(0xff454545); 
		} else if (!isDay) {
			canvas.drawColor(nightModeBackgroundColor);
			setFontColor(0xff757575);
		}
		
	}

	@SuppressLint("SimpleDateFormat")
	public void drawFooter(Canvas canvas, String title) {
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		SimpleDateFormat formater = new SimpleDateFormat("HH:mm:ss");
		String timeData = formater.format(new Date(System.currentTimeMillis()));
		long currentTimeMillis = System.nanoTime();
		// The title baseline sits 11 dp above the bottom bar.
		float totalY = this.getHeight() - DensityUtil.dpToPx(AppUtils.getContext(), 11) - getBarHeight();
		String text = title;
		canvas.drawText(text, this.getPaddingLeft(), totalY, getFooterPaint());
		RectF trueSmallRect = new RectF(this.getPaddingLeft() + mTinyMargin, this.getHeight()
				- 12 - mSmallSize,
				this.getPaddingLeft() + mTinyMargin + mLargeSize, this.getHeight()- 12);
		float diviseLen = (mSmallSize - mSmallMargin) / 2;
		RectF fakeSmallRect = new RectF(this.getPaddingLeft(), this.getHeight()
				- 12 - diviseLen - mSmallMargin,
				this.getPaddingLeft() + mTinyMargin, this.getHeight()- 12 - diviseLen);
		float n = (100 - mBatteryPercent) / 100f;
		RectF trueRect = new RectF(this.getPaddingLeft() + mBatteryStrokeWidth / 2 + mBatteryStrokeInternalSpace + (mInnerLargeSize * n) + mTinyMargin, 
				this.getHeight() - 12 - mBatteryStrokeInternalSpace - mBatteryStrokeWidth / 2 - mInnerSmallSize, 
				this.getPaddingLeft() + mLargeSize - mBatteryStrokeInternalSpace * 2,
				this.getHeight() - 12 - mBatteryStrokeWidth / 2 - mBatteryStrokeInternalSpace);

	}
	
	//======= 绘制相关end ======================

	public int getBackground() {
		return mBackground;
	}

	public int getBarHeight() {
		return mBarHeight;
	}

	/**
	 * mFooterPaint must be set through setFooterPaint first, or setColor fails on null; both
	 * branches give the same grey.
	 */
	public Paint getFooterPaint() {
		boolean isNightMode = ReaderSettings.getInstance().isNightMode();
		 int color=0xff999999;
		if (isNightMode) {
			color=0xff999999;
		} 
		mFooterPaint.setColor(color);  
		return mFooterPaint;
	}

	
	public Paint getTimePaint() {
		boolean isNightMode = ReaderSettings.getInstance().isNightMode();
		 int color=0xff999999;
		if (isNightMode) {
			color=0xff999999;
		} 
		mTimePaint.setColor(color);  
		return mTimePaint;
	}
	public Paint getTitlePaint() {
		boolean isNightMode = ReaderSettings.getInstance().isNightMode();
		 int color=0xff999999;
		if (isNightMode) {
			color=0xff999999;
		} 
		mTitlePaint.setColor(color);  
		return mTitlePaint;
	}

	public int getFontSize() {
		return mFontSize;
	}

	public int getHeight() {
		return mHeight;
	}

	public int getLineCount() {
		return mLineCount;
	}

	/**
	 * Height from the paint's current font metrics plus mLinePadding, truncated: a bottom of 5.3,
	 * a top of -20.5 and a padding of 10 give 35.
	 */
	public int getLineHeight() {
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		return (int) (fm.bottom - fm.top + getLinePadding());
	}

	/**
	 * The width that DrawTextBean justifies each line to.
	 */
	public int getContentWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	public int getPaddingBottom() {
		return mPaddingBottom;
	}

	public int getPaddingLeft() {
		return mPaddingLeft;
	}

	public int getPaddingRight() {
		return mPaddingRight;
	}

	public int getPaddingTop() {
		return mPaddingTop;
	}
	public int getPageBottomHeight() {
		return mPageBottomHeight;
	}

	public float getLineHeightPadding() {
		return mLineHeightPadding;
	}

	public float getLinePadding() {
		return mLinePadding ;
	}

	@Override
	public String toString() {
		return "ReaderPageInfo [mPaint=" + mPaint + ", mFontSize=" + mFontSize
				+ ", mFontColor=" + mFontColor + ", mWidth=" + mWidth
				+ ", mHeight=" + mHeight + ", mPaddingLeft=" + mPaddingLeft
				+ ", mPaddingRight=" + mPaddingRight + ", mPaddingTop="
				+ mPaddingTop + ", mPaddingBottom=" + mPaddingBottom
				+ ", mPageTopHeight=" + mPageTopHeight+", mPageBottomHeight=" + mPageBottomHeight + ", mPageLinePadding="
				+ getLinePadding() + ", mPageLineHeightPadding="
				+ mLineHeightPadding + ", mPageSegmentPadding="
				+ mSegmentPadding + ", mPageSegmetCount=" + mSegmetCount
				+ ", mPageSegmetPaddingM=" + mSegmetPaddingM + ", mLineCount="
				+ mLineCount + ", mBackground=" + mBackground
				+ ", mBarHeight=" + mBarHeight
				+ "]";
	}

	public int getSegmentCount() {
		return mSegmetCount;
	}

	public float getSegmentPadding() {
		return mSegmentPadding;
	}

	public int getPageTopHeight() {
		return mPageTopHeight;
	}

	public Paint getTextPaint() {
		return mPaint;
	}

	public int getWidth() {
		return mWidth;
	}

	/**
	 * Both values depend on the paint's font metrics and the line padding, so this must run after
	 * any change to either.
	 */
	public final void refreshLayout() {
		computeLineCount();
		computeSegmentPadding();
	}

		

}
