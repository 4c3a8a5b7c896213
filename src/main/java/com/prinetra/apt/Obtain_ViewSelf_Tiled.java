/*
 * Shows one bookshelf section as a three-column grid inside a row of an outer list. createView
 * inflates the row and keeps its RecyclerView in a Tag on the view. updateView reads that Tag
 * back, wraps the section's Bean_Book list in a new BookshelfAdapter and sends taps to the shared
 * click listener.
 */
package com.prinetra.apt;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinetra.adpter.BookshelfAdapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_ShopTab;
import com.prinetra.mainapp.R;

import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * 书架平铺: 三列书格. 点击把书挂在格子(nomal_contain_inner)上交给页面打开.
 * 顶栏和页面由调用者传入, 这一行不用它们
 */
public class Obtain_ViewSelf_Tiled extends Base_ViewObtain<Base_Bean> {

    /**
     * 书架处于编辑状态时为 true, 页面回到前台时不刷新; 这一行不进入编辑状态
     */
    public static boolean isAlter;

    public Obtain_ViewSelf_Tiled(View.OnClickListener listener, View topView,
            LoadingMoreFragment<Base_Bean> fragment) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean item, int position, View convertView, ViewGroup parent) {
        View view = getView(R.layout.aa_self_tiled);
        Tag tag = new Tag();
        tag.grid = (RecyclerView) view.findViewById(R.id.aa_self_tiled_grid);
        // Nested scrolling is off, so the grid moves with the outer list instead of scrolling by
        // itself.
        tag.grid.setLayoutManager(new GridLayoutManager(view.getContext(), 3, GridLayoutManager.VERTICAL, false));
        tag.grid.setNestedScrollingEnabled(false);
        view.setTag(tag);
        return view;
    }

    @Override
    public void updateView(Base_Bean item, int position, View convertView) {
        // convertView must come from createView, because the Tag is the only link to the grid.
        Tag tag = (Tag) convertView.getTag();
        // item must be a Bean_ShopTab; any other bean type throws ClassCastException here.
        final List<Bean_Book> books = ((Bean_ShopTab) item).getData();
        // A new adapter is built on every update, so a reused row always shows the current item's
        // books.
        BookshelfAdapter adapter = new BookshelfAdapter(R.layout.aa_self_tiled_item, books);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                view.setTag(books.get(position));
                // The listener reads the book from the view's tag; with no listener set, a tap
                // does nothing.
                if (mListener != null) mListener.onClick(view);
            }
        });
        tag.grid.setAdapter(adapter);
    }

    class Tag {
        RecyclerView grid;
    }
}
