/*
 * Shows a section whose first book is featured in a detailed block and whose other books fill a
 * four-column grid below it. createView inflates the layout and stores the child views in a Tag on
 * the root view, and updateView reads them back from there. Element 0 of the book list drives the
 * featured block: its cover, name, author, class, word count and intro, plus a tap that opens it.
 * Elements from index 1 onward are copied into a separate list that feeds the grid adapter, so
 * grid positions are offset by one from the source list.
 */
package com.prinetra.apt;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.adpter.RecommedAdapter;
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

public class Obtain_ViewFindRecommed extends Base_ViewObtain<Base_Bean>
{
    public Obtain_ViewFindRecommed(View.OnClickListener listener)
    {
        super(listener);
    }

    @Override
    public View createView(Base_Bean item, int position, View convertView, ViewGroup parent)
    {
        View view = getView(R.layout.find_recommend_layout);
        Tag tag = new Tag();
        tag.title = (TextView) view.findViewById(R.id.mod1_title);
        tag.desc = (TextView) view.findViewById(R.id.mod1_dec);
        tag.cover = (ImageView) view.findViewById(R.id.mod1_bookcover1);
        tag.name = (TextView) view.findViewById(R.id.mod1_bookname1);
        tag.author = (TextView) view.findViewById(R.id.mod1_author1);
        tag.classfy = (TextView) view.findViewById(R.id.mod1_classfy1);
        tag.wordcount = (TextView) view.findViewById(R.id.mod1_wordcounts1);
        tag.bookdesc = (TextView) view.findViewById(R.id.mod1_desc);
        tag.recommendRy = (RecyclerView) view.findViewById(R.id.recommend_book_ry);
        tag.book= (RelativeLayout) view.findViewById(R.id.mod1_book1);
        tag.more= (TextView) view.findViewById(R.id.more);
        tag.moreLl= (LinearLayout) view.findViewById(R.id.inner_more_novel);
        tag.moreLl.setOnClickListener(mListener);
        view.setTag(tag);
        return view;
    }

    @Override
    public void updateView(Base_Bean Item, final int position, View convertView)
    {
        Tag tag = (Tag) convertView.getTag();
        final Bean_HomeList bean = (Bean_HomeList) Item;//获取数据源 其中getTr_booklist 是listview的数据源
        // Element 0 is read without a size check, so the list must hold at least one book, and the
        // elements read here must be Bean_Book.
        final List beans = bean.getTr_booklist();
        checkSetText(tag.title, bean.getName());
        if (!TextUtils.isEmpty(bean.getDesc()))
        {
            // The description goes into the section's desc view. The book's own intro is written
            // to bookdesc further down.
            checkSetText(tag.desc, " · " + bean.getDesc());
        }
        checkSetText(tag.name, ((Bean_Book) (beans.get(0))).getBookname());
        checkSetText(tag.author, ((Bean_Book) (beans.get(0))).getAuthorname());
        checkSetText(tag.classfy, ((Bean_Book) (beans.get(0))).getClassname());
        // The raw word count goes through BookCls.getCounts before display.
        checkSetText(tag.wordcount, BookCls.getCounts(((Bean_Book) (beans.get(0))).getWordcount()));
        checkSetText(tag.bookdesc, ((Bean_Book) (beans.get(0))).getIntro());
        tag.book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Element 0 is read again when the tap happens, from the same list captured when
                // the view was bound.
                Bean_Book book = (Bean_Book) beans.get(0);
                Wf_IntentManager.openBookInfo(getActivity(),1,book.getNovelid(),book.getBookname());
            }
        });
        // The featured cover is loaded with the list_book_icon image settings.
        mImageLoader.displayImage(((Bean_Book) (beans.get(0))).getImage(), tag.cover,
                ImageConfig.list_book_icon);

        // Copies the books from index 1 onward so the featured book does not appear again in the
        // grid. Five books give four grid items, exactly one row of four spans. A single book
        // gives an empty grid.
        final List recommedlist = new ArrayList();
        for (int i = 1; i < beans.size(); i++)
        {
            recommedlist.add((Bean_Book) (beans.get(i)));
        }
        // This adapter gets the activity as its context, while the layout manager below uses the
        // view's context.
        RecommedAdapter adapter=new RecommedAdapter(getActivity(),recommedlist);
        tag.recommendRy.setLayoutManager(new GridLayoutManager(convertView.getContext(),4,RecyclerView.VERTICAL,false));
        tag.recommendRy.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new RecommedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position)
            {
                // The position indexes recommedlist, not beans, so grid position 0 is source index
                // 1.
                Bean_Book book = (Bean_Book) recommedlist.get(position);
                Wf_IntentManager.openBookInfo(getActivity(),1,book.getNovelid(),book.getBookname());
            }
        });
        tag.recommendRy.setAdapter(adapter);
        /**
         * 推荐没有更多
         */
        tag.moreLl.setVisibility(View.GONE);
    }

    /**
     * Caches the views of both the featured block and the grid for updateView.
     */
    class Tag
    {
        TextView title;
        TextView desc;
        ImageView cover;
        TextView name;
        TextView author;
        TextView classfy;
        TextView wordcount;
        TextView bookdesc;
        RecyclerView recommendRy;
        TextView more;
        RelativeLayout book;
        LinearLayout moreLl;
    }
}
