/*
 * Builds and fills a row that shows a Bean_Title's title as formatted text, using a one-field Tag
 * holder set in createView and read back in updateView.
 */
package com.prinetra.apt;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Title;
import com.prinetra.mainapp.R;
import com.prinetra.utils.FormatConver;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewLogoutDesc extends Base_ViewObtain<Base_Bean> {
	View.OnClickListener mListener ;
	public Obtain_ViewLogoutDesc(View.OnClickListener mListener) {
		super(mListener);
		this.mListener = mListener ;
	}

	@Override
	public View createView(Base_Bean object, int type, View zhis, ViewGroup viewGroup) {
		View view =  getView(R.layout.logdesc_item);
		Tag tag = new Tag() ;
		tag.desc = (TextView) view.findViewById(R.id.desc);
		view.setTag(tag);
		return view;
	}

	class Tag {
		TextView desc ;
	}

	@Override
	public void updateView(Base_Bean object, int type, View convertView) {
		Tag tag = (Tag) convertView.getTag();
		Bean_Title desc = (Bean_Title) object ;
		// With a null or empty title the text is left untouched, so a reused row keeps what it
		// showed before; otherwise the title goes through FormatConver.str2htm first.
		if(!TextUtils.isEmpty(desc.getTitle())) tag.desc.setText(FormatConver.str2htm(desc.getTitle()));
	}

}
