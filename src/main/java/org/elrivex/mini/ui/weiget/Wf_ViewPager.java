/*
 * A plain ViewPager subclass with the constructors needed to create it in code and to inflate it
 * from layout XML.
 */
package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 子导航页(SubNavFragment)里放子页面的 ViewPager
 */
public class Wf_ViewPager extends ViewPager {

	public Wf_ViewPager(Context context) {
		super(context);
	}

	public Wf_ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
