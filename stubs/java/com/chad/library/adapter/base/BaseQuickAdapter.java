// Small replacement for the BaseRecyclerViewAdapterHelper library, which Maven Central does not serve.
package com.chad.library.adapter.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器：数据列表由调用者持有（改动后 notifyDataSetChanged 即可），
 * 头部视图放在第 0 行（网格中占满一行）。点击回调的 position 是数据下标，不含头部。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
	private static final int HEADER_VIEW = 0x00000111;

	public interface OnItemClickListener {
		void onItemClick(BaseQuickAdapter adapter, View view, int position);
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
	}

	protected final int mLayoutResId;
	protected final List<T> mData;
	private LinearLayout mHeaderLayout;
	private OnItemClickListener mOnItemClickListener;
	private OnItemLongClickListener mOnItemLongClickListener;

	public BaseQuickAdapter(int layoutResId, List<T> data) {
		mLayoutResId = layoutResId;
		mData = data == null ? new ArrayList<T>() : data;
	}

	protected abstract void convert(K helper, T item);

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		mOnItemLongClickListener = listener;
	}

	public void addHeaderView(View header) {
		boolean first = mHeaderLayout == null || mHeaderLayout.getChildCount() == 0;
		if (mHeaderLayout == null) {
			mHeaderLayout = new LinearLayout(header.getContext());
			mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
			mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		mHeaderLayout.addView(header);
		if (first) {
			notifyItemInserted(0);
		}
	}

	private int getHeaderLayoutCount() {
		return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
	}

	@Override
	public int getItemCount() {
		return getHeaderLayoutCount() + mData.size();
	}

	@Override
	public int getItemViewType(int position) {
		return position < getHeaderLayoutCount() ? HEADER_VIEW : 0;
	}

	/** 子类的 K 不是 BaseViewHolder 本身时覆盖此方法 */
	@SuppressWarnings("unchecked")
	protected K createBaseViewHolder(View view) {
		return (K) new BaseViewHolder(view);
	}

	@Override
	public K onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == HEADER_VIEW) {
			if (mHeaderLayout.getParent() instanceof ViewGroup) {
				((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
			}
			return createBaseViewHolder(mHeaderLayout);
		}
		View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
		final K holder = createBaseViewHolder(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = holder.getAdapterPosition();
				if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
					mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
				}
			}
		});
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				int position = holder.getAdapterPosition();
				return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
						&& mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v,
								position - getHeaderLayoutCount());
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(K holder, int position) {
		if (holder.getItemViewType() != HEADER_VIEW) {
			convert(holder, mData.get(position - getHeaderLayoutCount()));
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			final GridLayoutManager grid = (GridLayoutManager) manager;
			grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return getItemViewType(position) == HEADER_VIEW ? grid.getSpanCount() : 1;
				}
			});
		}
	}
}
