/*
 * Renders one chapter row in a book's chapter list. The shared listener is attached to the row
 * container, and each bind puts the Bean_Chapter on that container's tag so the listener knows
 * which chapter was tapped. VIP chapters get an icon on the right of the title.
 */
package com.prinetra.apt;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewBookChapter extends Base_ViewObtain<Base_Bean> {

	String mBookid;

	public Obtain_ViewBookChapter(android.view.View.OnClickListener onclick, String bookid) {
		super(onclick);
		this.mBookid = bookid;
	}

	@Override
	public View createView(Base_Bean cur, int index, View view, ViewGroup parent) {
		View v = getView(R.layout.tr_listitem_bookchapter);
		Tag tag = new Tag();
		tag.chapter = (TextView) v.findViewById(R.id.nomal_title);
		tag.linearLayout = (LinearLayout) v.findViewById(R.id.chapter_ll);
		tag.linearLayout.setOnClickListener(mListener);
		v.setTag(tag);
		return v;
	}

	@Override
	public void updateView(Base_Bean cur, int index, View view) {
		Tag tag = (Tag) view.getTag();
		Bean_Chapter chapter = (Bean_Chapter) cur;
		tag.chapter.setText(chapter.getTitle());
		// Reset on every bind so a recycled row always points to its current chapter.
		tag.linearLayout.setTag(cur);
		if (chapter.isVip()) {
			Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_bookchapter_v);
			// setCompoundDrawables draws the drawable at its own bounds, so a square of
			// tr_drawable_size is set first.
			drawable.setBounds(0, 0, getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size),
					getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size));
			tag.chapter.setCompoundDrawables(null, null, drawable, null);
		} else {
			// Clearing is needed because a recycled row may still show the VIP icon.
			tag.chapter.setCompoundDrawables(null, null, null, null);
		}
	}

	private class Tag {
		TextView chapter;
		LinearLayout linearLayout;
	}
}
