/*
 * Builds and fills a book row from aa_nomal_onebook. createView looks up the cover, text fields,
 * author avatar and an empty-notice view once, stores them in a Tag on the row, and wires the
 * shared click listener to the inner container. updateView casts the bean to Bean_Book and fills
 * each field, with the status and word count going through BookCls helpers. The book is set again
 * as the container's tag on each update, so a recycled row points at its current item.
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
import com.prinetra.reader.commont.BookCls;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_DiscountBook extends Base_ViewObtain<Base_Bean> {


    public Obtain_DiscountBook(View.OnClickListener mListener) {
        super(mListener);
    }

    class Tag {
        ImageView bookicon;
        TextView booktitle;
        TextView bookdia;
        TextView author;
        TextView cata;
        TextView status;
        TextView wordscout;
        ImageView authorface;
        TextView emptyTv;
        View nomal_contain_inner;
    }

    @Override
    public View createView(Base_Bean data, int type, View contentView, ViewGroup parent) {
        View view = getView(R.layout.aa_nomal_onebook);
        Tag holder = new Tag();
        holder.bookicon = (ImageView) view.findViewById(R.id.tr_book_image);
        holder.booktitle = (TextView) view.findViewById(R.id.nomal_title);
        holder.bookdia = (TextView) view.findViewById(R.id.nomal_dia);
        holder.author = (TextView) view.findViewById(R.id.nomal_author);
        holder.cata = (TextView) view.findViewById(R.id.nomal_cate);
        holder.status = (TextView) view.findViewById(R.id.nomal_status);
        holder.wordscout = (TextView) view.findViewById(R.id.nomal_wordscount);
        holder.authorface = (ImageView) view.findViewById(R.id.aa_bookshop_person);
        holder.emptyTv = (TextView) view.findViewById(R.id.book_empty);

        // Held as a plain View because only click handling and tagging are used on it.
        holder.nomal_contain_inner = view.findViewById(R.id.nomal_contain_inner);
        holder.nomal_contain_inner.setOnClickListener(mListener);
        view.setTag(holder);
        return view;
    }

    @Override
    public void updateView(Base_Bean data, int type, View contentView) {
        Bean_Book info = (Bean_Book) data;
        Tag holder = (Tag) contentView.getTag();

        mImageLoader.displayImage(info.getImage(), holder.bookicon, ImageConfig.list_book_icon);
        mImageLoader.displayImage(BookCls.getAuthorHeadUrl(info.getAuthorid()), holder.authorface, ImageConfig.tr_user_face);
        checkSetText(holder.booktitle, info.getBookname());//书名

        // getIntro() must be non-null here, since trim() is called on it before checkSetText;
        // trimming drops leading and trailing whitespace from the shown summary.
        checkSetText(holder.bookdia, info.getIntro().trim());//简介

        checkSetText(holder.author, info.getAuthorname());//作者名

        checkSetText(holder.cata, info.getClassname());//分类


        // getStatus receives the TextView itself and sets the status text there. The word count
        // below is instead formatted by BookCls.getCounts and then set through checkSetText.
        BookCls.getStatus(info.getIsserial(), holder.status);

        checkSetText(holder.wordscout, BookCls.getCounts(info.getWordcount()));

        // The empty-notice view is shown only when type is 0 and is GONE for any other value. Both
        // branches set it, so a recycled row never keeps the previous row's state.
        if (type == 0)
            holder.emptyTv.setVisibility(View.VISIBLE);
        else holder.emptyTv.setVisibility(View.GONE);

        holder.nomal_contain_inner.setTag(info);

    }

}
