/*
 * Shows an empty-state message: createView caches the message TextView in a Tag, and updateView
 * sets it to the given item's title.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Title;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewEmptyHint extends Base_ViewObtain<Base_Bean> {

	public Obtain_ViewEmptyHint(View.OnClickListener mListener) {
		super(mListener);
	}

	@Override
	public View createView(Base_Bean data, int position, View convertView,
                           ViewGroup parent) {
		View view = getView(R.layout.comment_empty);
		Tag tag = new Tag();
		tag.emptyTv = (TextView) view.findViewById(R.id.empty_tv);
		view.setTag(tag);
		return view;
	}

	private class Tag {
		TextView emptyTv;
	}

	@Override
	public void updateView(Base_Bean item, int position, View convertView) {
		Tag tag = (Tag) convertView.getTag();
		// The item must be a Bean_Title; any other Base_Bean subtype throws ClassCastException.
		Bean_Title bean_title=(Bean_Title)item;
		tag.emptyTv.setText(bean_title.getTitle());
	}
}
