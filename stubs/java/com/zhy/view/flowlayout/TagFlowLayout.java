// Small replacement for the flowlayout library, which Maven Central does not serve.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** 由 TagAdapter 生成子视图的 FlowLayout，点击某个标签时回调其位置 */
public class TagFlowLayout extends FlowLayout {

	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}

	private TagAdapter mTagAdapter;
	private OnTagClickListener mOnTagClickListener;

	public TagFlowLayout(Context context) {
		this(context, null);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(TagAdapter adapter) {
		mTagAdapter = adapter;
		onChanged();
	}

	public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
		mOnTagClickListener = onTagClickListener;
	}

	/** 按适配器当前的数据重建全部标签 */
	@SuppressWarnings("unchecked")
	public void onChanged() {
		removeAllViews();
		if (mTagAdapter == null) {
			return;
		}
		for (int i = 0; i < mTagAdapter.getCount(); i++) {
			final int position = i;
			View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
			// A click only reaches the listener; the library also toggles the tag's selected state
			// here.
			tag.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnTagClickListener != null) {
						mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
					}
				}
			});
			addView(tag);
		}
	}
}
