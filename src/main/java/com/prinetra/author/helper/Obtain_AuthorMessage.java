/*
 * Supplies chapter rows for a list: createView inflates the chapter item layout, keeps its child
 * views in the private Tag holder set as the row's tag, and attaches the constructor's listener to
 * the chapter area and the change view. updateView then binds one Bean_Chapter through that
 * holder, so it must get only views made by createView.
 */
package com.prinetra.author.helper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_AuthorMessage extends Base_ViewObtain<Base_Bean> {
	public Obtain_AuthorMessage(android.view.View.OnClickListener clickl,
			String tel) {
		super(clickl);
	}

	@Override
	public View createView(Base_Bean data, int position, View convertView,
			ViewGroup parent) {
		View view = getView(R.layout.ac_bookchapter_item);
		Tag tag = new Tag();
		tag.chapter = view.findViewById(R.id.ac_chapter_inner);
		tag.chapter.setOnClickListener(mListener);
		tag.title = (TextView) view.findViewById(R.id.ac_chapter_title);
		tag.title.getPaint().setFakeBoldText(true);
		tag.check = (TextView) view.findViewById(R.id.ac_chapter_check);
		tag.wordsnum = (TextView) view.findViewById(R.id.ac_chapter_wordsnum);
		tag.time = (TextView) view.findViewById(R.id.ac_chapter_time);
		tag.change = (TextView) view.findViewById(R.id.ac_chapter_change);
		tag.change.setOnClickListener(mListener);
		view.setTag(tag);
		return view;
	}

	@Override
	public void updateView(Base_Bean data, int position, View view) {
		Tag tag = (Tag) view.getTag();
		Bean_Chapter chapter = (Bean_Chapter) data;
		// Both clickable views carry the chapter as their tag, so the shared listener can tell
		// which item was clicked.
		tag.chapter.setTag(chapter);
		tag.change.setTag(chapter);
		tag.title.setText(chapter.getTitle());
		if (chapter.isVip()) {
			//vip
			Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_bookchapter_v);
			// setCompoundDrawables uses the drawable's own bounds, so the VIP icon is sized here
			// to a square of tr_drawable_size pixels.
			drawable.setBounds(0, 0, getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size), 
					getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size));
			tag.title.setCompoundDrawables(drawable, null, null, null);
		} else {
			// Rows are reused, so a row that last showed a VIP chapter must have its icon cleared
			// here.
			tag.title.setCompoundDrawables(null, null, null, null);
		}
	}

	private class Tag {
		TextView title;
		TextView time;
		// bookchapter_item
		View chapter;
		TextView check;
		TextView wordsnum;
		TextView change;

	}
}
