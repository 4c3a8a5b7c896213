/*
 * Builds a row of two images, each showing the image of one book from a Bean_HomeList, with both
 * images sending clicks to the shared listener.
 */
package com.prinetra.apt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.mainapp.R;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewCityLove extends Base_ViewObtain<Base_Bean> {

    public Obtain_ViewCityLove(View.OnClickListener listener) {
        super(listener);

    }

    private class Tag {
        public ImageView love1, love2;
    }

    @Override
    public void setOnActivity(Activity activity) {
        super.setOnActivity(activity);
    }

    @Override
    public View createView(Base_Bean bean, int position, View view, ViewGroup viewGroup) {
        // A new row is built on every call, whatever view is passed in.
        view = getView(R.layout.aa_find_love);
        Tag tag = new Tag();
        tag.love1 = (ImageView) view.findViewById(R.id.find_love1);
        tag.love1.setOnClickListener(mListener);
        tag.love2 = (ImageView) view.findViewById(R.id.find_love2);
        tag.love2.setOnClickListener(mListener);
        view.setTag(tag);
        return view;
    }

    @Override
    public void updateView(Base_Bean bean, int position, View view) {
        Tag tag = (Tag) view.getTag();
        // Only the first two books are used; the list must hold at least two entries or get throws
        // IndexOutOfBoundsException, and any further books are ignored.
        List<Bean_Book> bb = ((Bean_HomeList) bean).getTr_booklist();
        Bean_Book b1, b2;
        b1 = bb.get(0);
        b2 = bb.get(1);
        mImageLoader.displayImage(b1.getImage(), tag.love1, ImageConfig.aa_banner_pic);
        mImageLoader.displayImage(b2.getImage(), tag.love2, ImageConfig.aa_banner_pic);
        // Each image carries its own book as tag so the click listener can tell which of the two
        // was tapped.
        tag.love1.setTag(b1);
        tag.love2.setTag(b2);

    }

}
