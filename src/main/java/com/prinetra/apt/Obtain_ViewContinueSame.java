/*
 * Binds a Bean_ShopTab row that shows its first book in a main slot, its second book in one
 * secondary slot, and a "more" control. createView inflates the layout, caches every child view in
 * a Tag stored on the row view, and wires the shared click listener to the two book containers and
 * the more control. updateView reads that Tag back, so it only works on views built by createView.
 * It fills both slots and stores each slot's Bean_Book, and the whole Bean_ShopTab on the more
 * control, as view tags the click listener can read.
 */
package com.prinetra.apt;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_ShopTab;
import com.prinetra.mainapp.R;
import com.prinetra.reader.commont.BookCls;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewContinueSame extends Base_ViewObtain<Base_Bean> {

	public Obtain_ViewContinueSame(View.OnClickListener mListener) {
		super(mListener);

	}

	/**
	 * Holds the views for one row; booktitles has exactly one entry, so there is a single
	 * secondary book slot and every loop over it runs once.
	 */
	class Tag {
		ImageView bookicon;
		TextView booktitle;
		TextView bookdia;
		TextView author;
		TextView cata;
		TextView status;
		TextView wordscout;
		ImageView authorface;
		View nomal_contain_inner;
		TagBook[] booktitles = new TagBook[1];
		View more;
	}

	/**
	 * Same view set as Tag, filled for the secondary slot from the ids with the 01 suffix.
	 */
	class TagBook {
		ImageView bookicon;
		TextView booktitle;
		TextView bookdia;
		TextView author;
		TextView cata;
		TextView status;
		TextView wordscout;
		ImageView authorface;
		View nomal_contain_inner;
	}

	@Override
	public View createView(Base_Bean data, int position, View convertView,
						   ViewGroup parent) {
		// A new view is inflated on every call; convertView is not reused here.
		View view = getView(R.layout.aa_continue_samebooks);
		Tag tag = new Tag();
		tag.more = view.findViewById(R.id.samebookstwo);
		tag.more.setOnClickListener(mListener);
		tag.bookicon = (ImageView) view.findViewById(R.id.tr_book_image);
		tag.booktitle = (TextView) view.findViewById(R.id.nomal_title);
		tag.bookdia = (TextView) view.findViewById(R.id.nomal_dia);
		tag.author = (TextView) view.findViewById(R.id.nomal_author);
		tag.cata = (TextView) view.findViewById(R.id.nomal_cate);
		tag.status = (TextView) view.findViewById(R.id.nomal_status);
		tag.wordscout = (TextView) view.findViewById(R.id.nomal_wordscount);
		tag.authorface = (ImageView) view.findViewById(R.id.aa_bookshop_person);
		// The array starts with a null element, so the TagBook must exist before its fields are
		// assigned below.
		tag.booktitles[0] = new TagBook();

		tag.booktitles[0].booktitle = (TextView) view
				.findViewById(R.id.nomal_title_01);

		tag.booktitles[0].bookicon = (ImageView) view
				.findViewById(R.id.tr_book_image_01);

		tag.booktitles[0].bookdia = (TextView) view
				.findViewById(R.id.nomal_dia_01);

		tag.booktitles[0].nomal_contain_inner = view
				.findViewById(R.id.nomal_contain_inner_01);

		tag.booktitles[0].author = (TextView) view
				.findViewById(R.id.nomal_author01);

		tag.booktitles[0].cata = (TextView) view.findViewById(R.id.nomal_cate01);

		tag.booktitles[0].status = (TextView) view
				.findViewById(R.id.nomal_status01);

		tag.booktitles[0].wordscout = (TextView) view
				.findViewById(R.id.nomal_wordscount01);

		tag.booktitles[0].authorface = (ImageView) view
				.findViewById(R.id.aa_bookshop_person01);

		
		// The main container and each secondary container share mListener; updateView later tags
		// each with its Bean_Book so a click handler can read which book was tapped.
		tag.nomal_contain_inner = view.findViewById(R.id.nomal_contain_inner);
		tag.nomal_contain_inner.setOnClickListener(mListener);
		for (int i = 0; i < tag.booktitles.length; i++) {
			tag.booktitles[i].nomal_contain_inner
					.setOnClickListener(mListener);
		}
		view.setTag(tag);
		return view;
	}

	@Override
	public void updateView(Base_Bean item, int position, View convertView) {
		// The cast requires a Bean_ShopTab, and get(0) below requires at least one book, otherwise
		// IndexOutOfBoundsException is thrown.
		Bean_ShopTab bookshop = (Bean_ShopTab) item;
		Tag tag = (Tag) convertView.getTag();
		List<Bean_Book> booktiles = bookshop.getData();
		Bean_Book bean_book = booktiles.get(0);
		mImageLoader.displayImage(bean_book.getImage(), tag.bookicon,
				ImageConfig.list_book_icon);

		mImageLoader.displayImage(BookCls.getAuthorHeadUrl(bean_book
				.getAuthorid()), tag.authorface, ImageConfig.tr_user_face);
		checkSetText(tag.booktitle, bean_book.getBookname());
		// The description falls back from intro to bookintro to a single space; e.g. an empty
		// intro with bookintro "abc" shows "abc".
		if (!TextUtils.isEmpty(bean_book.getIntro())) {
			checkSetText(tag.bookdia, bean_book.getIntro());
		} else if (!TextUtils.isEmpty(bean_book.getBookintro())) {
			checkSetText(tag.bookdia, bean_book.getBookintro());
		} else {
			checkSetText(tag.bookdia, " ");
		}

		checkSetText(tag.author, bean_book.getAuthorname());
		checkSetText(tag.cata, bean_book.getClassname());
		// getStatus is handed the status view to fill rather than returning text for checkSetText.
		BookCls.getStatus(bean_book.getIsserial(), tag.status);
		checkSetText(tag.wordscout, BookCls.getCounts(bean_book.getWordcount()));
		tag.nomal_contain_inner.setTag(bean_book);

		// Takes books at index 1 only: with 3 books i runs 0 only, with 1 book the loop never runs
		// and the secondary slot is hidden.
		for (int i = 0; i < tag.booktitles.length; i++) {
			// INVISIBLE keeps the slot's space, so the row height stays the same; e.g. 2 books
			// gives 0 + 1 < 2, VISIBLE, and 1 book gives INVISIBLE.
			tag.booktitles[i].nomal_contain_inner.setVisibility(
					i + 1 < booktiles.size() ? View.VISIBLE : View.INVISIBLE);
		}
		// Both bounds are needed: i + 1 < size keeps get(i + 1) in range, and i < 1 keeps
		// booktitles[i] in range.
		for (int i = 0; i + 1 < booktiles.size() && i < 1; i++) {
			Bean_Book bean_book2 = booktiles.get(i + 1);
			checkSetText(tag.booktitles[i].booktitle, bean_book2.getBookname());
			mImageLoader.displayImage(bean_book2.getImage(), tag.booktitles[i].bookicon,
					ImageConfig.list_book_icon);

			mImageLoader.displayImage(BookCls.getAuthorHeadUrl(bean_book2
					.getAuthorid()), tag.booktitles[i].authorface,
					ImageConfig.tr_user_face);
			if (!TextUtils.isEmpty(bean_book2.getIntro())) {
				checkSetText(tag.booktitles[i].bookdia, bean_book2.getIntro());
			} else if (!TextUtils.isEmpty(bean_book2.getBookintro())) {
				checkSetText(tag.booktitles[i].bookdia,
						bean_book2.getBookintro());
			} else {
				checkSetText(tag.booktitles[i].bookdia, " ");
			}
			
			checkSetText(tag.booktitles[i].author, bean_book2.getAuthorname());
			checkSetText(tag.booktitles[i].cata, bean_book2.getClassname());

			BookCls.getStatus(bean_book2.getIsserial(), tag.booktitles[i].status);
			checkSetText(tag.booktitles[i].wordscout, BookCls.getCounts(bean_book2
					.getWordcount()));
			tag.booktitles[i].nomal_contain_inner.setTag(bean_book2);
		}

		// Set on every update so the more control carries the tab now shown, not the one this
		// recycled view last showed.
		tag.more.setTag(bookshop);
	}
}
