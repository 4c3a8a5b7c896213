/*
 * Lists the update history of one author book from local storage rather than the network.
 * loadingBean answers at once with a locally built bean, which drives the fragment's normal load
 * path into parseGameBean. parseGameBean reads every stored chapter for the book id, converts each
 * one to a Bean_Chapter and drops any that fail to convert. A single view type draws the rows, and
 * a header above the list labels the date and word-count columns.
 */
package com.prinetra.author;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prinetra.author.bean.Author_Chapters;
import com.prinetra.author.db.AuthorChaptersDb;
import com.prinetra.author.helper.Obtain_AuthorChapterDraft;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.mainapp.R;
import com.prinetra.reader.db.BookCover;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 更新详情
 */
public class Ac_Update_Details extends LoadingMoreFragment<Base_Bean> {

    String mBookId;
    String bookname;
    Strong_ListAdapterMTpyetp<Base_Bean> adapter;
    TextView tv1, tv2, tv3, tv4, tv5;

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        // Relies on init having stored bookname first. A missing extra shows as "null" inside the
        // title.
        bindTitle("《" + bookname + "》更新详情");
        View headview = getView(R.layout.ac_update_details);
        mContainTopLayout.addView(headview);
        tv1 = (TextView) mContainTopLayout.findViewById(R.id.ac_update_time);
        tv2 = (TextView) mContainTopLayout.findViewById(R.id.ac_update_words);
        tv1.setText("日期");
        tv2.setText("更新字数");
    }

    @Override
    public void loadingBean(int p, Wf_HttpLinstener wf_httplinstener) {
        // No request is sent. A bean with code 1 and page size 1 is built here and passed straight
        // to the listener.
        Base_Bean base_bean = new Base_Bean();
        base_bean.setCode(1);
        base_bean.setWf_pagesize(1);
        wf_httplinstener.onResult(base_bean);
    }

    @Override
    public List<Base_Bean> parseGameBean(Wf_BaseBean wf_baseBean) {
        // The incoming bean is ignored, and results come only from AuthorChaptersDb. A null result
        // from the database yields an empty list.
        List<Base_Bean> list = new ArrayList<Base_Bean>();

        List<Author_Chapters> list1 = AuthorChaptersDb.getAllChapters(mBookId);

        if (list1 != null) {
            for (Author_Chapters bean : list1) {
                Bean_Chapter chapter = BookCover.coverToBean_Chapter(bean);
                if (chapter != null) {
                    list.add(chapter);
                }
            }
        }
        return list;
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    @Override
    public void onAddBean(List<Base_Bean> list) {
        adapter.addList(list);
    }

    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter() {
        // Only view type 0 is registered, drawn by Obtain_AuthorChapterDraft with this fragment
        // passed in. The adapter field is kept so that clearAdapter and onAddBean can reach it.
        adapter = new Strong_ListAdapterMTpyetp<>(getActivity());
        Obtain_AuthorChapterDraft draft = new Obtain_AuthorChapterDraft(this);
        adapter.addViewObtains(0, draft);
        return adapter;
    }

    @Override
    public void init(Intent intent) {
        super.init(intent);
        mBookId = intent.getStringExtra("key_author_edit_bid");
        bookname = intent.getStringExtra("key_author_edit_bookname");
    }
}
