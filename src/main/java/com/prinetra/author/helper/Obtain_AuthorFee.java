/*
 * Builds and fills one row of the author's royalty list from a FeeListItem. createView inflates
 * the row, makes the detail area clickable and stores a Tag holder. updateView binds the title,
 * pre-tax and after-tax amounts and the pay state.
 */
package com.prinetra.author.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.author.bean.FeeListItem;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * 个人稿费
 */
public class Obtain_AuthorFee extends Base_ViewObtain<Base_Bean> {

	public Obtain_AuthorFee(View.OnClickListener listener) {
		super(listener);
	}

	private class Tag {
		LinearLayout layout;
		TextView time;
		TextView pre;
		TextView after;
		TextView status;

	}

	@Override
	public View createView(Base_Bean bean, int position, View view,
			ViewGroup mainview) {

		view = getView(R.layout.ac_author_fee_item);
		Tag tag = new Tag();

		tag.layout = (LinearLayout) view.findViewById(R.id.ac_fee_details);
		tag.layout.setOnClickListener(mListener);
		tag.time = (TextView) view.findViewById(R.id.ac_fee_time);
		tag.pre = (TextView) view.findViewById(R.id.ac_fee_before);
		tag.after = (TextView) view.findViewById(R.id.ac_fee_after);
		tag.status = (TextView) view.findViewById(R.id.ac_fee_status);
		

		view.setTag(tag);
		return view;
	}

	@Override
	public void updateView(Base_Bean bean, int position, View view) {
		Tag tag = (Tag) view.getTag();
		FeeListItem fi = (FeeListItem) bean;

		// The listener gets the FeeListItem back from the clicked layout's tag.
		tag.layout.setTag(fi);
		tag.time.setText(fi.getRoyalties_title());
		
		// Each value is appended to a fixed Chinese label, and a null value prints as the text
		// null.
		tag.pre.setText("税前稿费： " +fi.getPre_tax_money());
		tag.after.setText("税后稿费： " +fi.getAfter_tax_money());
		tag.status.setText("支付状态： " +fi.getPaystate());

	}
}
