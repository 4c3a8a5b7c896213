/*
 * Builds a category section that shows a category name above a two-column vertical grid of its
 * books; updateView creates a new FenleiItemAdapter over the bean's book list on every bind.
 */
package com.prinetra.apt;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.adpter.ClassViewAdapter;
import com.prinetra.adpter.FenleiItemAdapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.mainapp.R;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewClass extends Base_ViewObtain<Base_Bean> {

	public Obtain_ViewClass(View.OnClickListener listener) {
		super(listener);

	}

	@Override
	public View createView(Base_Bean bean, int position, View view,
			ViewGroup viewGroup) {
		view = getView(R.layout.catelog_recyclerview);
		Tag tag = new Tag();
		tag.cate_name = (TextView) view.findViewById(R.id.fenlei_name);
		tag.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		view.setTag(tag);
		return view;
	}

	ClassViewAdapter adapter;

	@Override
	public void updateView(Base_Bean bean, int position, View view) {
		Tag tag = (Tag) view.getTag();
		// The bean must be a Bean_BookShopV1; its name becomes the heading and its book list feeds
		// the grid.
		Bean_BookShopV1 bs = (Bean_BookShopV1) bean;

		List<Bean_Book> list = bs.getTr_booklist();
		checkSetText(tag.cate_name, bs.getName());
		FenleiItemAdapter fa = new FenleiItemAdapter(list, getActivity());
		// The arguments are span count 2, orientation 1 (vertical) and no reverse layout, so books
		// fill two columns from top to bottom.
		GridLayoutManager gm = new GridLayoutManager(getActivity(), 2, 1,
				false);
		tag.recyclerView.setLayoutManager(gm);
		tag.recyclerView.setAdapter(fa);
	}

	class Tag {
		TextView cate_name;
		RecyclerView recyclerView;
	}

}
