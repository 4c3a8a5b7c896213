/*
 * Shows a section title, an optional description and the whole book list in a two-column grid that
 * uses the same item adapter as the special section. createView inflates the layout and keeps the
 * child views in a Tag on the root view. updateView reads that Tag back, builds a new adapter on
 * each bind, and opens a book's info screen when its grid item is tapped. No book is singled out,
 * so an empty list just gives an empty grid.
 */
package com.prinetra.apt;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.adpter.FindSpecialAdapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewFindTopText extends Base_ViewObtain<Base_Bean>
{
    public Obtain_ViewFindTopText(View.OnClickListener listener)
    {
        super(listener);
    }

    @Override
    public View createView(Base_Bean item, int position, View convertView, ViewGroup parent)
    {
        View view = getView(R.layout.find_toptext);
        Tag tag = new Tag();
        tag.title = (TextView) view.findViewById(R.id.mod9_title);
        tag.desc = (TextView) view.findViewById(R.id.mod9_title2);
        tag.topTtRy= (RecyclerView) view.findViewById(R.id.find_top_text_ry);
        tag.more= (TextView) view.findViewById(R.id.more);
        tag.moreLl= (LinearLayout) view.findViewById(R.id.inner_more_novel);
        // The more row is wired to the shared listener, but updateView sets it to GONE, so it
        // takes no taps while hidden.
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
        // A null or empty description leaves the desc view unchanged.
        if (!TextUtils.isEmpty(bean.getDesc()))
        {
            checkSetText(tag.desc, " · " + bean.getDesc());
        }
        // Two spans: seven books lay out as four rows, with the last row half filled.
        tag.topTtRy.setLayoutManager(new GridLayoutManager(convertView.getContext(),2,RecyclerView.VERTICAL,false));
        // Unlike the special section, the full list goes to the adapter, with no first book set
        // aside.
        FindSpecialAdapter adapter=new FindSpecialAdapter(convertView.getContext(),beans);
        tag.topTtRy.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new FindSpecialAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position)
            {
                // Grid positions match list indexes because the adapter holds this exact list, and
                // each element must be a Bean_Book.
                Bean_Book book = (Bean_Book) beans.get(position);
                Wf_IntentManager.openBookInfo(getActivity(),1,book.getNovelid(),book.getBookname());
            }
        });
        tag.topTtRy.setAdapter(adapter);
        /**
         * 推荐没有更多
         */
        tag.moreLl.setVisibility(View.GONE);
    }

    /**
     * Cached child views shared between createView and updateView.
     */
    class Tag
    {
        TextView title;
        TextView desc;
        RecyclerView topTtRy;
        TextView more;
        LinearLayout moreLl;

    }
}
