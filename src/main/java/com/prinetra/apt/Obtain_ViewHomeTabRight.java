/*
 * Binds a home-list section as a titled two-column MyGridView of books. createView caches the
 * title and grid in a Tag on the row. updateView depends on that tag: it sets the title and
 * replaces the FindRightViewAdapter. It also installs an item-click listener that records a
 * statistic under the section name and opens the clicked book's info page.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.prinetra.adpter.FindRightViewAdapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.StatisticHelper;
import com.prinetra.mainapp.R;
import com.prinetra.utils.MyGridView;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewHomeTabRight extends Base_ViewObtain<Base_Bean> {
    public Obtain_ViewHomeTabRight(View.OnClickListener mClickListener) {
        super(mClickListener);
    }

    @Override
    public View createView(Base_Bean data, int position, View row, ViewGroup parent) {
        row = getView(R.layout.find_right_mygridview);
        Tag tag = new Tag();
        tag.themTitle = (TextView) row.findViewById(R.id.theme_title);
        tag.gridView = (MyGridView) row.findViewById(R.id.nomal_mygridview);
        // Two columns are fixed here at creation; updateView only swaps the adapter and the click
        // listener.
        tag.gridView.setNumColumns(2);
        row.setTag(tag);
        return row;
    }

    /**
     * Holds only the adapter from the latest updateView call.
     */
    FindRightViewAdapter adapter;

    @Override
    public void updateView(final Base_Bean data, int position, View row2) {
        Tag tag = (Tag) row2.getTag();
        final Bean_HomeList bean = (Bean_HomeList) data;
        final List<Bean_Book> beans = bean.getTr_booklist();
        // The name is set directly with setText here, not through checkSetText as the other texts
        // in these rows are.
        tag.themTitle.setText(bean.getName());
        adapter = new FindRightViewAdapter(beans, getActivity());
        tag.gridView.setAdapter(adapter);
        tag.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                StatisticHelper.start("2", "", bean.getName());
                if (beans.get(postion) != null)
                    Wf_IntentManager.openBookInfo(getActivity(), 1, beans.get(postion).getNovelid(), beans.get(postion).getBookname());
            }
        });

    }

    /**
     * Caches the title and grid found in createView for use in updateView.
     */
    class Tag {
        TextView themTitle;
        MyGridView gridView;
    }
}
