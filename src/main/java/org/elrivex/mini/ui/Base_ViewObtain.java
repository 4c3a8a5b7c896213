/*
 * Describes one kind of list row for the adapters: the adapter passes in the Activity through
 * setOnActivity, calls createView only when no recycled row is given, then calls updateView for
 * every position. Subclasses inflate layouts with getView and fill text with checkSetText, and
 * mImageLoader is the shared ImageLoader instance.
 */
package org.elrivex.mini.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表的一种行: createView 建行并挂 Tag, updateView 按位置绑定数据
 */
public abstract class Base_ViewObtain<T> {
	protected View.OnClickListener mListener;
	protected ImageLoader mImageLoader = ImageLoader.getInstance();
	private Activity mActivity;

	public Base_ViewObtain(View.OnClickListener listener) {
		mListener = listener;
	}

	public void setOnActivity(Activity activity) {
		mActivity = activity;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public View getView(int layoutId) {
		// Needs setOnActivity first; with a null parent the layout's root layout_* attributes are
		// not applied.
		return mActivity.getLayoutInflater().inflate(layoutId, null);
	}

	/**
	 * null 显示为空; 文本未变时不重设
	 */
	public void checkSetText(TextView view, String text) {
		String value = TextUtils.isEmpty(text) ? "" : text;
		if (!value.contentEquals(view.getText())) {
			view.setText(value);
		}
	}

	public abstract View createView(T item, int position, View convertView, ViewGroup parent);

	public abstract void updateView(T item, int position, View convertView);
}
