/*
 * Shows a section as one banner image and a name, both taken from the first book in its list.
 * createView obtains the layout, caches the text and image views, routes image clicks to mListener
 * and sets the image height. updateView reads the cached views, sets the first book's name and
 * image, and stores the section bean on the image for the click listener.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.adpter.TopicDownRecyclerViewAdapter;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.mainapp.R;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewHomeTopicDown extends Base_ViewObtain<Base_Bean> {
    public Obtain_ViewHomeTopicDown(View.OnClickListener mClickListener) {
        super(mClickListener);
    }

    @Override
    public View createView(Base_Bean data, int position, View row, ViewGroup parent) {
        row = getView(R.layout.find_topic_down_item);
        Tag tag = new Tag();
        tag.title = (TextView) row.findViewById(R.id.find_up_bookname);
        tag.image = (ImageView) row.findViewById(R.id.find_up_pic);
        tag.image.setOnClickListener(mListener);
        // Screen width minus 60 of margins; for example, a width of 1080 gives 1020.
        int imageW = (int) CommontUtil.getScreenWidth() - 30 - 15 - 15;
        ViewGroup.LayoutParams params = tag.image.getLayoutParams();
        // The height becomes a quarter of imageW, so 1020 gives 255; it is written into the
        // image's existing LayoutParams object.
        params.height = imageW / 4;
        row.setTag(tag);
        return row;
    }

    TopicDownRecyclerViewAdapter adapter;

    @Override
    public void updateView(Base_Bean data, int position, View row2) {
        Tag tag = (Tag) row2.getTag();
        Bean_HomeList bean = (Bean_HomeList) data;
        List<Bean_Book> beans = bean.getTr_booklist();
        // Requires at least one book: with an empty list, get(0) throws IndexOutOfBoundsException.
        checkSetText(tag.title, beans.get(0).getBookname());
        super.mImageLoader.displayImage(beans.get(0).getImage(), tag.image, ImageConfig.aa_find_zhuanti);
        // mListener can read this bean from the image's tag when the image is clicked.
        tag.image.setTag(bean);
    }


    class Tag {
        TextView title;
        ImageView image;
    }
}
