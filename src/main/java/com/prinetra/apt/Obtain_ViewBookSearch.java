/*
 * Builds and fills a search-result row for one book: createView builds the row, wires its
 * container to the shared click listener and caches the child views in a Tag on the row, and
 * updateView reads that Tag back to load images and text from a Bean_Book.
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
import com.prinetra.mainapp.R;
import com.prinetra.reader.commont.BookCls;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewBookSearch extends Base_ViewObtain<Base_Bean> {

	public Obtain_ViewBookSearch(View.OnClickListener listener) {
		super(listener);

	}

	@Override
	public View createView(Base_Bean bean, int position, View view,
			ViewGroup viewGroup) {
		// The view argument is ignored; every call builds a new row.
		view = getView(R.layout.aa_nomal_onebook);
		Tag tag=new Tag();
		tag.bookicon=(ImageView) view.findViewById(R.id.tr_book_image);
		tag.booktitle=(TextView) view.findViewById(R.id.nomal_title);
		tag.bookdia=(TextView) view.findViewById(R.id.nomal_dia);
		tag.author=(TextView) view.findViewById(R.id.nomal_author);
		tag.cata=(TextView) view.findViewById(R.id.nomal_cate);
		tag.status=(TextView) view.findViewById(R.id.nomal_status);
		tag.wordscout=(TextView) view.findViewById(R.id.nomal_wordscount);
		tag.authorface=(ImageView) view.findViewById(R.id.aa_bookshop_person);
		tag.nomal_contain_inner=view.findViewById(R.id.nomal_contain_inner);
		tag.nomal_contain_inner.setOnClickListener(mListener);
		view.setTag(tag);
		return view;
	}

	@Override
	public void updateView(Base_Bean bean, int position, View view) {
		Bean_Book sk=(Bean_Book) bean;
		// Only createView stores this Tag type, so a view from anywhere else fails this cast.
		Tag tag=(com.prinetra.apt.Obtain_ViewBookSearch.Tag) view.getTag();
		mImageLoader.displayImage(sk.getBookimage(), tag.bookicon, ImageConfig.list_book_icon);
		mImageLoader.displayImage(BookCls.getAuthorHeadUrl(sk.getAuthorid()), tag.authorface, ImageConfig.tr_user_face);
		checkSetText(tag.booktitle,sk.getBookname());
		// The description falls back from the one-line intro to the book intro to the general
		// intro, then to a fixed prompt; e.g. an empty one-line intro with a non-empty book intro
		// shows the book intro.
		if (!TextUtils.isEmpty(sk.getOnewordintro()))
			checkSetText(tag.bookdia,     
					sk.getOnewordintro());
		else if (!TextUtils.isEmpty(sk.getBookintro()))
			checkSetText(tag.bookdia,     
					sk.getBookintro());
		else if (!TextUtils.isEmpty(sk.getIntro()))
			checkSetText(tag.bookdia,     
					sk.getIntro());
		else {
			checkSetText(tag.bookdia, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
		}
		checkSetText(tag.author,sk.getAuthorname());
		checkSetText(tag.cata,BookCls.getCata(sk.getNovelclass()));
		BookCls.getStatus(sk.getIslianzai(), tag.status);
		checkSetText(tag.wordscout, BookCls.getCounts(sk.getContentbyte()));
		// Tagging the container with the book lets the click listener find which book was tapped.
		tag.nomal_contain_inner.setTag(sk);
	
	}

	class Tag {
		ImageView bookicon, authorface;
		TextView cata, author, booktitle, bookdia, wordscout, status;
		View nomal_contain_inner;
	}

}
