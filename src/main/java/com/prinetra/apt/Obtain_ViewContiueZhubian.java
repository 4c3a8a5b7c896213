/*
 * Binds a Bean_ShopTab as a titled block with a three-column grid of its books. createView
 * inflates the layout, shows the blank spacer, hides the inner more-novels control and caches the
 * title and RecyclerView in a Tag. Each updateView reads that Tag, sets the title, and builds a
 * new layout manager and UpRecyclerViewAdapter over the tab's books.
 */
package com.prinetra.apt;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.adpter.UpRecyclerViewAdapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_ShopTab;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewContiueZhubian extends Base_ViewObtain<Base_Bean> {

	public Obtain_ViewContiueZhubian(View.OnClickListener mListener) {
		super(mListener);
	}

	class Tag {
		TextView themTitle;
		RecyclerView recyclerView;
	}

	@Override
	public View createView(Base_Bean data, int position, View convertView,
			ViewGroup parent) {
		View view = getView(R.layout.nomal_recyclerview_up);
		Tag tag = new Tag();
		view.findViewById(R.id.blank_view).setVisibility(View.VISIBLE);

		tag.themTitle = (TextView) view.findViewById(R.id.theme_title);
		tag.recyclerView = (RecyclerView) view
				.findViewById(R.id.nomal_recyclerview);
		view.findViewById(R.id.inner_more_novel).setVisibility(View.GONE);
		view.setTag(tag);
		return view;
	}

	/**
	 * Holds only the adapter from the latest updateView; each call replaces it.
	 */
	UpRecyclerViewAdapter adapter;

	@Override
	public void updateView(Base_Bean item, int position, View convertView) {
		final Bean_ShopTab zhuanti = (Bean_ShopTab) item;
		Tag tag = (Tag) convertView.getTag();
		final List<Bean_Book> beans = zhuanti.getData();
		tag.themTitle.setText(zhuanti.getName());
		// The arguments are span count 3, orientation 1 (vertical) and no reverse layout, so 7
		// books fill three rows, the last holding one.
		tag.recyclerView.setLayoutManager(new GridLayoutManager(convertView
				.getContext(), 3, 1, false));
		adapter = new UpRecyclerViewAdapter(beans);
		// The listener captures this call's beans list, so a clicked position maps into the same
		// list the adapter shows; null entries are ignored.
		adapter.setOnItemClickListener(new UpRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (beans.get(position) != null) {
					Wf_IntentManager.openBookInfo(getActivity(), 1, beans
							.get(position).getNovelid(), beans.get(position)
							.getBookname());
				}
			}
		});
		tag.recyclerView.setAdapter(adapter);
	}
}
