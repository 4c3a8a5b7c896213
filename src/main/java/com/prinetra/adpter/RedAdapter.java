/*
 * Pages through a fixed list of prebuilt views in a ViewPager. A page's view is added to the
 * container when the page is instantiated and removed when it is destroyed, and the view itself
 * serves as the page key.
 */
package com.prinetra.adpter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** 
* @ClassName: RedAdapter
* @Description: 红包广告适配器
*/ 
public class RedAdapter extends PagerAdapter {

	private List<View> viewList; // 数据源

	/**
	 * 提供给外部调用的
	 * 
	 * @param viewList
	 */
	public RedAdapter(List<View> viewList) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, so an identity check is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView(viewList.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		container.addView(viewList.get(position));
		// Returning the view makes it the key that isViewFromObject later compares against.
		return viewList.get(position);
	}
}
