/*
 * Binds one home-list section into a row with a header, an optional tag and a one-column
 * MyGridView of books filled by FindLeftViewAdapter. createView obtains the layout, caches the
 * views in a Tag on the row and attaches the inherited mListener to the 'more' view. updateView
 * relies on that tag: it fills the texts, swaps in a new adapter and item-click listener, and
 * stores the bean on the 'more' view.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.adpter.FindLeftViewAdapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.StatisticHelper;
import com.prinetra.mainapp.R;
import com.prinetra.utils.MyGridView;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewHomeTabLeft extends Base_ViewObtain<Base_Bean> {
    public Obtain_ViewHomeTabLeft(View.OnClickListener mClickListener) {
        super(mClickListener);
    }

    @Override
    public View createView(Base_Bean data, int position, View row, ViewGroup parent) {
        row = getView(R.layout.find_hometableft_mygridview);
        Tag tag = new Tag();
        tag.gridView = (MyGridView) row.findViewById(R.id.nomal_mygridview);
        // One column makes the grid a vertical list, and it is set once because updateView never
        // changes it.
        tag.gridView.setNumColumns(1);
        tag.booksPar = (LinearLayout) row.findViewById(R.id.nomal_books_parent);
        tag.themTitle = (TextView) row.findViewById(R.id.theme_title);
        tag.themDesc = (TextView) row.findViewById(R.id.theme_desc);
        tag.themeTag = (TextView) row.findViewById(R.id.theme_tag);
        tag.tagPar = row.findViewById(R.id.theme_tag_par);

        tag.moreNovel = row.findViewById(R.id.inner_more_novel);
        // Attached once per created row; which section the view belongs to is carried by the tag
        // set in updateView.
        tag.moreNovel.setOnClickListener(mListener);

        row.setTag(tag);
        return row;
    }

    FindLeftViewAdapter adapter;

    @Override
    public void updateView(Base_Bean part, int position, View row) {
        Tag tag = (Tag) row.getTag();
        final Bean_HomeList bean = (Bean_HomeList) part;
        final List<Bean_Book> beans = bean.getTr_booklist();
        checkSetText(tag.themTitle, bean.getName());
        checkSetText(tag.themDesc, " · " + bean.getDesc());
        // Both branches set tagPar's visibility, so the tag area always matches the current bean:
        // shown for a non-empty tag, gone for null or empty.
        if (bean.getTag() != null && !bean.getTag().isEmpty()) {
            tag.tagPar.setVisibility(View.VISIBLE);
            checkSetText(tag.themeTag, bean.getTag());
        } else tag.tagPar.setVisibility(View.GONE);
        adapter = new FindLeftViewAdapter(beans, getActivity());
        tag.gridView.setAdapter(adapter);
        tag.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                // Recorded with the section name before the clicked book is checked for null.
                StatisticHelper.start("2", "", bean.getName());
                if (beans.get(postion) != null)
                    Wf_IntentManager.openBookInfo(getActivity(), 1, beans.get(postion).getNovelid(), beans.get(postion).getBookname());
            }
        });

        // Makes the section bean available from the 'more' view's tag when mListener receives its
        // click.
        tag.moreNovel.setTag(bean);
    }

    class Tag {
        TextView themTitle, themDesc, themeTag;
        LinearLayout booksPar;
        MyGridView gridView;
        ImageView[] bookicon = new ImageView[6];
        TextView[] author = new TextView[6];
        View[] nomal_contain_inner = new View[6];
        View tagPar;
        View moreNovel;
    }
}
