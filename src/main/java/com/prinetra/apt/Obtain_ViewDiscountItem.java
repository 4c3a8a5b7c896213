/*
 * Binds a Bean_Book into a row that shows either its whole-book subscription price or an
 * already-subscribed state. createView caches the three text views and the container in a Tag and
 * strikes through the old-price text. updateView picks one of the two states and records the bound
 * book and row view, and buy() later uses them to switch that row to the subscribed state.
 */
package com.prinetra.apt;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewDiscountItem extends Base_ViewObtain<Base_Bean> {

	public Obtain_ViewDiscountItem(View.OnClickListener mListener) {
		super(mListener);
	}

	@Override
	public View createView(Base_Bean data, int position, View convertView,
			ViewGroup parent) {
		View view = getView(R.layout.wl_info_discountitme);
		Tag tag = new Tag();
		tag.booktype = (TextView) view.findViewById(R.id.wl_discount_type);
		tag.bookprice = (TextView) view.findViewById(R.id.wl_discount_price);
		tag.bookoldprice = (TextView) view.findViewById(R.id.wl_discount_oldprice);
		// setFlags replaces every paint flag with strike-through only, so anti-aliasing has to be
		// turned back on next.
		tag.bookoldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tag.bookoldprice.getPaint().setAntiAlias(true);
		tag.nomal_contain_inner = view.findViewById(R.id.wl_info_discount_lin);
		view.setTag(tag);
		return view;
	}

	/**
	 * Last bound book and row; buy() needs both to be non-null, so it does nothing before the
	 * first updateView.
	 */
	Bean_Book bean_book;
	View conView;

	@Override
	public void updateView(Base_Bean item, int position, View convertView) {
		Bean_Book bean_book = (Bean_Book) item;
		this.bean_book = bean_book;
		conView=convertView;
		Tag tag = (Tag) convertView.getTag();
		// Unpaid: the label depends on getBookwholetype, with 1 giving one text and any other
		// value another; only type 2 shows the struck original price, and only this branch sets
		// the click listener.
		if (!bean_book.isorder()) {
			checkSetText(tag.booktype, bean_book.getBookwholetype()==1?"全本订阅一口价：":"全本订阅：");
			checkSetText(tag.bookprice, bean_book.getWholeprice()
					+ convertView.getResources().getString(R.string.tr_cobin_name));
			if(bean_book.getBookwholetype()==2){
				tag.bookoldprice.setVisibility(View.VISIBLE);
				checkSetText(tag.bookoldprice,"原价："+bean_book.getBaseprice()
						+convertView.getResources().getString(R.string.tr_cobin_name));
			}
			tag.nomal_contain_inner.setOnClickListener(mListener);
		} else {
			checkSetText(tag.booktype, "已全本订阅");
			tag.bookprice.setVisibility(View.GONE);
			tag.bookoldprice.setVisibility(View.GONE);
			tag.nomal_contain_inner.setClickable(false);
		}

		tag.nomal_contain_inner.setTag(bean_book);
	}

	/**
	 * Puts the last bound row into the same state as the subscribed branch of updateView, without
	 * changing the bean.
	 */
	public void buy() {
		if (bean_book != null && conView!=null) {
			Tag tag = (Tag) conView.getTag();
			checkSetText(tag.booktype, "已全本订阅");
			tag.bookprice.setVisibility(View.GONE);
			tag.bookoldprice.setVisibility(View.GONE);
			tag.nomal_contain_inner.setClickable(false);
		}

	}

	class Tag {
		TextView booktype;
		TextView bookprice;
		TextView bookoldprice;
		View nomal_contain_inner;
	}
}
