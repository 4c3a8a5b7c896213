/*
 * Builds a home-list section with a title, an optional description and the section's books stacked
 * one per row. createView inflates the layout and caches its child views in a Tag on the root
 * view. updateView casts that Tag back, so it needs a view made by this class's createView. Each
 * bind attaches a new adapter over the book list, and tapping an entry opens that book's info
 * screen.
 */
package com.prinetra.apt;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.adpter.FindlistAdapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * 左图混排
 */
public class Obtain_ViewFindListleft extends Base_ViewObtain<Base_Bean>
{
    public Obtain_ViewFindListleft(View.OnClickListener listener)
    {
        super(listener);
    }

    @Override
    public View createView(Base_Bean item, int position, View convertView, ViewGroup parent)
    {

        View view = getView(R.layout.find_list_left);
        Tag tag = new Tag();
        tag.title = (TextView) view.findViewById(R.id.mod3_title);
        tag.title2 = (TextView) view.findViewById(R.id.mod3_title2);
        tag.leftRy= (RecyclerView) view.findViewById(R.id.find_left_ry);
        tag.more= (TextView) view.findViewById(R.id.more);
        tag.moreLl= (LinearLayout) view.findViewById(R.id.inner_more_novel);
        // Taps on the more row go to the listener passed to the constructor, but each update hides
        // that row.
        tag.moreLl.setOnClickListener(mListener);
        view.setTag(tag);
        return view;
    }

    @Override
    public void updateView(Base_Bean Item, final int position, View convertView)
    {
        final Bean_HomeList bean = (Bean_HomeList) Item;//获取数据源 其中getTr_booklist 是listview的数据源
        final List beans = bean.getTr_booklist();
        Tag tag = (Tag) convertView.getTag();
        checkSetText(tag.title, bean.getName());
        // When the description is null or empty the second title is left untouched and no
        // separator is written.
        if (!TextUtils.isEmpty(bean.getDesc()))
        {
            checkSetText(tag.title2, " · " + bean.getDesc());
        }
        FindlistAdapter adapter=new FindlistAdapter(convertView.getContext(),beans);
        // A grid with a single span works as a vertical list, so each book takes a full-width row.
        tag.leftRy.setLayoutManager(new GridLayoutManager(convertView.getContext(),1,RecyclerView.VERTICAL,false));
        // Nested scrolling is off, so the outer list keeps the scroll gestures.
        tag.leftRy.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new FindlistAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position)
            {
                // The position indexes the same list the adapter was built on, and every element
                // must be a Bean_Book for the cast to work.
                Bean_Book book = (Bean_Book) beans.get(position);
                Wf_IntentManager.openBookInfo(getActivity(),1,book.getNovelid(),book.getBookname());
            }
        });
        tag.leftRy.setAdapter(adapter);
        /**
         * 推荐没有更多
         */
        tag.moreLl.setVisibility(View.GONE);
    }

    /**
     * Caches the child views found in createView for reuse by updateView.
     */
    class Tag
    {
        TextView title;
        TextView title2;
        RecyclerView leftRy;
        TextView more;
        LinearLayout moreLl;

    }
}
