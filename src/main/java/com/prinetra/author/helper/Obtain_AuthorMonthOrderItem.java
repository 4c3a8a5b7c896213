/*
 * Supplies rows showing a monthly subscription total. createView inflates the order details layout
 * and keeps its time and total text views in a Tag holder. updateView writes a fixed label into
 * the first view and the Bean_Title's title into the second.
 */
package com.prinetra.author.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Title;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_AuthorMonthOrderItem extends Base_ViewObtain<Base_Bean> {

	public Obtain_AuthorMonthOrderItem(android.view.View.OnClickListener listener) {
		super(listener);
	}
	
	@Override
	public View createView(Base_Bean data, int position, View convertView,
			ViewGroup parent) {
		View view = getView(R.layout.ac_order_details);
		Tag tag = new Tag();
		tag.tv1 = (TextView) view.findViewById(R.id.ac_order_time);
		tag.tv2 = (TextView) view.findViewById(R.id.ac_order_total);
		
		view.setTag(tag);
		return view;
	}
	@Override
	public void updateView(Base_Bean data, int position, View view) {
		Tag tag = (Tag) view.getTag();
		// The cast means only Bean_Title items may reach this row; any other Base_Bean throws
		// ClassCastException.
		Bean_Title title = (Bean_Title) data;
		tag.tv1.setText("月总订阅");
		tag.tv2.setText(title.getTitle());
	}

	private class Tag {
		TextView tv1, tv2;
	}
}
