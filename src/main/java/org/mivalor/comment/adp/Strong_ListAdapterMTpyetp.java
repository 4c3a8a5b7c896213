/*
 * Maps each item to a row kind through its wf_type. keyOf picks the key, mKeys turns that key into
 * a view type index, and mObtains gives the Base_ViewObtain that builds and fills the row.
 */
package org.mivalor.comment.adp;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.mivalor.comment.net.bean.Wf_BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种行的适配器: 每个 bean 的 wf_type 选出注册在该 key 下的行; 没注册的 key 用 key 0 的行
 */
public class Strong_ListAdapterMTpyetp<T> extends Strong_ListAdapter<T> {
	private SparseArray<Base_ViewObtain<T>> mObtains = new SparseArray<Base_ViewObtain<T>>();
	private List<Integer> mKeys = new ArrayList<Integer>();

	public Strong_ListAdapterMTpyetp(Activity activity) {
		super(activity);
	}

	public void addViewObtains(int typeKey, Base_ViewObtain<T> obtain) {
		obtain.setOnActivity(mActivity);
		mObtains.put(typeKey, obtain);
		// A repeated key replaces the row kind but keeps its type index.
		if (!mKeys.contains(typeKey)) {
			mKeys.add(typeKey);
		}
	}

	public Base_ViewObtain<T> getViewObtain(int typeKey) {
		return mObtains.get(typeKey);
	}

	private int keyOf(int position) {
		T item = getItem(position);
		int key = item instanceof Wf_BaseBean ? ((Wf_BaseBean) item).getWf_type() : 0;
		return mObtains.get(key) == null ? 0 : key;
	}

	@Override
	public int getViewTypeCount() {
		// One spare type beyond the keys serves items whose key and key 0 are both unregistered;
		// ListView reads this count when the adapter is set, so register every key before that.
		return mKeys.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		int index = mKeys.indexOf(keyOf(position));
		// Example: with keys [0, 3], wf_type 3 gives type 1 and wf_type 7 falls back to key 0,
		// type 0; with only [3], wf_type 7 gets spare type 1.
		return index < 0 ? mKeys.size() : index;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		Base_ViewObtain<T> obtain = mObtains.get(keyOf(position));
		if (obtain == null) {
			// The spare case gets an empty View.
			return convertView != null ? convertView : new View(mActivity);
		}
		// 列表只把同一 view type 的旧行交回来, 所以旧行可以直接复用
		View view = convertView;
		if (view == null) {
			view = obtain.createView(getItem(position), position, null, parent);
		}
		obtain.updateView(getItem(position), position, view);
		return view;
	}
}
