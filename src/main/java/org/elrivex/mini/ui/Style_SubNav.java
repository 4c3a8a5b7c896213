package org.elrivex.mini.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

/**
 * Describes a style for the sub navigation: how buttons are added and which resource ids the
 * cursor, bottom line and pager use.
 */
public abstract class Style_SubNav {

    /**
     * 添加RadioButton到group中
     *
     * @param group root
     * @param mListButtons
     * @param width
     */
    public abstract void setUpSubNav(final RadioGroup group,
                                     ArrayList<RadioButton> mListButtons, int width);

    /**
     * 获取游标的背景色ID
     *
     * @return
     */
    public abstract int getSubCursorBgColorId();

    /**
     * 获取NavSub最底端的宿主布局的ID
     *
     * @return
     */
    public abstract int getSubNavBottonLine();

    /**
     * @return ViewPage的ID
     */
    public abstract int getViewPargerId();
}
