/*
 * Holds the layout and drawing state for one reader page: the text paint, page size, paddings,
 * header and footer heights, and the line count and spacing derived from them. Each setter that
 * changes size, paddings, header heights, line padding or font size calls meause, which rebuilds
 * the line count, the leftover per-line padding and the paragraph gap from the paint's current
 * font metrics. The constructor seeds the paint, size and font from the Reader_SetUtils singleton.
 * At draw time, drawBackground and the paint getters choose colors by night mode, and drawLeve
 * draws the chapter line and rebuilds the battery rectangles.
 */
package com.prinetra.reader.content;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.reader.WL_Reader;
import com.prinetra.reader.set.Reader_SetUtils;
import com.prinetra.reader.ui.WL_ReaderView;
import com.prinetra.reader.utils.Wf_DimesUtils;
import com.prinetra.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 排版样式
 */
public class Reader_PageStyle {

	/**
	 * ReaderPage页面画笔
	 */
	private Paint mPaint;

	/**
	 * 字体大小
	 */
	private int mFontSize;

	/**
	 * 字体颜色
	 */
	private int mFontColor;

	/**
	 * ReaderPage页面宽度
	 */
	private int mWidth;

	/**
	 * ReaderPage页面高度
	 */
	private int mHeight;

	/**
	 * ReaderPage页面的左边的填充
	 */
	private int mPaddingLeft;

	/**
	 * ReaderPage页面的右边的填充
	 */
	private int mPaddingRight;

	/**
	 * ReaderPage页面的上边的填充
	 */
	private int mPaddingTop;

	/**
	 * ReaderPage页面的下边的填充
	 */
	private int mPaddingBottom;

	/**
	 * ReaderPage页面字体顶部的高度
	 */
	private int mPageTopHeight;

	/**
	 * ReaderPage页面字体底部的高度
	 */
	private int mPageBottomHeight;

	/**
	 * ReaderPage页面每行的填充
	 */
	private float mPageLinePadding;

	/**
	 * 每行填充的高度
	 */
	private float mPageLineHeightPadding;

	/**
	 * 每段落之前的间距
	 */
	private float mPageSegmentPadding;

	/**
	 * 一段之间的间距以一行字高的倍数，默认是2倍
	 */
	private int mPageSegmetCount = 2;

	/**
	 * 段落间距相对行高的倍数
	 */
	private float mPageSegmetPaddingM = 1 / (float) 2;

	/**
	 * 当前页面的行数
	 */
	private int mLineCount;

	/**
	 * 页面背景
	 */
	private int mBackground;

	/**
	 * 夜间模式的背景色
	 */
	private int mNeightBgColor = 0xff1d1d1f;

	/**
	 * 导航栏高度
	 */
	private int mBarHeight;

	/**
	 * 电池电量
	 */
	int level;

	WL_ReaderView view;

	private Paint mDrawBattery;// 电池画笔
	private RectF mBatteryRect; // 电池外框
	private RectF mCapRect; // 电池头
	private RectF mPowerRect;// 电量区域
	/**
	 * Battery sizes are converted from dp to pixels once, when the object is built, using the
	 * global context.
	 */
	private float mBatteryHeight = Wf_DimesUtils.dip2px(CommontUtil.getGlobeContext(), 8.0F);// 电池高度
	private float mBatteryWidth = Wf_DimesUtils.dip2px(CommontUtil.getGlobeContext(), 16.0F);// 电池宽度
	private float mCapHeight = Wf_DimesUtils.dip2px(CommontUtil.getGlobeContext(), 4.0F);// 电池头高度
	private float mCapWidth = Wf_DimesUtils.dip2px(CommontUtil.getGlobeContext(), 2.0F);// 电池头宽度
	private float mBatteryStroke = 2.0F;// 电池边框宽
	private float mPowerPadding = 1.0F;// 电池内部间距
	/**
	 * Inner fill height is the outer height minus the stroke and the padding on both sides; if the
	 * height comes out at 16px, this gives 16 - 2 - 2 = 12px.
	 */
	private float mPowerHeight = mBatteryHeight - mBatteryStroke - mPowerPadding * 2;// 电池内部高度
	private float mPowerWidth = mBatteryWidth - mBatteryStroke - mPowerPadding * 2;// 电池内部宽度
	/**
	 * Held as a percentage; setPower raises negative values to 0 but does not cap the top.
	 */
	private float mPower = 0.0F;// 电量百分比

	private Paint mPowerPaint;
	private Paint mDrawTimePaint;
	private Paint mDrawChapterPosiontPaint;
	private Paint mDrawChapterTitlePaint;
	private Paint mDrawLogPaint;

	Calendar calendar = Calendar.getInstance();
	long updataTime = 0;

	/**
	 * setHeight and setWidth run meause before setFontSize stores mFontSize, but the paint's text
	 * size is already set, so the line height uses the saved size; all paddings are still 0 at
	 * that point.
	 */
	public Reader_PageStyle() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);

		mPaint.setColor(Reader_SetUtils.getInstance().getFontColor());
		mPaint.setTextSize(Reader_SetUtils.getInstance().getFontSize());
		setHeight(Reader_SetUtils.getInstance().getPageHeight());
		setWidth(Reader_SetUtils.getInstance().getPageWidth());
		setFontSize(Reader_SetUtils.getInstance().getFontSize());

	}

	public void blod(boolean isb) {
		mPaint.setFakeBoldText(isb);
	}

	public int getFontSize() {
		return mFontSize;
	}

	/**
	 * Full glyph box (bottom minus top) from the current paint, plus mPageLinePadding, truncated
	 * to int; for example top -20.5, bottom 5.3 and padding 10 give 35.
	 */
	public int getLineHeight() {
		float textSpace = getPageLinePadding();
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		return (int) (fontMetrics.bottom - fontMetrics.top + textSpace);
	}

	public void setFontSize(int mFontSize) {
		this.mFontSize = mFontSize;
		mPaint.setTextSize(mFontSize);
		// Written back to the settings, so the next constructor starts from this size.
		Reader_SetUtils.getInstance().setFontSize(mFontSize);
		meause();
	}

	public int getFontColor() {
		return mFontColor;
	}

	public void setFontColor(int mFontColor) {
		this.mFontColor = mFontColor;
		mPaint.setColor(mFontColor);
	}

	public int getBackground() {
		return mBackground;
	}

	public void setBackgroundColor(int mBackground) {
		this.mBackground = mBackground;
	}

	private boolean isDay = true;

	/**
	 * Night mode is read on every draw, and this also overwrites the font color, so a color from
	 * an earlier setFontColor is replaced here.
	 */
	public void drawBackground(Canvas canvas) {
		isDay = !Reader_SetUtils.getInstance().isNight();
		if (isDay) {
			// mBackground stays 0 unless setBackgroundColor has been called.
			canvas.drawColor(getBackground());
			setFontColor(0xff454545);
		}else if(!isDay){
			canvas.drawColor(mNeightBgColor);
			setFontColor(0xff757575);
		}
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int mWidth) {
		this.mWidth = mWidth;
		meause();
	}

	public int getHeight() {
		return mHeight;
	}

	public void setHeight(int mHeight) {
		this.mHeight = mHeight;
		meause();
	}

	public void setPadding(int left, int right, int top, int bottom) {
		this.mPaddingLeft = left;
		this.mPaddingRight = right;
		this.mPaddingTop = top;
		this.mPaddingBottom = bottom;

		meause();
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

	public int getPaddingBottom() {
		return mPaddingBottom;
	}

	public Paint getPaint() {
		return mPaint;
	}

	public int getLineCount() {
		return mLineCount;
	}

	/**
	 * Usable text width between the left and right paddings.
	 */
	public int getMaxWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	public int getPageTopHeight() {
		return mPageTopHeight;
	}

	public void setPageTopHeight(int mPageTopHeight) {
		this.mPageTopHeight = mPageTopHeight;
		meause();
	}

	public int getPageBottomHeihgt() {
		return mPageBottomHeight;
	}

	public void setPageBottomHeight(int mPageBottomHeight) {
		this.mPageBottomHeight = mPageBottomHeight;
		meause();
	}

	public float getPageLinePadding() {
		return mPageLinePadding;
	}

	/**
	 * Takes an int but stores a float, then recomputes, because the line height includes this
	 * padding.
	 */
	public void setPageLinePadding(int mPageLinePadding) {
		this.mPageLinePadding = mPageLinePadding;
		meause();
	}

	public float getPageSegmentPadding() {
		return mPageSegmentPadding;
	}

	public int getPageSegmentCount() {
		return mPageSegmetCount;
	}

	public float getPageLineHeightPadding() {
		return mPageLineHeightPadding;
	}

	/**
	 * The paragraph gap is half a line height, since mPageSegmetPaddingM is 0.5; a line height of
	 * 36 gives 18.
	 */
	private void meauseSegmentPadding() {
		this.mPageSegmentPadding = getLineHeight() * mPageSegmetPaddingM;
	}

	private void meauseLineCount() {
		float lineHeight = getLineHeight();
		
		// Vertical space kept outside the text area: the paddings, the top and bottom header
		// heights and the bar height.
		float sumpadding = getPaddingTop() + getPaddingBottom() + this.getPageTopHeight() + this.getPageBottomHeihgt() + this.getBarHeight();
		float height = this.getHeight() - sumpadding;
		
		// Only whole lines count; for example, 1000px of height with 36px lines gives 27 lines, or
		// 972px.
		this.mLineCount = (int) Math.floor(height / lineHeight);
		// The leftover pixels are shared evenly among the lines: (1000 - 972) / 27 ≈ 1.04px added
		// to each line.
		this.mPageLineHeightPadding = (float) ( height - lineHeight * this.mLineCount ) / this.mLineCount;
	}

	/**
	 * Both steps read the paint's current metrics, so the text size must be set on mPaint before
	 * this runs.
	 */
	private void meause() {
		meauseLineCount();
		meauseSegmentPadding();
	}

	public int getBarHeight() {
		return mBarHeight;
	}

	/**
	 * Unlike the other geometry setters, this does not call meause, so a new bar height changes
	 * the line count only after the next size or font change.
	 */
	public void setBarHeight(int mBarHeight) {
		this.mBarHeight = mBarHeight;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Negative levels are clamped to 0; the view is created on the first call and kept afterwards.
	 */
	public void setLevel(WL_Reader myv,int level) {
		this.level = level;
		if (this.level<0) {
			this.level = 0;
		}
		if (view == null) {		
			view = new WL_ReaderView(myv);
		}

	}

	// 画章节信息并计算电池区域
	public void drawLeve(Canvas canvas, String Charpter) {
		calendar.setTimeInMillis(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		sdf.format(new Date(System.currentTimeMillis()));
		updataTime = System.nanoTime();
		// Chapter text is left-aligned at the left padding, with its baseline 11dp above the bar
		// height at the page bottom.
		canvas.drawText(Charpter,
				getPaddingLeft() , getHeight() - Wf_DimesUtils.dip2px(AppUtils.getAppContext(), 11)-getBarHeight(),
				getDrawChapterPosiontPaint());

		// The battery body sits just right of the cap, with its bottom edge 12px above the page
		// bottom; the cap takes the leftmost mCapWidth at the left padding.
		mBatteryRect = new RectF(mCapWidth + getPaddingLeft(),
				getHeight() - 12 - mBatteryHeight, mCapWidth
						+ getPaddingLeft() + mBatteryWidth,
				getHeight() - 12);

		// The cap is centred on the body: it is offset by (mBatteryHeight - mCapHeight) / 2, so a
		// 16px body and an 8px cap give 4px.
		mCapRect = new RectF(
				getPaddingLeft(),
				getHeight() - 12
						- (mBatteryHeight - mCapHeight) / 2 - mCapHeight,
				getPaddingLeft() + mCapWidth, getHeight() - 12
						- (mBatteryHeight - mCapHeight) / 2);

		// The fill's left edge moves right by the empty share, so the fill shrinks toward the
		// right; mPower 75 with a 28px mPowerWidth shifts it by 7px.
		mPowerRect = new RectF(
				mCapWidth + mBatteryStroke / 2 + mPowerPadding
						+ mPowerWidth * ((100 - mPower) / 100)
						+ getPaddingLeft(),
				getHeight() - 12 - mPowerPadding
						- mBatteryStroke / 2 - mPowerHeight,
				getPaddingLeft() + mBatteryWidth
						- mPowerPadding * 2, getHeight()
						- 12 - mBatteryStroke / 2 - mPowerPadding);

	}

	// 设置剩余电量
	public void setPower(float Power) {
		// The power rectangle is rebuilt with the same formula as in drawLeve, using the current
		// height and padding, so it is right even before the next draw.
		mPower = Power;
		if (mPower < 0)
			mPower = 0;
		mPowerRect = new RectF(
				mCapWidth + mBatteryStroke / 2 + mPowerPadding
						+ mPowerWidth * ((100 - mPower) / 100)
						+ getPaddingLeft(),
				getHeight() - 12 - mPowerPadding - mBatteryStroke / 2
						- mPowerHeight, getPaddingLeft()
						+ mBatteryWidth - mPowerPadding * 2,
				getHeight() - 12 - mBatteryStroke / 2 - mPowerPadding);
	}

	public Paint getmPowerPaint() {
		return mPowerPaint;
	}

	public void setmPowerPaint(Paint mPowerPaint) {
		this.mPowerPaint = mPowerPaint;
	}

	public Paint getDrawBattery() {
		return mDrawBattery;
	}

	public void setDrawBattery(Paint mDrawBattery) {
		this.mDrawBattery = mDrawBattery;
	}

	/**
	 * The color is set on every call, and both branches use the same gray; the field starts null,
	 * so setDrawTimePaint must be called first.
	 */
	public Paint getDrawTimePaint() {
		if (Reader_SetUtils.getInstance().isNight()) {
			mDrawTimePaint.setColor(0xff999999);
		} else {
			mDrawTimePaint.setColor(0xff999999);
		}
		return mDrawTimePaint;
	}

	public void setDrawTimePaint(Paint mDrawTimePaint) {

		this.mDrawTimePaint = mDrawTimePaint;

	}

	/**
	 * Needs setDrawChapterPosiontPaint first; drawLeve calls this for the chapter text.
	 */
	public Paint getDrawChapterPosiontPaint() {
		if (Reader_SetUtils.getInstance().isNight()) {
			mDrawChapterPosiontPaint.setColor(0xff999999);
		} else {
			mDrawChapterPosiontPaint.setColor(0xff999999);
		}
		return mDrawChapterPosiontPaint;
	}

	public void setDrawChapterPosiontPaint(Paint mDrawChapterPosiontPaint) {
		this.mDrawChapterPosiontPaint = mDrawChapterPosiontPaint;
	}

	/**
	 * Needs setDrawChapterTitlePaint first; the color is reapplied on each call.
	 */
	public Paint getDrawChapterTitlePaint() {
		if (Reader_SetUtils.getInstance().isNight()) {
			mDrawChapterTitlePaint.setColor(0xff999999);
		} else {
			mDrawChapterTitlePaint.setColor(0xff999999);
		}
		return mDrawChapterTitlePaint;
	}

	public void setDrawChapterTitlePaint(Paint mDrawChapterTitlePaint) {
		this.mDrawChapterTitlePaint = mDrawChapterTitlePaint;
	}

	/**
	 * The argument is ignored; isDay is always taken from the night-mode setting.
	 */
	public void setIsDay(boolean day) {
		isDay = !Reader_SetUtils.getInstance().isNight();
	}

	public void setNeightBgColor(int mNeightBgColor) {
		this.mNeightBgColor = mNeightBgColor;
	}

	/**
	 * Needs setDrawLogPaint first; gray in both modes.
	 */
	public Paint getDrawLogPaint() {
		if (Reader_SetUtils.getInstance().isNight()) {
			mDrawLogPaint.setColor(0xff999999);
		} else {
			mDrawLogPaint.setColor(0xff999999);
		}
		return mDrawLogPaint;
	}

	public void setDrawLogPaint(Paint mDrawLogPaint) {
		this.mDrawLogPaint = mDrawLogPaint;
	}

	/**
	 * Lists the layout fields, including the derived line count and paddings, which helps check
	 * what meause produced.
	 */
	@Override
	public String toString() {
		return "ReaderPageInfo [mPaint=" + mPaint + ", mFontSize=" + mFontSize
				+ ", mFontColor=" + mFontColor + ", mWidth=" + mWidth
				+ ", mHeight=" + mHeight + ", mPaddingLeft=" + mPaddingLeft
				+ ", mPaddingRight=" + mPaddingRight + ", mPaddingTop="
				+ mPaddingTop + ", mPaddingBottom=" + mPaddingBottom
				+ ", mPageTopHeight=" + mPageTopHeight
				+ ", mPageBottomHeight=" + mPageBottomHeight
				+ ", mPageLinePadding="
				+ getPageLinePadding() + ", mPageLineHeightPadding="
				+ mPageLineHeightPadding + ", mPageSegmentPadding="
				+ mPageSegmentPadding + ", mPageSegmetCount="
				+ mPageSegmetCount + ", mPageSegmetPaddingM="
				+ mPageSegmetPaddingM + ", mLineCount=" + mLineCount
				+ ", mBackground=" + mBackground + ", mBarHeight=" + mBarHeight
				+ "]";
	}

}
