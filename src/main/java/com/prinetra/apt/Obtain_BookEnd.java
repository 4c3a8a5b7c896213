/*
 * Builds and fills one book row: createView inflates item_end_book once, keeps its child views in
 * a Tag stored on the row, and attaches the shared click listener to the inner layout. updateView
 * reads that Tag back, loads the cover and author avatar, and sets the title, description and
 * author name. The Bean_Book is set as the clickable layout's tag on every update, so a reused row
 * carries its current book rather than the one it was first built for.
 */
package com.prinetra.apt;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.mainapp.R;
import com.prinetra.reader.commont.BookCls;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_BookEnd extends Base_ViewObtain<Base_Bean >{


	public Obtain_BookEnd(View.OnClickListener mListener) {
		super(mListener);
	}
	
	/**
	 * Keeps the row's child views so updateView does not look them up again; updateView reads it
	 * from the row's tag, so any row passed to updateView must have been built by createView.
	 */
	class Tag{
		RelativeLayout nomal_contain_inner;
		
		ImageView bookImage,head;
		TextView bookTitle,bookAuthor,bookDesc;
		
	}

	@Override
	public View createView(Base_Bean data, int type, View contentView,
			ViewGroup parent) {
		View view=getView(R.layout.item_end_book);
		Tag holder=new Tag();
		
		
		holder.bookImage=(ImageView) view.findViewById(R.id.search_bookcover);
		holder.bookTitle=(TextView) view.findViewById(R.id.search_bookname);
		holder.bookAuthor=(TextView) view.findViewById(R.id.search_classfy);
		holder.bookDesc=(TextView) view.findViewById(R.id.search_desc);
		holder.head=(ImageView) view.findViewById(R.id.end_head);
		holder.nomal_contain_inner=(RelativeLayout) view.findViewById(R.id.searc_book);
		holder.nomal_contain_inner.setOnClickListener(mListener);
		view.setTag(holder);
		return view;
	}

	@Override
	public void updateView(Base_Bean data, int type, View contentView) {
		Bean_Book info=(Bean_Book)data;
		Tag holder=(Tag)contentView.getTag();
		
		
		
		mImageLoader.displayImage(info.getBookimage(), holder.bookImage, ImageConfig.list_book_icon);
		mImageLoader.displayImage(BookCls.getAuthorHeadUrl(info.getAuthorid()), holder.head,ImageConfig.tr_user_face);
		checkSetText(holder.bookTitle, info.getBookname());
		
		
		
		// The description falls back in order: the one-line intro if non-empty, then the full
		// intro, then a fixed prompt text. TextUtils.isEmpty treats null and "" alike, so a null
		// one-line intro moves on to the full intro.
		if(!TextUtils.isEmpty(info.getOnewordintro()))
		checkSetText(holder.bookDesc, info.getOnewordintro());
		else if(!TextUtils.isEmpty(info.getBookintro()))
			checkSetText(holder.bookDesc, info.getBookintro());
		else checkSetText(holder.bookDesc, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");

		checkSetText(holder.bookAuthor,info.getAuthorname());
		
		holder.nomal_contain_inner.setTag(info);

	}

}
