/*
 * Shows a themed section: a title and a one-column list of books, each of which opens its info
 * screen when tapped. createView inflates the layout and stores the title and list views in a Tag
 * on the root view. updateView reads the Tag and builds a new adapter on each bind. The click
 * handler skips items whose jumptype is 999, logs the section name through StatisticHelper, and
 * only then opens the book.
 */
package com.prinetra.apt;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.adpter.RecyclerViewAdapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.StatisticHelper;
import com.prinetra.mainapp.R;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewHomeAuthorArea extends Base_ViewObtain<Base_Bean> {


	/**
	 * Overwritten on every updateView, so it only refers to the adapter of the most recent bind.
	 */
	RecyclerViewAdapter adapter;

	public Obtain_ViewHomeAuthorArea(View.OnClickListener listener) {
		super(listener);
	}

	@Override
	public View createView(Base_Bean item, int position, View convertView,
			final ViewGroup parent) {
		View view = getView(R.layout.find_tabfirst);
		Tag tag = new Tag();
		tag.themTitle = (TextView) view.findViewById(R.id.theme_title);
		tag.recyclerView = (RecyclerView) view
				.findViewById(R.id.nomal_recyclerview);

		view.setTag(tag);
		return view;
	}

	@Override
	public void updateView(Base_Bean item, int position, View view) {
		Tag tag = (Tag) view.getTag();
		final Bean_HomeList bean = (Bean_HomeList) item;
		final List beans = bean.getTr_booklist();
		tag.themTitle.setText(bean.getName());
		// A single span gives one full-width book per row.
		tag.recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(),1, RecyclerView.VERTICAL, false));
		adapter = new RecyclerViewAdapter(beans);
		adapter.setOnItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// jumptype 999 items are not opened
				if (((Bean_Book) beans.get(position)).getJumptype() == 999) {
					return;
				}
				// This runs after the 999 check, so skipped items are not counted.
				StatisticHelper.start("2", "", bean.getName());
				if (beans.get(position) != null) {
					Wf_IntentManager.openBookInfo(getActivity(),1,((Bean_Book) beans.get(position)).getNovelid(),((Bean_Book) beans.get(position)).getBookname());
				}
			}
		});
		// There is no more row in this layout, so nothing needs to be hidden here.
		tag.recyclerView.setAdapter(adapter);
	}

	class Tag {
		RecyclerView recyclerView;
		TextView themTitle;
	}
}
