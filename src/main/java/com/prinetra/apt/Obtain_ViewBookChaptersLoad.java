/*
 * Renders a chapter row for a download-style list. The title color and a loading image depend on
 * whether checkBookChapterOk passes for the chapter's book, looked up in BookDb by bid. A VIP icon
 * depends on the chapter's VIP flag. The row container holds the chapter on its tag and sends
 * clicks to the shared listener.
 */
package com.prinetra.apt;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.mainapp.R;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.wrap.ReaderChapterProvider;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewBookChaptersLoad extends Base_ViewObtain<Nomal_Chapter> {
    public Obtain_ViewBookChaptersLoad(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Nomal_Chapter cur, int index, View view, ViewGroup parent) {
        View v = getView(R.layout.aa_loading_textview);
        Tag tag = new Tag();
        tag.chapter = (TextView) v.findViewById(R.id.nomal_title);
        tag.loadIv = (ImageView) v.findViewById(R.id.load_iv);
        tag.loadView = (RelativeLayout) v.findViewById(R.id.load_view);
        tag.loadView.setOnClickListener(mListener);
        v.setTag(tag);
        return v;
    }

    @Override
    public void updateView(Nomal_Chapter cur, int index, View view) {
        Tag tag = (Tag) view.getTag();
        tag.chapter.setText(cur.getTitle());
        // Lets the listener know which chapter row was tapped.
        tag.loadView.setTag(cur);
        // Dark gray when the chapter passes the check, light gray when it does not.
        if (ReaderChapterProvider.checkBookChapterOk(BookDb.getNomal_Book(cur.getBid()), cur.getTid()))
            tag.chapter.setTextColor(0xff333333);
        else
            tag.chapter.setTextColor(0xff989898);
        // Four cases, one for each mix of VIP flag and check result. The net rule is that the
        // loading image shows exactly when the check fails, and the VIP icon shows exactly when
        // the chapter is VIP. For example, a VIP chapter that passes gets the icon with no loading
        // image. Each branch test repeats the BookDb lookup and the check, so one bind can make up
        // to four calls.
        if (cur.isVip() && !ReaderChapterProvider.checkBookChapterOk(BookDb.getNomal_Book(cur.getBid()), cur.getTid())) {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_bookchapter_v);
            drawable.setBounds(0, 0, getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size),
                    getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size));
            tag.loadIv.setVisibility(View.VISIBLE);
            tag.chapter.setCompoundDrawables(null, null, drawable, null);
        } else if (cur.isVip() && ReaderChapterProvider.checkBookChapterOk(BookDb.getNomal_Book(cur.getBid()), cur.getTid())) {
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ic_bookchapter_v);
            drawable.setBounds(0, 0, getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size),
                    getActivity().getResources().getDimensionPixelOffset(R.dimen.tr_drawable_size));
            tag.chapter.setCompoundDrawables(null, null, drawable, null);
            tag.loadIv.setVisibility(View.GONE);
        } else if (!cur.isVip() && !ReaderChapterProvider.checkBookChapterOk(BookDb.getNomal_Book(cur.getBid()), cur.getTid())) {
            tag.loadIv.setVisibility(View.VISIBLE);
            tag.chapter.setCompoundDrawables(null, null, null, null);
        } else {
            tag.loadIv.setVisibility(View.GONE);
            tag.chapter.setCompoundDrawables(null, null, null, null);
        }
    }

    private class Tag {
        TextView chapter;
        ImageView loadIv;
        RelativeLayout loadView;
    }
}
