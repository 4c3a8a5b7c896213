/*
 * Binds a home-list section as a header, a RecyclerView of books laid out by
 * MyStaggeredGridLayoutManager with 3 as its first argument, and a 'more' view. createView obtains
 * the find_tabup_recyclerview layout, caches its views in a Tag and attaches mListener to the
 * 'more' view. updateView reads that tag, sets the title and description, and builds a new
 * UpRecyclerViewAdapter whose item clicks record a statistic and open the book's info page. It
 * then stores the bean on the 'more' view.
 */
package com.prinetra.apt;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.adpter.UpRecyclerViewAdapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.StatisticHelper;
import com.prinetra.mainapp.R;
import com.prinetra.utils.MyStaggeredGridLayoutManager;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewHomeTabUp3 extends Base_ViewObtain<Base_Bean> {

    public Obtain_ViewHomeTabUp3(View.OnClickListener mClickListener) {
        super(mClickListener);
    }

    @Override
    public View createView(Base_Bean data, int position, View row, ViewGroup parent) {
        row = getView(R.layout.find_tabup_recyclerview);
        Tag tag = new Tag();
        tag.recyclerView = (RecyclerView) row
                .findViewById(R.id.nomal_recyclerview);
        tag.themTitle = (TextView) row.findViewById(R.id.theme_title);
        tag.themDesc = (TextView) row.findViewById(R.id.theme_desc);
        tag.recyclerView = (RecyclerView) row
                .findViewById(R.id.nomal_recyclerview);
        tag.moreNovel = row.findViewById(R.id.inner_more_novel);
        // Attached once at creation; the bean stored on this view in updateView tells which
        // section it belongs to.
        tag.moreNovel.setOnClickListener(mListener);
        row.setTag(tag);
        return row;
    }

    UpRecyclerViewAdapter adapter;

    @Override
    public void updateView(Base_Bean data1, int position, View row) {
        Tag tag = (Tag) row.getTag();
        final Bean_HomeList bean = (Bean_HomeList) data1;
        final List<Bean_Book> beans = bean.getTr_booklist();
        checkSetText(tag.themTitle, bean.getName());
        // The ' · ' prefix is always added, so an empty description still shows the separator.
        checkSetText(tag.themDesc, " · " + bean.getDesc());
        // The layout manager and adapter are replaced on each bind, so the list always shows the
        // current bean's books.
        tag.recyclerView.setLayoutManager(new MyStaggeredGridLayoutManager(3, 1, row.getContext()));
        adapter = new UpRecyclerViewAdapter(beans);
        adapter.setOnItemClickListener(new UpRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                StatisticHelper.start("2", "", bean.getName());
                if (beans.get(postion) != null)
                    Wf_IntentManager.openBookInfo(getActivity(), 1, beans.get(postion).getNovelid(), beans.get(postion).getBookname());
            }

        });
        tag.recyclerView.setAdapter(adapter);

        // Lets mListener get the section bean from the clicked view's tag.
        tag.moreNovel.setTag(bean);
    }

    /**
     * Caches the views found in createView for reuse in updateView.
     */
    class Tag {
        TextView themTitle, themDesc;
        RecyclerView recyclerView;
        View moreNovel;

    }
}
