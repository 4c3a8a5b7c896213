/*
 * Builds and fills a list row for one locally stored book: a format icon, its name and a secondary
 * line, with the inner container carrying both the click listener and the book. createView caches
 * the views in a Tag that updateView casts back.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewLocalBook extends Base_ViewObtain<Base_Bean> {


    public Obtain_ViewLocalBook(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean object, int position, View convertView, ViewGroup viewGroup) {
        View view = getView(R.layout.wl_localbooks);
        Tag tag = new Tag();
        tag.bookicon = (ImageView) view.findViewById(R.id.tr_book_image);
        tag.booktitle = (TextView) view.findViewById(R.id.nomal_title);
        tag.booksize = (TextView) view.findViewById(R.id.book_size);
        tag.nomal_contain_inner = view.findViewById(R.id.nomal_contain_inner);
        tag.nomal_contain_inner.setOnClickListener(mListener);
        view.setTag(tag);
        return view;
    }

    @Override
    public void updateView(Base_Bean object, int position, View convertView) {
        Bean_Book bean_book = (Bean_Book) object;
        Tag tag = (Tag) convertView.getTag();
        // The icon is picked by the case-sensitive suffix of the novel id, e.g. "a.epub" gets the
        // epub icon; an id that is null or ends otherwise, such as "a.PDF", sets no icon, so a
        // reused row keeps its earlier one.
        if (bean_book.getNovelid() != null && bean_book.getNovelid().endsWith(".pdf")) {
            tag.bookicon.setImageResource(R.drawable.ic_shelf_pdf);
        } else if (bean_book.getNovelid() != null && bean_book.getNovelid().endsWith(".epub")) {
            tag.bookicon.setImageResource(R.drawable.ic_shelf_epub);
        } else if (bean_book.getNovelid() != null && bean_book.getNovelid().endsWith(".chm")) {
            tag.bookicon.setImageResource(R.drawable.ic_shelf_chm);
        } else if (bean_book.getNovelid() != null && bean_book.getNovelid().endsWith(".txt")) {
            tag.bookicon.setImageResource(R.drawable.ic_shelf_txt);
        }
        checkSetText(tag.booktitle, bean_book.getBookname());
        // The view held in booksize is filled from the book intro.
        checkSetText(tag.booksize, bean_book.getBookintro());
        // Lets the click listener attached in createView find the book behind this row.
        tag.nomal_contain_inner.setTag(bean_book);
    }

    class Tag {
        ImageView bookicon;
        TextView booktitle;
        TextView booksize;
        View nomal_contain_inner;

    }
}
