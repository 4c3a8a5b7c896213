/*
 * Builds a titled banner section that lists a Bean_HomeList's books in a two-column vertical
 * RecyclerView through ClassBannerAdapter. createView caches the title views, the list and the
 * more-link container in a Tag and wires the container to the shared listener. updateView binds
 * the title, an optional subtitle and a new adapter on each call, then hides the more-link
 * container.
 */
package com.prinetra.apt;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.adpter.ClassBannerAdapter;
import com.prinetra.adpter.FindlistTwoAdapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.mainapp.R;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewClassBanner extends Base_ViewObtain<Base_Bean> {

    public Obtain_ViewClassBanner(View.OnClickListener listener) {
        super(listener);

    }

    @Override
    public View createView(Base_Bean bean, int position, View view, ViewGroup viewGroup) {
        view = getView(R.layout.find_class_banner);
        Tag tag = new Tag();
        tag.title = (TextView) view.findViewById(R.id.mod4_title);
        tag.title2 = (TextView) view.findViewById(R.id.mod4_title2);
        tag.classBannerRy = (RecyclerView) view.findViewById(R.id.class_banner_ry);
        tag.more = (TextView) view.findViewById(R.id.more);
        tag.moreLl = (LinearLayout) view.findViewById(R.id.inner_more_novel);
        tag.moreLl.setOnClickListener(mListener);
        view.setTag(tag);
        return view;
    }

    @Override
    public void updateView(Base_Bean bean, int position, View view) {
        Bean_HomeList bs = (Bean_HomeList) bean;
        List<Bean_Book> ll = bs.getTr_booklist();
        Tag tag = (Tag) view.getTag();
        tag.title.setText(bs.getName());
        // The subtitle is set only when the description is non-empty, prefixed with a middle dot;
        // e.g. desc "Hot" shows " · Hot".
        if (!TextUtils.isEmpty(bs.getDesc()))
            tag.title2.setText(" · " + bs.getDesc());

        tag.classBannerRy.setLayoutManager(new GridLayoutManager(view.getContext(), 2, 1, false));
        ClassBannerAdapter fa = new ClassBannerAdapter(view.getContext(), ll);
        // The inner list does not take part in nested scrolling with its parent.
        tag.classBannerRy.setNestedScrollingEnabled(false);
        fa.setOnItemClickListener(new FindlistTwoAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View vie, int position) {
                Bean_Book sk = (Bean_Book) vie.getTag();
                if (sk != null) {
                    TextUtils.isEmpty(sk.getClassid());
                }
            }
        });
        tag.classBannerRy.setAdapter(fa);
        // The more-link container is hidden on every bind, so its click listener from createView
        // cannot be reached while it stays hidden.
        tag.moreLl.setVisibility(View.GONE);
        return;
    }

    class Tag {
        TextView title;
        TextView title2;
        TextView more;
        RecyclerView classBannerRy;
        LinearLayout moreLl;
    }

}
