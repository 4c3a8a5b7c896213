/*
 * Builds and fills one list row for a chapter of an author's book from a Bean_Chapter. createView
 * inflates the row, caches its child views in a Tag holder and wires the title, change and reason
 * views to the shared click listener. updateView must then run on that same view to bind the
 * chapter. Each clickable view carries the chapter as its tag, so the listener can tell which row
 * was tapped.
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

public class Obtain_AuthorBookChapter extends Base_ViewObtain<Base_Bean> {

	String mBookid;

	public Obtain_AuthorBookChapter(View.OnClickListener listener, String bookid) {
		super(listener);
		mBookid = bookid;
	}

	/**
	 * This view holder is stored on the row so that updateView skips repeated findViewById
	 * lookups.
	 */
	private class Tag {
		View chapter;
		TextView title;
		TextView check;
		TextView wordsnum;
		TextView time;
		TextView change;
		TextView reason;
	}

	@Override
	public View createView(Base_Bean bean, int position, View view,
			ViewGroup mainview) {

		view = getView(R.layout.ac_bookchapter_item);
		Tag tag = new Tag();

		tag.chapter = view.findViewById(R.id.ac_chapter_inner);
		tag.title = (TextView) view.findViewById(R.id.ac_chapter_title);
		tag.title.getPaint().setFakeBoldText(true);
		tag.title.setOnClickListener(mListener);

		tag.check = (TextView) view.findViewById(R.id.ac_chapter_check);
		tag.wordsnum = (TextView) view.findViewById(R.id.ac_chapter_wordsnum);
		tag.time = (TextView) view.findViewById(R.id.ac_chapter_time);
		tag.change = (TextView) view.findViewById(R.id.ac_chapter_change);
		tag.change.setOnClickListener(mListener);
		tag.reason = (TextView) view.findViewById(R.id.ac_chapter_change_reson);
		tag.reason.setOnClickListener(mListener);

		view.setTag(tag);
		return view;
	}

	@Override
	public void updateView(Base_Bean bean, int position, View view) {
		Tag tag = (Tag) view.getTag();
		Bean_Chapter bk = (Bean_Chapter) bean;

		// The click listener reads the chapter back from these tags.
		tag.title.setTag(bk);
		tag.reason.setTag(bk);
		tag.change.setTag(bk);
		tag.title.setText(bk.getChaptertitle());
		// Review status takes the first match, with passed checked before rejected: a chapter
		// flagged both shows 已审.
		tag.check.setText(bk.isscpass() ? "已审" : bk.istuigao() ? "退稿" : "未审");
		// Concatenation turns the count into text before it is set.
		tag.wordsnum.setText(bk.getChapterbyte() + "");
		tag.time.setText(bk.getCreatedatetime());

		// VIP rows get the V icon and hide both buttons. Other rows clear any icon a reused row
		// may still carry and show only the change button.
		if (bk.isVip()) {
			Drawable drawable = getActivity().getResources().getDrawable(
					R.drawable.ic_bookchapter_v);
			// setCompoundDrawables draws by the drawable's bounds, so a square of tr_drawable_size
			// is set first.
			drawable.setBounds(
					0,
					0,
					getActivity().getResources().getDimensionPixelOffset(
							R.dimen.tr_drawable_size),
					getActivity().getResources().getDimensionPixelOffset(
							R.dimen.tr_drawable_size));
			tag.title.setCompoundDrawables(drawable, null, null, null);
			tag.change.setVisibility(View.GONE);
			tag.reason.setVisibility(View.GONE);
		} else {
			tag.title.setCompoundDrawables(null, null, null, null);
			tag.change.setVisibility(View.VISIBLE);
			tag.reason.setVisibility(View.GONE);
		}
		// A rejected chapter shows both buttons whatever the VIP branch chose, so a rejected VIP
		// chapter has the icon and both buttons.
		if (bk.istuigao()) {
			tag.change.setVisibility(View.VISIBLE);
			tag.reason.setVisibility(View.VISIBLE);
		}

	}
}
