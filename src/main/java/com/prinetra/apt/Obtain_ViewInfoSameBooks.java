/*
 * Builds and fills a list row that presents three books from a Bean_BookShopV1's book list, each
 * with a cover and a title. createView inflates the three-slot layout, caches its nine views in a
 * Tag holder stored on the row, and attaches the shared click listener to each slot container.
 * updateView later reads that holder back, shuffles the list and binds its first three entries.
 * Each container is tagged with its book so the listener can tell which one was tapped.
 */
package com.prinetra.apt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.mainapp.R;

import java.util.Collections;
import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * Row showing three randomly picked books from the list.
 */
public class Obtain_ViewInfoSameBooks extends Base_ViewObtain<Base_Bean> {
    public Obtain_ViewInfoSameBooks(View.OnClickListener listener) {
        super(listener);
    }

    public void setOnActivity(Activity mContext) {
        super.setOnActivity(mContext);
    }

    /**
     * Runs once per new row view; the holder set here is what updateView casts back, so any row
     * passed to updateView must have come from this method.
     */
    @Override
    public View createView(Base_Bean object, int position, View zhis, ViewGroup viewGroup) {
        View converView = getView(R.layout.tr_listview_item_threeimage);
        Tag tag = new Tag();
        tag.container01 = converView.findViewById(R.id.tr_book_three_container01);
        tag.container02 = converView.findViewById(R.id.tr_book_three_container02);
        tag.container03 = converView.findViewById(R.id.tr_book_three_container03);
        tag.cover01 = (ImageView) converView.findViewById(R.id.tr_book_three_cover01);
        tag.cover02 = (ImageView) converView.findViewById(R.id.tr_book_three_cover02);
        tag.cover03 = (ImageView) converView.findViewById(R.id.tr_book_three_cover03);
        tag.title01 = (TextView) converView.findViewById(R.id.tr_book_three_txt01);
        tag.title02 = (TextView) converView.findViewById(R.id.tr_book_three_txt02);
        tag.title03 = (TextView) converView.findViewById(R.id.tr_book_three_txt03);
        tag.container01.setOnClickListener(mListener);
        tag.container02.setOnClickListener(mListener);
        tag.container03.setOnClickListener(mListener);
        converView.setTag(tag);
        return converView;
    }

    @Override
    public void updateView(Base_Bean object, int position, View convertView) {
        Tag tag = (Tag) convertView.getTag();
        List<Bean_Book> list = ((Bean_BookShopV1) object).getTr_booklist();
        // Shuffles the bean's own list in place, so its order changes for every other holder of
        // that list and each rebind may show a different trio.
        Collections.shuffle(list);
        // The list needs at least three books; with only two, list.get(2) throws
        // IndexOutOfBoundsException.
        Bean_Book book01 = list.get(0);
        Bean_Book book02 = list.get(1);
        Bean_Book book03 = list.get(2);
        // Tagging the container rather than the row lets the shared click listener read the tapped
        // book from the view it receives.
        tag.container01.setTag(book01);
        tag.container02.setTag(book02);
        tag.container03.setTag(book03);
        mImageLoader.displayImage(book01.getImage(), tag.cover01, ImageConfig.list_book_icon);
        mImageLoader.displayImage(book02.getImage(), tag.cover02, ImageConfig.list_book_icon);
        mImageLoader.displayImage(book03.getImage(), tag.cover03, ImageConfig.list_book_icon);
        tag.title01.setText(book01.getBookname());
        tag.title02.setText(book02.getBookname());
        tag.title03.setText(book03.getBookname());
    }

    private class Tag {
        ImageView cover01, cover02, cover03;
        TextView title01, title02, title03;
        View container01, container02, container03;
    }
}
