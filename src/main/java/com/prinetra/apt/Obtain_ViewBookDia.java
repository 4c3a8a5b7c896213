/*
 * Shows a book's description in a row that expands and collapses when its toggle view is tapped.
 * The click handler switches the text between 4 lines and effectively unlimited lines, and swaps
 * the arrow image to match. updateView only sets the text, so the expand state is not reset on
 * bind.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_InfoDia;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewBookDia extends Base_ViewObtain<Base_Bean> {

	public Obtain_ViewBookDia(android.view.View.OnClickListener onclick) {
		super(onclick);
	}

	/**
	 * One flag per producer instance, shared by every row it creates.
	 */
	boolean isdown=false;
	@Override
	public View createView(Base_Bean cur, int index, View view, ViewGroup parent) {
		View v = getView(R.layout.tr_listitem_bookdia);
		final Tag tag = new Tag();
		tag.dia = (TextView) v.findViewById(R.id.nomal_dia);
		tag.diaShow=v.findViewById(R.id.nomal_dia_show);
		tag.diaImage=(ImageView)v.findViewById(R.id.dia_image);
		tag.diaShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Expanding sets 1000 max lines with an up arrow; collapsing goes back to 4 lines
				// with a down arrow.
				if(!isdown){
					isdown=true;
					tag.dia.setMaxLines(1000);
					tag.dia.postInvalidate();
					tag.diaImage.setImageResource(R.drawable.bookinfo_dia_up);
				}else {
					isdown=false;
					tag.dia.setMaxLines(4);
					tag.dia.postInvalidate();
					tag.diaImage.setImageResource(R.drawable.bookinfo_dia_down);
				}
			}
		});
		v.setTag(tag);
		return v;
	}

	@Override public void updateView(Base_Bean cur, int index, View view) {
		Tag tag = (Tag) view.getTag();
		Bean_InfoDia dia = (Bean_InfoDia) cur;
		// Two full-width spaces are prepended as a first-line indent.
		tag.dia.setText("　　"+dia.getInfoDia());
	}

	private class Tag {
		TextView dia;
		View diaShow;
		ImageView diaImage;
	}
}
