/*
 * Caches the child views of one inflated row. get reuses the holder stored in a recycled row's
 * tag, or inflates a new row and tags it. getView finds a child by id once, then serves later
 * lookups from a SparseArray. setText and setVisible return the holder so calls chain.
 */
package com.prinetra.utils.abslistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 一行的视图缓存: 按 id 找过的子视图记下来, 行复用时不再 findViewById
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		// With attachToRoot false, the parent only supplies layout params; the list attaches the
		// row itself.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent,
			int layoutId) {
		// A recycled view whose tag is not a ViewHolder is not reused; a fresh row is inflated.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// A missing id stores null, which SparseArray.get also returns, so the search is
			// repeated on later calls.
			mViews.put(viewId, view);
		}
		// Unchecked cast: asking for the wrong view type fails with ClassCastException where the
		// caller assigns it.
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}

	public ViewHolder setVisible(int viewId, boolean visible) {
		View view = getView(viewId);
		// false means GONE, so the hidden view takes no space.
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}
}
