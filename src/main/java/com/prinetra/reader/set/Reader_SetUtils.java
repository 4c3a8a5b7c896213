/*
 * Keeps the reader's global settings in one shared PreferenceUtils store named
 * "reader_globel_set", reached through a lazily created singleton. Most methods are paired put/get
 * calls on fixed keys, and the getters supply defaults when nothing is saved. init(Activity)
 * records the screen size as page width and height. On API 28 and later it also raises the saved
 * height by the display cutout's safe top inset whenever window insets arrive. refresh copies the
 * saved night flag into the shared page style.
 */
package com.prinetra.reader.set;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.mainapp.R;
import com.prinetra.reader.commont.Reader_Constant;
import com.prinetra.reader.commont.Reader_ControlCenter;
import com.prinetra.reader.content.Reader_PageStyle;

import java.util.List;

import org.elrivex.mini.utils.PreferenceUtils;

public class Reader_SetUtils {

	PreferenceUtils mUtils;

	private Reader_SetUtils() {
		mUtils = new PreferenceUtils("reader_globel_set");

	}

	private final static String KEY_PAGESIZE = "key_fontsize";
	private final static String KEY_BACKGROUND = "key_page_bg";
	private final static String KEY_BRIGHTNESS = "key_brightness";
	private final static String KEY_FONTCOLOR = "key_fontcolor";
	private final static String KEY_NIGHT = "key_page_night";
	private final static String KEY_PAGE_WIDTH = "key_page_width";
	private final static String KEY_PAGE_HEIGHT = "key_page_height";
	private final static String KEY_ISBOOKCOVER = "key_bookcover";
	private final static String KEY_FLIPSTYLE = "key_flipstyle";
	private static Reader_SetUtils mInstance;

	/**
	 * Created on first call; every later call returns the same instance and store.
	 */
	public static Reader_SetUtils getInstance() {
		if (mInstance == null) {
			mInstance = new Reader_SetUtils();
		}
		return mInstance;
	}

	public void setFontSize(int fontsize) {
		mUtils.putInt(KEY_PAGESIZE, fontsize);

	}

	public int getFontSize() {

		// Falls back to the resource font size, in pixels, when none is saved.
		return mUtils.getInt(KEY_PAGESIZE, getDefFontSize());
	}

	public void setBackGround(int id) {

		mUtils.putInt(KEY_BACKGROUND, id);
	}

	public int getWindowBrightness() {

		// Gives -1 until a brightness has been saved.
		return mUtils.getInt(KEY_BRIGHTNESS, -1);
	}

	public void setWindowBrightness(int birghness) {

		mUtils.putInt(KEY_BRIGHTNESS, birghness);
	}

	/**
	 * The saved value is an index into BACKGROUND_ID_GROUP. An index at or past its length is
	 * reset and saved as 0 before reading. Example: with 4 ids and 6 saved, the index becomes 0
	 * and the first id is returned.
	 */
	public int getBackGroundId() {
		// 越界判断
		if (mUtils.getInt(KEY_BACKGROUND, 0) >= Reader_Constant.BACKGROUND_ID_GROUP.length)
			setBackGround(0);

		return Reader_Constant.BACKGROUND_ID_GROUP[mUtils.getInt(KEY_BACKGROUND, 0)];
	}

	public int getBackGroundPosition() {

		// Returns the raw saved index, without the bound check done in getBackGroundId.
		return mUtils.getInt(KEY_BACKGROUND, 0);
	}

	public void setFontColor(int color) {

		mUtils.putInt(KEY_FONTCOLOR, color);
	}

	public int getFontColor() {

		return mUtils.getInt(KEY_FONTCOLOR, 0xff333333);
	}

	public void setNight(boolean isNight) {

		mUtils.putBoolean(KEY_NIGHT, isNight);
	}

	public boolean isNight() {

		return mUtils.getBoolean(KEY_NIGHT, false);
	}

	public void setPageWidth(int width) {

		mUtils.putInt(KEY_PAGE_WIDTH, width);
	}

	public int getPageWidth() {

		// Defaults to 1 until init saves the real screen size.
		return mUtils.getInt(KEY_PAGE_WIDTH, 1);
	}

	public void setPageHeight(int height) {

		mUtils.putInt(KEY_PAGE_HEIGHT, height);
	}

	public int getPageHeight() {

		return mUtils.getInt(KEY_PAGE_HEIGHT, 1);
	}

	/**
	 * 缺省的字体大小
	 */
	private int getDefFontSize() {

		return CommontUtil.getGlobeContext().getResources()
				.getDimensionPixelOffset(R.dimen.tr_reader_txtsize_nomal);

	}

	/**
	 * Last safe top inset read from a display cutout; it is written only when the cutout has
	 * bounding rects.
	 */
	int screenTopMargin = 0;

	public void init(Activity activity) {
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// The size is saved at once, so page width and height are set before any insets callback
		// runs.
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		final int finalHeight = dm.heightPixels;
		setPageHeight(finalHeight);
		setPageWidth(width);

		if (Build.VERSION.SDK_INT >= 28) {
			activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
				@Override
				public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
					if(insets==null) {
					     setPageHeight(finalHeight);
					     return insets;
					}
					DisplayCutout dc = insets.getDisplayCutout();
					if (dc != null) {
						List<Rect> rects = dc.getBoundingRects();
						if (rects != null && rects.size() != 0) {
							screenTopMargin=dc.getSafeInsetTop();
						}
					}
					// Example: a 2160-pixel screen with an 80-pixel safe top inset saves 2240.
					setPageHeight(finalHeight+screenTopMargin);
					return insets;
				}
			});
		}
	}

	// 是否开启了书脊翻页
	public void setIsBookCover(boolean isOpen) {

		mUtils.putBoolean(KEY_ISBOOKCOVER, isOpen);
	}

	public boolean isBookCover() {

		return mUtils.getBoolean(KEY_ISBOOKCOVER, false);
	}

	public void setFlipStyle(int style) {

		mUtils.putInt(KEY_FLIPSTYLE, style);
	}

	public int getFlipStyle() {

		return mUtils.getInt(KEY_FLIPSTYLE, 1);
	}

	/**
	 * 按保存的日/夜间设置刷新共用的页面样式(背景与正文颜色)
	 */
	public void refresh() {
		Reader_PageStyle style = Reader_ControlCenter.getPageStyle();
		style.setIsDay(!isNight());
		// The text color is fixed by mode and does not use the saved getFontColor value.
		style.setFontColor(isNight() ? 0xff757575 : 0xff454545);
	}

}
