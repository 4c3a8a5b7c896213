/*
 * Builds a home-list section that shows a title, an optional description and the section's books
 * in a two-column grid. createView inflates the layout once and caches its child views in a Tag
 * set on the root view. updateView reads that Tag back, so it must get a view made by this class's
 * createView. Each bind puts a new adapter and grid manager on the book list, and tapping a book
 * opens its info screen.
 */
package com.prinetra.apt;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.adpter.FindlistTwoAdapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

/**
 * 二列图文混排
 */
public class Obtain_ViewFindListTwo extends Base_ViewObtain<Base_Bean>
{
    public Obtain_ViewFindListTwo(View.OnClickListener listener)
    {
        super(listener);
    }

    @Override
    public View createView(Base_Bean item, int position, View convertView, ViewGroup parent)
    {

        View view = getView(R.layout.find_list_two);
        Tag tag = new Tag();
        tag.title = (TextView) view.findViewById(R.id.mod5_title);
        tag.title2 = (TextView) view.findViewById(R.id.mod5_title2);
        tag.listTwoRy= (RecyclerView) view.findViewById(R.id.list_two_ry);
        tag.more= (TextView) view.findViewById(R.id.more);
        tag.moreLl= (LinearLayout) view.findViewById(R.id.inner_more_novel);
        // The shared listener from the constructor takes taps on the more row, but updateView
        // hides that row on every bind.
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
        // A null or empty description leaves the second title as it was, so the " · " separator
        // only appears when there is text to follow it.
        if (!TextUtils.isEmpty(bean.getDesc()))
        {
            checkSetText(tag.title2, " · " + bean.getDesc());
        }
        // A new adapter is built on each bind, so a recycled view never keeps the previous
        // section's books.
        FindlistTwoAdapter adapter=new FindlistTwoAdapter(convertView.getContext(),beans);
        // With two spans, five books fill three rows and the last row holds one book.
        tag.listTwoRy.setLayoutManager(new GridLayoutManager(convertView.getContext(),2,RecyclerView.VERTICAL,false));
        // Nested scrolling is off, so scroll gestures go to the enclosing list rather than to this
        // grid.
        tag.listTwoRy.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new FindlistTwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position)
            {
                // The adapter was built on this same list, so the click position indexes straight
                // into it; each element must be a Bean_Book or the cast fails.
                Bean_Book book = (Bean_Book) beans.get(position);
                Wf_IntentManager.openBookInfo(getActivity(),1,book.getNovelid(),book.getBookname());
            }
        });
        tag.listTwoRy.setAdapter(adapter);
        /**
         * 推荐没有更多
         */
        tag.moreLl.setVisibility(View.GONE);
    }

    /**
     * Caches the child views found once in createView, so updateView does not have to look them up
     * again.
     */
    class Tag
    {
        TextView title;
        TextView title2;
        RecyclerView listTwoRy;
        TextView more;
        LinearLayout moreLl;

    }
}
