/*
 * Shows a section title, an optional description and the whole book list in a four-column grid,
 * using the same item adapter as the recommend section's grid. createView inflates the layout and
 * stores the child views in a Tag on the root view. updateView reads the Tag back on each bind and
 * attaches a new adapter and grid manager. A tap opens the tapped book's info screen.
 */
package com.prinetra.apt;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.adpter.RecommedAdapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewFindlistFour extends Base_ViewObtain<Base_Bean>
{
    public Obtain_ViewFindlistFour(View.OnClickListener listener)
    {
        super(listener);
    }

    @Override
    public View createView(Base_Bean item, int position, View convertView, ViewGroup parent)
    {
        Tag tag=new Tag();
        View view=getView(R.layout.find_list_four);
        tag.title= (TextView) view.findViewById(R.id.mod7_title);
        tag.title2= (TextView) view.findViewById(R.id.mod7_title2);
        tag.listFourRy= (RecyclerView) view.findViewById(R.id.list_four_ry);
        tag.more= (TextView) view.findViewById(R.id.more);
        tag.moreLl= (LinearLayout) view.findViewById(R.id.inner_more_novel);
        // The more row forwards taps to the constructor's listener, though each update hides it.
        tag.moreLl.setOnClickListener(mListener);
        view.setTag(tag);
        return view;
    }

    @Override
    public void updateView(Base_Bean Item, final int position, View convertView)
    {
        Bean_HomeList bean=(Bean_HomeList)Item;
        final List beans=bean.getTr_booklist();
        Tag tag=(Tag) convertView.getTag();
        checkSetText(tag.title,bean.getName());
        // The second title is written only for a non-empty description, otherwise it keeps its
        // current text.
        if(!TextUtils.isEmpty(bean.getDesc()))checkSetText(tag.title2," · "+bean.getDesc());
        // Four spans: nine books give three rows, and the last row holds a single book.
        tag.listFourRy.setLayoutManager(new GridLayoutManager(convertView.getContext(),4,RecyclerView.VERTICAL,false));
        RecommedAdapter adapter=new RecommedAdapter(convertView.getContext(),beans);
        // With nested scrolling off, the surrounding list handles the scroll gestures.
        tag.listFourRy.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new RecommedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position)
            {
            // The position indexes the list given to the adapter, and each element has to be a
            // Bean_Book.
            Bean_Book book= (Bean_Book) beans.get(position);
            Wf_IntentManager.openBookInfo(getActivity(),1,book.getNovelid(),book.getBookname());
            }
        });
        tag.listFourRy.setAdapter(adapter);
        /**
         * 推荐没有更多
         */
        tag.moreLl.setVisibility(View.GONE);
    }

    /**
     * Holds the views looked up in createView for updateView to reuse.
     */
    class Tag
    {
        TextView title;
        TextView title2;
        RecyclerView listFourRy;
        TextView more;
        LinearLayout moreLl;
    }
}
