/*
 * Binds a home-list section with the same find_tabup_recyclerview layout used for three-book rows.
 * Here UpRecyclerViewAdapter2 fills the list, and MyStaggeredGridLayoutManager gets 4 as its first
 * argument. createView caches the title, description, list and 'more' view in a Tag and attaches
 * mListener to the 'more' view. updateView depends on that tag: it fills the texts, installs a new
 * adapter whose clicks record a statistic and open the book's info page, and tags the 'more' view
 * with the bean.
 */
package com.prinetra.apt;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.adpter.UpRecyclerViewAdapter2;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.StatisticHelper;
import com.prinetra.mainapp.R;
import com.prinetra.utils.MyStaggeredGridLayoutManager;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewHomeTabUp4 extends Base_ViewObtain<Base_Bean> {
    public Obtain_ViewHomeTabUp4(View.OnClickListener mClickListener) {
        super(mClickListener);
    }

    @Override
    public View createView(Base_Bean data, int position, View row, ViewGroup parent) {
        row = getView(R.layout.find_tabup_recyclerview);
        Tag tag = new Tag();
        tag.themTitle = (TextView) row.findViewById(R.id.theme_title);
        tag.themDesc = (TextView) row.findViewById(R.id.theme_desc);
        tag.recyclerView = (RecyclerView) row.findViewById(R.id.nomal_recyclerview);
        tag.moreNovel = row.findViewById(R.id.inner_more_novel);
        // Attached once per created row; the section it refers to comes from the tag set in
        // updateView.
        tag.moreNovel.setOnClickListener(mListener);

        row.setTag(tag);
        return row;
    }

    UpRecyclerViewAdapter2 adapter;

    @Override
    public void updateView(Base_Bean data1, int position, View row) {
        Tag tag = (Tag) row.getTag();
        final Bean_HomeList bean = (Bean_HomeList) data1;
        final List<Bean_Book> beans = bean.getTr_booklist();
        checkSetText(tag.themTitle, bean.getName());
        // The separator is prepended unconditionally, even when the description is empty.
        checkSetText(tag.themDesc, " · " + bean.getDesc());
        // Rebuilt on every bind together with the adapter, so no layout state carries over from
        // the previous section.
        tag.recyclerView.setLayoutManager(new MyStaggeredGridLayoutManager(4, 1, row.getContext()));
        adapter = new UpRecyclerViewAdapter2(beans);
        adapter.setOnItemClickListener(new UpRecyclerViewAdapter2.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                StatisticHelper.start("2", "", bean.getName());
                if (beans.get(postion) != null)
                    Wf_IntentManager.openBookInfo(getActivity(), 1, beans.get(postion).getNovelid(), beans.get(postion).getBookname());
            }

        });
        tag.recyclerView.setAdapter(adapter);

        // The click listener can recover this section's bean through the 'more' view's tag.
        tag.moreNovel.setTag(bean);
    }

    /**
     * Caches the views looked up in createView.
     */
    class Tag {
        TextView themTitle, themDesc;
        RecyclerView recyclerView;
        View moreNovel;

    }
}
