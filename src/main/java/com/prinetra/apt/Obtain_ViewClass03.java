/*
 * Builds a category item with an icon, a class name and an intro from a Bean_Book, using the
 * wl_classfy_item02 layout; createView caches the views in a Tag and updateView reads it back to
 * bind the book.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewClass03 extends Base_ViewObtain<Base_Bean> {

	public Obtain_ViewClass03(View.OnClickListener listener) {
		super(listener);

	}

	@Override
	public View createView(Base_Bean bean, int position, View view,
			ViewGroup viewGroup) {
		view = getView(R.layout.wl_classfy_item02);
		Tag tag = new Tag();
		tag.item = view.findViewById(R.id.wl_class_item);
		// Clicks on the item container go to the listener passed to the constructor.
		tag.item.setOnClickListener(mListener);
		tag.iv = (ImageView) view.findViewById(R.id.wl_class_iv);
		tag.className = (TextView) view.findViewById(R.id.wl_class_name);
		tag.dia = (TextView) view.findViewById(R.id.wl_class_dia);
		view.setTag(tag);
		return view;
	}

	@Override
	public void updateView(Base_Bean bean, int position, View view) {
		Tag tag = (Tag) view.getTag();
		Bean_Book b = (Bean_Book) bean;
		mImageLoader.displayImage(b.getImage(), tag.iv, ImageConfig.wl_find_icon);
		checkSetText(tag.className, b.getClassname());
		checkSetText(tag.dia, b.getIntro());
		// Tagging the container with the book lets that listener know which entry was tapped.
		tag.item.setTag(b);
	}

	class Tag {
		View item;
		ImageView iv;
		TextView className;
		TextView dia;
	}

}
