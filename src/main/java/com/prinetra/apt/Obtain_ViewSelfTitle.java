/*
 * Builds and fills a single-line header row whose text comes from a Bean_Title.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Title;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewSelfTitle extends Base_ViewObtain<Base_Bean> {

	public Obtain_ViewSelfTitle(View.OnClickListener listener) {
		super(listener);
	}


	public View createView(Base_Bean object, int position, View zhis, ViewGroup viewGroup) {
		View converView = getView(R.layout.aa_self__title_layout);
		Tag tag = new Tag() ;
		tag.title = (TextView) converView.findViewById(R.id.zz_item_nav_txt) ;
		// This fixed label shows only until updateView runs, which replaces it with the bean's
		// title.
		tag.title.setText("吾里");
		converView.setTag(tag);
		return converView;
	}

	private class Tag {
		TextView title;
	}

	public void updateView(Base_Bean object, int position, View convertView) {
		Bean_Title bean = (Bean_Title) object;
		Tag tag = (Tag) convertView.getTag();
		// Reuses the TextView cached in the Tag instead of looking it up again on each bind.
		tag.title.setText(bean.getTitle());
	}
}
