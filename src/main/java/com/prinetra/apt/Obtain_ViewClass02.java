/*
 * Builds a two-column grid of categories from a Bean_BookShopV1's book list; each bind replaces
 * the grid adapter and its item click handler, which calls Wf_IntentManager.openMoreBookList with
 * the tapped entry's class name and id and then records a statistic.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.prinetra.adpter.ClassViewAdapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.StatisticHelper;
import com.prinetra.mainapp.R;
import com.prinetra.utils.MyGridView;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewClass02 extends Base_ViewObtain<Base_Bean> {

	public Obtain_ViewClass02(View.OnClickListener listener) {
		super(listener);

	}

	@Override
	public View createView(Base_Bean bean, int position, View view,
			ViewGroup viewGroup) {
		view = getView(R.layout.class2_mygridview);
		Tag tag = new Tag();
		tag.gridView = (MyGridView) view.findViewById(R.id.nomal_mygridview);
		tag.gridView.setNumColumns(2);
		view.setTag(tag);
		return view;
	}

	ClassViewAdapter adapter;

	@Override
	public void updateView(Base_Bean bean, int position, View view) {
		Tag tag = (Tag) view.getTag();
		Bean_BookShopV1 bs = (Bean_BookShopV1) bean;
		// Declared final so the click handler below keeps the list from this bind, even after a
		// later bind replaces the adapter field.
		final List<Bean_Book> ll = bs.getTr_booklist();
		adapter = new ClassViewAdapter(ll, getActivity());
		tag.gridView.setAdapter(adapter);
		tag.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes ll directly, so it must match the order in which
				// ClassViewAdapter lists the books.
				Wf_IntentManager.openMoreBookList(
						getActivity(),
						ll.get(position).getClassname(),
						ll.get(position).getClassid());
				StatisticHelper.start("3", ll.get(position).getClassid(), "");
			}
		});
	}

	class Tag {
		MyGridView gridView;
	}
}
