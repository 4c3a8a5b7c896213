/*
 * Stores the reader's display preferences (page background, flip style, font size and color, night
 * and cover modes, brightness, page size) in one shared-preferences store, each under its own key.
 * Setters write through putInt2/putBoolean2 and getters read back with a fallback default, so only
 * cutoutTop is held in a field. updateScreenSize saves the display size as page width and height,
 * and on API 28+ installs an insets listener that later rewrites the height with the cutout's top
 * safe inset added.
 */
package app.reader.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.base.common.context.AppContext;
import reader.util.PageColors;
import app.res.ReaderResIds;
import util.common.SharedPrefs;

import java.util.List;

/**
 * 阅读器全局设置类
 */
public class ReaderSettings {
    /**
     * Created lazily without synchronization; the public constructor also allows separate
     * instances that open the same store.
     */
    public static ReaderSettings instance;
    public SharedPrefs prefs;

    public static ReaderSettings getInstance() {
        if (instance == null) {
            instance = new ReaderSettings();
        }
        return instance;
    }

    public ReaderSettings() {
        prefs = new SharedPrefs("reader_globel_set");
    }

    public void setPageBgIndex(int pageBg) {
        prefs.putInt2("key_page_bg", pageBg);
    }

    public void setFlipStyle(int flipstyle) {
        prefs.putInt2("key_flipstyle", flipstyle);
    }

    public void setFontSize(int fontsize) {
        prefs.putInt2("key_fontsize", fontsize);
    }

    public void setBookCover(boolean bookCover) {
        prefs.putBoolean2("key_bookcover", bookCover);
    }

    public void setNightMode(boolean night) {
        prefs.putBoolean2("key_page_night", night);
    }

    public void setPageHeight(int height) {
        prefs.putInt2("key_page_height", height);
    }

    public void setPageWidth(int width) {
        prefs.putInt2("key_page_width", width);
    }

    public void setBrightness(int brightness) {
        prefs.putInt2("key_brightness", brightness);
    }

    /**
     * 获取当前页的背景色
     */
    public int getPageBgColor() {
        int c = prefs.getInt("key_page_bg", 0);
        int[] colors = PageColors.BG_COLORS;
        // An index past the end of BG_COLORS is reset to 0 and reread, so a stored 7 with five
        // colors returns colors[0].
        if (c >= colors.length) {
            setPageBgIndex(0);
        }
        return colors[prefs.getInt("key_page_bg", 0)];
    }

    /**
     * 获取当前页的背景索引
     */
    public int getPageBgIndex() {
        return prefs.getInt("key_page_bg", 0);
    }

    public final int getDefaultFontSize() {
        return AppContext.get().getResources().getDimensionPixelOffset(ReaderResIds.tr_reader_txtsize_nomal);
    }

    /**
     * 返回设置的翻页方式
     */
    public int getFlipStyle() {
        return prefs.getInt("key_flipstyle", 1);
    }

    /**
     * 获取当前设置的字体颜色
     *
     * @return int
     */
    public int getFontColor() {
        return prefs.getInt("key_fontcolor", -13421773);
    }

    /**
     * 获取当前设置的字体大小
     *
     * @return int
     */
    public int getFontSize() {
        // When no size is saved, falls back to the normal text-size dimension resource in pixels.
        return prefs.getInt("key_fontsize", getDefaultFontSize());
    }

    /**
     * 获取页面的高度
     *
     * @return int
     */
    public int getPageHeight() {
        // Returns 1 until updateScreenSize or setPageHeight has stored a value; getPageWidth
        // behaves the same.
        return prefs.getInt("key_page_height", 1);
    }

    /**
     * 获取页面的宽度
     *
     * @return int
     */
    public int getPageWidth() {
        return prefs.getInt("key_page_width", 1);
    }

    /**
     * 获取屏幕亮度
     */
    public int getBrightness() {
        // Returns -1 until setBrightness has stored a value.
        return prefs.getInt("key_brightness", -1);
    }

    /**
     * 刘海屏顶部安全区的高度
     */
    public int cutoutTop = 0;

    /**
     * 记录屏幕尺寸；Android P 及以上把刘海屏顶部安全区计入页面高度
     */
    public void updateScreenSize(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int widthpix = dm.widthPixels;

        final int heightPixels = dm.heightPixels;

        // Written at once so callers have a size before any insets callback arrives.
        setPageHeight(heightPixels);
        setPageWidth(widthpix);

        if (Build.VERSION.SDK_INT >= 28) {
            // Replaces any listener already set on the decor view, and runs on each insets
            // dispatch after this call.
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    if (insets == null) {
                        // With no insets, the height falls back to the raw display height.
                        setPageHeight(heightPixels);
                        return insets;
                    }

                    DisplayCutout displayCutout = insets.getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> rects = displayCutout.getBoundingRects();
                        if ((rects != null) && (rects.size() != 0)) {
                            // Updated only when the cutout reports bounding rects; otherwise the
                            // value from an earlier callback is kept.
                            cutoutTop = displayCutout.getSafeInsetTop();
                        }
                    }
                    // For example, a 2340 px display with an 80 px top inset stores a page height
                    // of 2420.
                    setPageHeight(heightPixels + cutoutTop);
                    return insets;
                }
            });
        }
    }

    /**
     * 是否书本封面模式
     */
    public boolean isBookCover() {
        // Returns false until setBookCover has stored a value; isNightMode uses the same default.
        return prefs.getBoolean("key_bookcover", false);
    }

    /**
     * 是否夜间模式
     */
    public boolean isNightMode() {
        return prefs.getBoolean("key_page_night", false);
    }
}
