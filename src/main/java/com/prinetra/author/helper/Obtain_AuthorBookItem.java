/*
 * Builds and fills one bookshelf row for an author's book from a Bean_Book. createView inflates
 * the shared history-row layout, adjusts which sections show and stores a Tag holder. updateView
 * reads that holder back, loads the cover and writes the name and counts. The container and the
 * more button share the click listener and carry the book as their tag.
 */
package com.prinetra.author.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_AuthorBookItem extends Base_ViewObtain<Base_Bean> {

	public Obtain_AuthorBookItem(View.OnClickListener listener) {
		super(listener);
	}

	private class Tag {
		View container;
		ImageView bookicon;
		TextView bookname;
		TextView chapternum;
		TextView wordnum;
		TextView rejection;
		TextView lastTime;

		TextView hasupdate;
		View more_ll;
		ImageView more_av;
	}

	@Override
	public View createView(Base_Bean bean, int position, View view,
			ViewGroup mainview) {

		view = getView(R.layout.aa_historyread_bookitem);
		Tag tag = new Tag();

		tag.container = view.findViewById(R.id.nomal_contain_inner);
		tag.container.setOnClickListener(mListener);
		tag.bookicon = (ImageView) view.findViewById(R.id.tr_book_image);
		tag.bookname = (TextView) view.findViewById(R.id.nomal_title);

		// The layout is shared, so here the order section is turned off and the chapter-count
		// block is switched on.
		view.findViewById(R.id.ac_book_order).setVisibility(View.GONE);
		tag.wordnum = (TextView) view.findViewById(R.id.ac_book_wordnum);
		tag.rejection = (TextView) view.findViewById(R.id.ac_book_rejection);
		tag.lastTime = (TextView) view.findViewById(R.id.nomal_time);

		view.findViewById(R.id.ac_book_cpll).setVisibility(View.VISIBLE);
		tag.hasupdate = (TextView) view.findViewById(R.id.aa_main_hasupdate);
		tag.chapternum = (TextView) view.findViewById(R.id.ac_book_cpnum);

		tag.more_ll = view.findViewById(R.id.aa_rh_more_id);
		tag.more_ll.setOnClickListener(mListener);
		tag.more_av = (ImageView) view.findViewById(R.id.aa_rh_more_av);
		view.setTag(tag);

		return view;
	}

	@Override
	public void updateView(Base_Bean bean, int position, View view) {
		Bean_Book book = (Bean_Book) bean;
		Tag tag = (Tag) view.getTag();
		tag.container.setTag(book);
		tag.more_ll.setTag(book);

		// The cover is loaded into the icon view by the image loader with the list_book_icon
		// display options.
		mImageLoader.displayImage(book.getBookimage(), tag.bookicon,
				ImageConfig.list_book_icon);
		tag.bookname.setText(book.getBookname());
		tag.chapternum.setText("章节数：" + book.getChaptercount());
		tag.wordnum.setText("总字数：" + book.getContentbyte());
		tag.rejection.setText("退稿数：" + book.getTgchaptercount());

		// Shows the last chapter's title, not a time, after the 最后更新 label.
		tag.lastTime.setText("最后更新: " + book.getLastchaptertitle());

	}
}
