/*
 * Supplies a placeholder view for an empty list that binds no data.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewEmpty extends Base_ViewObtain<Base_Bean> {

	public Obtain_ViewEmpty(View.OnClickListener mListener) {
		super(mListener);
	}

	@Override
	public View createView(Base_Bean data, int position, View convertView,
			ViewGroup parent) {
		View mView = getView(R.layout.tr_list_emptview);
		return mView;
	}

	/**
	 * Nothing to bind, because createView sets no Tag and no view here depends on the item.
	 */
	@Override
	public void updateView(Base_Bean item, int position, View convertView) {
	}
}
