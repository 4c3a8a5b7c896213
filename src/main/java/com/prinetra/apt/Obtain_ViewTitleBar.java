/*
 * Builds a title-bar list row and fills its single text view from a Bean_Title. createView stores
 * the text view in a Tag, and updateView reads it back to set the title.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Title;
import com.prinetra.mainapp.R;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewTitleBar extends Base_ViewObtain<Base_Bean> {

    public Obtain_ViewTitleBar(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean item, int position, View convertView, ViewGroup parent) {
        View parent_Layout = getView(R.layout.tr_listitem_title_bar);
        Tag tag = new Tag();
        tag.chapter = (TextView) parent_Layout.findViewById(R.id.zz_item_nav_txt);
        // Both the title text and the aa_comment_title_bar view send their taps to the inherited
        // mListener.
        tag.chapter.setOnClickListener(mListener);

        parent_Layout.findViewById(R.id.aa_comment_title_bar).setOnClickListener(mListener);

        parent_Layout.setTag(tag);

        return parent_Layout;
    }

    @Override
    public void updateView(Base_Bean item, int position, View convertView) {
        Tag tag = (Tag) convertView.getTag();
        // The item must be a Bean_Title, or this cast throws ClassCastException.
        Bean_Title bean = (Bean_Title) item;
        tag.chapter.setText(bean.getTitle());

    }

    private class Tag {
        TextView chapter;
    }


}
