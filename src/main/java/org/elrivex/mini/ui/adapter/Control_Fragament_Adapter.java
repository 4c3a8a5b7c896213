/*
 * Serves a caller-owned list of fragments to a ViewPager; as a FragmentStatePagerAdapter, pages
 * that leave the pager are destroyed and only their saved state is kept.
 */
package org.elrivex.mini.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 子页面列表的 ViewPager 适配器(离屏页只保存状态)
 */
public class Control_Fragament_Adapter extends FragmentStatePagerAdapter {

	private List<Fragment> mFragments;

	public Control_Fragament_Adapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives an empty pager instead of a crash.
		return mFragments == null ? 0 : mFragments.size();
	}
}
