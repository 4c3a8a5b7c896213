/*
 * Builds and fills one row of a month's royalty breakdown from a FeeInfo: book name, source, total
 * and memo. createView inflates the row and caches its four text views in a Tag holder, and
 * updateView copies the values across. No view in this row is given the click listener.
 */
package com.prinetra.author.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.author.bean.FeeInfo;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * 每个月的稿费
 */
public class Obtain_AuthorFeeMonth extends Base_ViewObtain<Base_Bean> {

	public Obtain_AuthorFeeMonth(View.OnClickListener listener) {
		super(listener);
	}

	private class Tag {
		TextView bookname;
		TextView infoname;
		TextView totalmoney;
		TextView memo;
	}

	@Override
	public View createView(Base_Bean bean, int position, View view,
			ViewGroup mainview) {

		view = getView(R.layout.ac_fee_details);
		Tag tag = new Tag();

		tag.bookname = (TextView) view.findViewById(R.id.ac_fee_bookname);
		tag.infoname = (TextView) view.findViewById(R.id.ac_fee_from);
		tag.totalmoney = (TextView) view.findViewById(R.id.ac_fee_money);
		tag.memo = (TextView) view.findViewById(R.id.ac_fee_more);

		view.setTag(tag);
		return view;
	}

	@Override
	public void updateView(Base_Bean bean, int position, View view) {
		// The view must come from createView, because the Tag cast fails on any other tag.
		Tag tag = (Tag) view.getTag();
		FeeInfo fi = (FeeInfo) bean;

		tag.bookname.setText(fi.getBookname());
		tag.infoname.setText(fi.getInfoname());
		tag.totalmoney.setText(fi.getTotalmoney());
		tag.memo.setText(fi.getMemo());

	}
}
