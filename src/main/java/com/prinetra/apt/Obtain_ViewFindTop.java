/*
 * Shows a special section: the first book appears as a large cover with its name, class and word
 * count, and the remaining books fill a two-column grid. createView inflates the layout and keeps
 * the child views in a Tag on the root view. updateView reads the Tag back and binds element 0 to
 * the large block. It then copies the later elements into a new list that backs the grid adapter,
 * so grid position 0 maps to source index 1.
 */
package com.prinetra.apt;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.adpter.FindSpecialAdapter;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.reader.commont.BookCls;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewFindTop extends Base_ViewObtain<Base_Bean>
{

    public Obtain_ViewFindTop(View.OnClickListener listener)
    {
        super(listener);
    }

    @Override
    public View createView(Base_Bean item, int position, View convertView, ViewGroup parent)
    {
        View view = getView(R.layout.find_special);
        Tag tag = new Tag();
        tag.title = (TextView) view.findViewById(R.id.mod2_title);
        tag.title2 = (TextView) view.findViewById(R.id.mod2_title2);
        tag.bookCover1 = (ImageView) view.findViewById(R.id.mod2_bookcover1);
        tag.bookName1= (TextView) view.findViewById(R.id.mod2_bookname1);
        tag.classfy= (TextView) view.findViewById(R.id.mod2_classfy1);
        tag.wordcount= (TextView) view.findViewById(R.id.mod2_wordcounts1);
        tag.specialRy= (RecyclerView) view.findViewById(R.id.special_ry);
        tag.book= (LinearLayout) view.findViewById(R.id.book);
        tag.more= (TextView) view.findViewById(R.id.more);
        tag.moreLl= (LinearLayout) view.findViewById(R.id.inner_more_novel);
        tag.moreLl.setOnClickListener(mListener);
        view.setTag(tag);
        return view;
    }

    @Override
    public void updateView(Base_Bean Item, final int position, View convertView)
    {
        final Bean_HomeList bean = (Bean_HomeList) Item;//获取数据源 其中getTr_booklist 是listview的数据源

        // The list must hold at least one Bean_Book, since element 0 is read unconditionally
        // below.
        final List beans = bean.getTr_booklist();
        Tag tag = (Tag) convertView.getTag();
        checkSetText(tag.title, bean.getName());
        if (!TextUtils.isEmpty(bean.getDesc()))
        {
            checkSetText(tag.title2, " · " + bean.getDesc());
        }
        // The first book's cover is loaded with the aa_banner_pic image settings.
        mImageLoader.displayImage(((Bean_Book) (beans.get(0))).getImage(), tag.bookCover1,
                ImageConfig.aa_banner_pic);
        // These three views are set directly, not through checkSetText as the titles are.
        tag.bookName1.setText(((Bean_Book) (beans.get(0))).getBookname());
        tag.classfy.setText(((Bean_Book) (beans.get(0))).getClassname());
        tag.wordcount.setText(BookCls.getCounts(((Bean_Book) (beans.get(0))).getWordcount()));
        tag.book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The tap reads index 0 from the captured list each time it fires.
                Bean_Book book = (Bean_Book) beans.get(0);
                Wf_IntentManager.openBookInfo(getActivity(),1,book.getNovelid(),book.getBookname());
            }
        });

        // Books from index 1 onward feed the grid. With five books, four go into the grid and fill
        // two rows of two.
        final List list = new ArrayList();
        for (int i = 1; i < beans.size(); i++)
        {
            list.add((Bean_Book) (beans.get(i)));
        }

        // The layout manager is set before the adapter is attached, so the grid is laid out with
        // two spans from the first pass.
        tag.specialRy.setLayoutManager(new GridLayoutManager(convertView.getContext(), 2, RecyclerView.VERTICAL, false));
        FindSpecialAdapter adapter=new FindSpecialAdapter(convertView.getContext(),list);
        tag.specialRy.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new FindSpecialAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position)
            {
                // The position indexes the copied list, which is shifted by one against beans.
                Bean_Book book = (Bean_Book) list.get(position);
                Wf_IntentManager.openBookInfo(getActivity(),1,book.getNovelid(),book.getBookname());
            }
        });
        tag.specialRy.setAdapter(adapter);
        /**
         * 推荐没有更多
         */
        tag.moreLl.setVisibility(View.GONE);
    }

    /**
     * Caches the views of the large block and the grid, found once in createView.
     */
    class Tag
    {
        TextView title;
        TextView title2;
        ImageView bookCover1;
        TextView bookName1;
        TextView classfy;
        TextView wordcount;
        RecyclerView specialRy;
        LinearLayout book;
        TextView more;
        LinearLayout moreLl;
    }
}
