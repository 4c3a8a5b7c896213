/*
 * Adapter that builds and fills every row with one Base_ViewObtain, which receives the Activity in
 * the constructor.
 */
package org.mivalor.comment.adp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * 只有一种行的适配器
 */
public class Strong_ListAdapterStp<T> extends Strong_ListAdapter<T> {
	private Base_ViewObtain<T> mObtain;

	public Strong_ListAdapterStp(Base_ViewObtain<T> obtain, Activity activity) {
		super(activity);
		mObtain = obtain;
		mObtain.setOnActivity(activity);
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// createView only runs when there is no recycled row; updateView always rebinds, because a
		// reused row still shows its old item.
		if (view == null) {
			view = mObtain.createView(getItem(position), position, null, parent);
		}
		mObtain.updateView(getItem(position), position, view);
		return view;
	}
}
