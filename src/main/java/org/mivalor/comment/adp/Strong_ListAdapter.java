/*
 * Base adapter over an ArrayList of items. Subclasses build rows in getItemView, while getView
 * first reports a scroll-like event to the listener set with setScrollListener.
 */
package org.mivalor.comment.adp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: 数据集合, 以及把列表的滚动事件交给 setScrollListener 的监听
 */
public abstract class Strong_ListAdapter<T> extends BaseAdapter {
	protected Activity mActivity;
	protected List<T> mList = new ArrayList<T>();
	private AbsListView.OnScrollListener mScrollListener;

	public Strong_ListAdapter(Activity activity) {
		mActivity = activity;
	}

	public void setScrollListener(AbsListView.OnScrollListener listener) {
		mScrollListener = listener;
	}

	/**
	 * None of these change methods notify the list, so call notifyDataSetChanged afterwards; a
	 * null list throws.
	 */
	public void addList(List<T> list) {
		mList.addAll(list);
	}

	public void clear() {
		mList.clear();
	}

	public void remove(T item) {
		// Removes only the first equal item.
		mList.remove(item);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when items are added or removed.
		return position;
	}

	/**
	 * 列表自己的滚动监听留给页面 (有的页面用它固定筛选栏); 这里在绑定每一行时把
	 * "这一行之下还剩几行" 按 onScroll 的参数交给 setScrollListener 的监听
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mScrollListener != null && parent instanceof AbsListView) {
			// Example: binding row 5 of 20 reports onScroll(list, 5, 1, 20).
			mScrollListener.onScroll((AbsListView) parent, position, 1, getCount());
		}
		return getItemView(position, convertView, parent);
	}

	protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
