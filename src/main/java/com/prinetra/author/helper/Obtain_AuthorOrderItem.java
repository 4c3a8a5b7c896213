/*
 * Supplies rows for subscription records. createView inflates the order details layout and keeps
 * five of its text views in a Tag holder. updateView copies one DingYue item's date and four
 * expense values into those views.
 */
package com.prinetra.author.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.author.bean.DingYue;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_AuthorOrderItem extends Base_ViewObtain<Base_Bean> {

	public Obtain_AuthorOrderItem(android.view.View.OnClickListener listener) {
		super(listener);
	}

	@Override
	public View createView(Base_Bean data, int position, View convertView, ViewGroup parent) {
		View view = getView(R.layout.ac_order_details);
		Tag tag = new Tag();
		tag.tv1 = (TextView) view.findViewById(R.id.ac_order_time);
		tag.tv2 = (TextView) view.findViewById(R.id.ac_order_total);
		tag.tv3 = (TextView) view.findViewById(R.id.ac_order_pc);
		tag.tv4 = (TextView) view.findViewById(R.id.ac_order_moble);
		tag.tv5 = (TextView) view.findViewById(R.id.ac_order_client);
		
		view.setTag(tag);
		return view;
	}

	@Override
	public void updateView(Base_Bean data, int position, View view) {
		Tag tag = (Tag) view.getTag();
		// Only DingYue items may reach this row; any other Base_Bean fails this cast.
		DingYue yue = (DingYue) data;
		tag.tv1.setText(yue.getDatetime());
		// The total goes to the ac_order_total view, and the three values after it go to the pc,
		// moble and client views in that order.
		tag.tv2.setText(yue.getTruepointinexpense());
		tag.tv3.setText(yue.getTruepointinwebexpense());
		tag.tv4.setText(yue.getTruepointinwapexpense());
		tag.tv5.setText(yue.getTruepointinclientexpense());
	}

	private class Tag {
		TextView tv1, tv2, tv3, tv4, tv5;
	}
}
