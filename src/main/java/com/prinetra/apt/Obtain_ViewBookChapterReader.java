/*
 * Renders chapter rows inside the reader, typed on the Nomal_Chapter database bean. Each row's
 * container carries its chapter on its tag for the shared click listener. The title color marks
 * three states: the reader's current chapter, a chapter that passes the availability check, and
 * any other chapter. VIP chapters get an icon on the right, as in the book chapter list.
 */
package com.prinetra.apt;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.mainapp.R;
import com.prinetra.reader.control.Reader_Main;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.wrap.ReaderChapterProvider;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewBookChapterReader extends Base_ViewObtain<Nomal_Chapter> {

    /**
     * Stays null with the one-argument constructor, and updateView then marks no
     * chapter as current.
     */
    Reader_Main main;

    /**
     * Passing the reader lets updateView highlight the chapter it has open.
     */
    public Obtain_ViewBookChapterReader(android.view.View.OnClickListener onclick, Reader_Main main) {
        super(onclick);
        this.main = main;
    }

    public Obtain_ViewBookChapterReader(android.view.View.OnClickListener onclick) {
        super(onclick);
    }

    @Override
    public View createView(Nomal_Chapter cur, int index, View view, ViewGroup parent) {
        View v = getView(R.layout.tr_listitem_bookchapter);
        Tag tag = new Tag();
        tag.chapter = (TextView) v.findViewById(R.id.nomal_title);
        tag.linearLayout = (LinearLayout) v.findViewById(R.id.chapter_ll);
        tag.linearLayout.setOnClickListener(mListener);
        v.setTag(tag);
        return v;
    }

    @Override
    public void updateView(Nomal_Chapter cur, int index, View view) {
        Tag tag = (Tag) view.getTag();
        tag.chapter.setText(cur.getTitle());
        // The chapter is placed on the container's tag so the listener can tell which row was
        // tapped.
        tag.linearLayout.setTag(cur);

        // Blue only when the reader's current chapter is this same object (an identity check, not
        // equals). Otherwise dark gray if checkBookChapterOk passes for the book fetched from
        // BookDb by bid, else light gray. Each bind does that lookup.
        if (main != null && main.getCurChapter() == cur)
            tag.chapter.setTextColor(0xff3399ff);
        else if (ReaderChapterProvider.checkBookChapterOk(BookDb.getNomal_Book(cur.getBid()), cur.getTid()))
            tag.chapter.setTextColor(0xff333333);
        else
            tag.chapter.setTextColor(0xff989898);

        // The bounds must be set for setCompoundDrawables, and the else branch clears the icon a
        // recycled row may still show.
        if (cur.isVip()) {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_bookchapter_v);
            drawable.setBounds(0, 0, getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size),
                    getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size));
            tag.chapter.setCompoundDrawables(null, null, drawable, null);
        } else {
            tag.chapter.setCompoundDrawables(null, null, null, null);
        }
    }

    private class Tag {
        TextView chapter;
        LinearLayout linearLayout;
    }
}
