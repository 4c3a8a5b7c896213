/*
 * Builds and fills a "more books" list row with cover, author avatar, title, intro, author, serial
 * status and word count. createView caches the child views in a Tag, hides the category label and
 * routes the inner container to the click listener. updateView fills the row from a Bean_Book and
 * stores that book as the container's tag, so the listener can read it.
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

public class Obtain_ViewBookMoreList extends Base_ViewObtain<Base_Bean> {
	public Obtain_ViewBookMoreList(View.OnClickListener mListener) {
		super(mListener);
	}

	@Override
	public View createView(Base_Bean data, int position, View oldView,
			ViewGroup parent) {
		View convertView = getView(R.layout.aa_nomal_onebook);
        final Tag tag = new Tag();
        tag.bookicon = (ImageView) convertView.findViewById(R.id.tr_book_image);
        tag.booktitle = (TextView) convertView.findViewById(R.id.nomal_title);
        tag.bookdia = (TextView) convertView.findViewById(R.id.nomal_dia);
        tag.author = (TextView) convertView.findViewById(R.id.nomal_author);
        tag.cata = (TextView) convertView.findViewById(R.id.nomal_cate);
        // The category view is hidden here; updateView still sets its text, but it stays out of
        // sight.
        tag.cata.setVisibility(View.GONE);
        tag.status = (TextView) convertView.findViewById(R.id.nomal_status);
        tag.wordscout = (TextView) convertView.findViewById(R.id.nomal_wordscount);
		tag.authorface= (ImageView)convertView.findViewById(R.id.aa_bookshop_person);
		tag.nomal_contain_inner=convertView.findViewById(R.id.nomal_contain_inner);
		tag.nomal_contain_inner.setOnClickListener(mListener);
		convertView.setTag(tag);

		return convertView;
	}

	@Override
	public void updateView(Base_Bean data, int position, View convertView) {
		Bean_Book book = (Bean_Book) data;
		Tag tag = (Tag) convertView.getTag();
		mImageLoader.displayImage(book.getBookimage(), tag.bookicon, ImageConfig.list_book_icon);
		//设置作者头像
		mImageLoader.displayImage(BookCls.getAuthorHeadUrl(book.getAuthorid()),
				tag.authorface, ImageConfig.tr_user_face);
		checkSetText(tag.booktitle, book.getBookname());
		// The intro falls back from the one-line intro to the full intro, and then to a fixed
		// prompt telling the user the intro is on the detail page.
		if (!TextUtils.isEmpty(book.getOnewordintro())) {
			checkSetText(tag.bookdia, book.getOnewordintro());
		} else if (!TextUtils.isEmpty(book.getBookintro())) {
			checkSetText(tag.bookdia, book.getBookintro());
		} else {
			checkSetText(tag.bookdia, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
		}
		checkSetText(tag.author, book.getAuthorname());
		// The category text comes from BookCls.getCata applied to novelclass, not from a class
		// name field.
		checkSetText(tag.cata, BookCls.getCata(book.getNovelclass()));
		BookCls.getStatus(book.getIslianzai(),tag.status);
		checkSetText(tag.wordscout, BookCls.getCounts(book.getContentbyte()));
		// The click listener reads the bound book from this tag.
		tag.nomal_contain_inner.setTag(book);
	}

	class Tag{
		ImageView bookicon, authorface;
		TextView booktitle, bookdia, author, cata, status, wordscout;
		View nomal_contain_inner;
	}

}
