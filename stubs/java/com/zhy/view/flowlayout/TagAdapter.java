// Small replacement for the flowlayout library, which Maven Central does not serve.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/** 为 TagFlowLayout 提供标签；持有调用者的列表本身，列表改动后调用 TagFlowLayout.onChanged() 重建 */
public abstract class TagAdapter<T> {
	private final List<T> mTagDatas;

	public TagAdapter(List<T> datas) {
		mTagDatas = datas;
	}

	int getCount() {
		return mTagDatas == null ? 0 : mTagDatas.size();
	}

	T getItem(int position) {
		return mTagDatas.get(position);
	}

	public abstract View getView(FlowLayout parent, int position, T t);
}
