/*
 * Binds a home-list section into the limited_exemption layout: a title, an optional description
 * and a four-column vertical grid of books from LimitExemptionAdapter. createView caches the views
 * in a Tag and attaches mListener to the inner_more_novel container. updateView needs that tag: it
 * fills the texts, installs a new adapter and layout manager, and hides the 'more' container. Item
 * clicks open the book's info page without recording a statistic.
 */
package com.prinetra.apt;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.adpter.LimitExemptionAdapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewHomeTabUp5 extends Base_ViewObtain<Base_Bean> {

    public Obtain_ViewHomeTabUp5(View.OnClickListener mClickListener) {
        super(mClickListener);
    }


    /**
     * Holds the views found once in createView so updateView can reach them through the row's tag.
     */
    class Tag {
        TextView themeTitle;
        TextView themeDesc;
        TextView limitMore;
        ImageView limitInto;
        RecyclerView limitRecyclerView;
        TextView more;
        LinearLayout moreLl;
    }

    @Override
    public View createView(Base_Bean data, int position, View row, ViewGroup parent) {
        // A fresh view is obtained every time; the row argument is not used.
        View view = getView(R.layout.limited_exemption);
        Tag tag = new Tag();
        tag.themeTitle = (TextView) view.findViewById(R.id.limit_title);
        tag.themeDesc = (TextView) view.findViewById(R.id.limit_title2);
        tag.limitMore = (TextView) view.findViewById(R.id.limit_more);
        tag.limitInto = (ImageView) view.findViewById(R.id.limit_into);
        tag.limitRecyclerView = (RecyclerView) view.findViewById(R.id.limit_recyclerView);

        tag.more = (TextView) view.findViewById(R.id.more);
        tag.moreLl = (LinearLayout) view.findViewById(R.id.inner_more_novel);
        // The container uses the inner_more_novel id, the same id the other section rows use for
        // their 'more' view.
        tag.moreLl.setOnClickListener(mListener);
        view.setTag(tag);
        return view;
    }

    @Override
    public void updateView(final Base_Bean data, int position, View row) {
        Tag tag = (Tag) row.getTag();
        final Bean_HomeList bean = (Bean_HomeList) data;
        final List<Bean_Book> beans = bean.getTr_booklist();

        checkSetText(tag.themeTitle, bean.getName());
        // With a null or empty description themeDesc is not touched and keeps its current text.
        if (!TextUtils.isEmpty(bean.getDesc())) {
            checkSetText(tag.themeDesc, " · " + bean.getDesc());
        }
        LimitExemptionAdapter limitExemptionAdapter = new LimitExemptionAdapter(row.getContext(), beans);
        limitExemptionAdapter.setOnItemClickListener(new LimitExemptionAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int postion) {
                // The book comes from the same list handed to the adapter, so the clicked position
                // indexes it directly.
                Bean_Book book = beans.get(postion);
                Wf_IntentManager.openBookInfo(getActivity(), 1, book.getNovelid(), book.getBookname());
            }
        });

        tag.limitRecyclerView.setAdapter(limitExemptionAdapter);
        // Nested scrolling is turned off so the grid does not take part in nested scrolling with
        // its parent.
        tag.limitRecyclerView.setNestedScrollingEnabled(false);
        // Four columns in a vertical grid, so for example eight books fill two rows and nine books
        // fill three.
        tag.limitRecyclerView.setLayoutManager(new GridLayoutManager(row.getContext(), 4, GridLayoutManager.VERTICAL, false));
        tag.limitInto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The 'more' container is hidden for every section bound here, whatever the data holds.
        tag.moreLl.setVisibility(View.GONE);
    }
}
