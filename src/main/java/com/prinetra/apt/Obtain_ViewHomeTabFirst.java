/*
 * Binds one home-list section into a row that holds a staggered RecyclerView of books. createView
 * obtains the row layout and caches its child views in a Tag stored on the row. updateView depends
 * on that tag: it casts the row's tag back to Tag, reads the Bean_HomeList, fills the header texts
 * and installs a new adapter. A click on a book records a statistic and opens that book's info
 * page.
 */
package com.prinetra.apt;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.adpter.RecyclerViewAdapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.StatisticHelper;
import com.prinetra.mainapp.R;
import com.prinetra.utils.MyStaggeredGridLayoutManager;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewHomeTabFirst extends Base_ViewObtain<Base_Bean> {
    public Obtain_ViewHomeTabFirst(View.OnClickListener mClickListener) {
        super(mClickListener);
    }

    @Override
    public View createView(Base_Bean data, int position, View row, ViewGroup parent) {
        // The row argument is reassigned right away, so a new layout is obtained on every call and
        // any view passed in is not reused.
        row = getView(R.layout.find_tabfirst_recyclerview);
        Tag tag = new Tag();
        tag.recyclerView = (RecyclerView) row
                .findViewById(R.id.nomal_recyclerview);
        tag.themTitle = (TextView) row.findViewById(R.id.theme_title);
        tag.themDesc = (TextView) row.findViewById(R.id.theme_desc);
        tag.themTag = (TextView) row.findViewById(R.id.theme_tag);
        tag.themTitles = (TextView) row.findViewById(R.id.theme_titles);
        tag.themDescs = (TextView) row.findViewById(R.id.theme_descs);
        tag.themTags = (TextView) row.findViewById(R.id.theme_tags);

        tag.themLayout = (LinearLayout) row.findViewById(R.id.theme_layout);
        tag.themLayouts = (LinearLayout) row.findViewById(R.id.theme_layouts);

        row.setTag(tag);
        return row;
    }

    /**
     * Reassigned on every updateView, so it refers only to the adapter of the most recently bound
     * section.
     */
    RecyclerViewAdapter adapter;

    @Override
    public void updateView(final Base_Bean data, int position, View row2) {
        final Tag tag = (Tag) row2.getTag();
        final Bean_HomeList bean = (Bean_HomeList) data;
        final List<Bean_Book> beans = bean.getTr_booklist();

        // The first header block is shown and the plural second block is hidden on every bind, so
        // only themTitle, themDesc and themTag carry data here.
        tag.themLayout.setVisibility(View.VISIBLE);
        tag.themLayouts.setVisibility(View.GONE);

        checkSetText(tag.themTitle, bean.getName());
        checkSetText(tag.themDesc, " · " + bean.getDesc());
        // A null or empty tag leaves themTag's visibility as it already was instead of hiding it.
        if (bean.getTag() != null && !bean.getTag().isEmpty()) {
            tag.themTag.setVisibility(View.VISIBLE);
            checkSetText(tag.themTag, bean.getTag());
        }
        // A new layout manager and adapter are created on each bind, so nothing carries over from
        // the section previously shown in this row.
        tag.recyclerView.setLayoutManager(new MyStaggeredGridLayoutManager(1, 1, row2.getContext()));
        adapter = new RecyclerViewAdapter(beans);
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // jump type 999 entries do not open the book page
                if (beans.get(postion).getJumptype() != 999) {
                    // The statistic is labelled with the section name, not with the clicked book.
                    StatisticHelper.start("2", "", bean.getName());
                    if (beans.get(postion) != null)
                        Wf_IntentManager.openBookInfo(getActivity(), 1, beans.get(postion).getNovelid(), beans.get(postion).getBookname());
                }
            }
        });
        tag.recyclerView.setAdapter(adapter);
    }

    /**
     * Caches the views looked up once in createView so updateView can rebind without further
     * findViewById calls.
     */
    class Tag {
        TextView themTitle, themDesc, themTag, themTitles, themDescs, themTags;
        LinearLayout themLayout, themLayouts;
        RecyclerView recyclerView;
        ImageView[] bookicon = new ImageView[6];
        TextView[] author = new TextView[6];
        View[] nomal_contain_inner = new View[6];
    }
}
