/*
 * Binds the chapter tab row, with an entry that opens the catalog and one that opens the newest
 * chapter. Both views share the listener, which tells them apart by view. updateView reads
 * lastChapter from a Base_ChapterTabBeam and shows only its final element: the title is truncated,
 * a VIP icon is added when needed, and that chapter goes on the newest-chapter view's tag.
 */
package com.prinetra.apt;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Base_ChapterTabBeam;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.mainapp.R;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewBookChapterRedio extends Base_ViewObtain<Base_Bean> {
    public Obtain_ViewBookChapterRedio(View.OnClickListener listener) {
        super(listener);
    }

    private class Tag {
        View tochapters;
        TextView catalog,newestchapter;
    }

    @Override
    public View createView(Base_Bean cur, int index, View view, ViewGroup parent) {
        View v = getView(R.layout.tr_listitem_tabcateredio);
        Tag tag = new Tag();
        tag.tochapters = v.findViewById(R.id.tr_to_newchapter);
        // This tag is filled in by updata with the chapter to open.
        tag.tochapters.setOnClickListener(mListener);
        tag.catalog = (TextView) v.findViewById(R.id.tr_to_bookchapter);
        tag.catalog.setOnClickListener(mListener);
        tag.newestchapter = (TextView) v.findViewById(R.id.newest_bookchapter);
        v.setTag(tag);
        return v;
    }

    @Override
    public void updateView(Base_Bean cur, int index, View view) {
        Tag tag = (Tag) view.getTag();
        // Cast fails for beans of other types; lastChapter is read as a field.
        Base_ChapterTabBeam btc = (Base_ChapterTabBeam) cur;
        updata(btc.lastChapter, tag);

    }

    /**
     * Only the last chapter is shown.
     */
    void updata(List<Bean_Chapter> chaList, Tag tag) {
        // Walks the whole list but acts only at the last index, so the result is the same as
        // reading the final element.
        for (int i = 0; i < chaList.size(); i++) {
            // An empty list changes nothing.
            if (i == chaList.size() - 1) {
                // A title of 14 or more characters is cut to 14 plus "...": a 20-character title
                // shows its first 14, and a title of exactly 14 shows in full with "..." added.
                tag.newestchapter.setText(chaList.get(i).getTitle().length() < 14 ? chaList.get(i).getTitle() : chaList.get(i).getTitle().substring(0, 14) + "...");
                // The listener gets this chapter from the view's tag.
                tag.tochapters.setTag(chaList.get(i));
                if (chaList.get(i).isVip()) {
                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_bookchapter_v);
                    drawable.setBounds(0, 0, getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size),
                            getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size));
                    // Unlike the list rows, the VIP icon goes on the left here.
                    tag.newestchapter.setCompoundDrawables(drawable, null, null, null);
                } else {
                    tag.newestchapter.setCompoundDrawables(null, null, null, null);
                }
            }
        }
    }

}
