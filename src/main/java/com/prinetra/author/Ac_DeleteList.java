/*
 * Lists a book's deleted chapter drafts, which are read from the local database rather than
 * fetched over the network. init reads the book id and name from the intent. loadingBean passes a
 * locally built result to the listener at once, and parseGameBean then loads that book's deleted
 * rows from AuthorChaptersDb. Each row is converted to a Bean_Chapter and drawn by
 * Obtain_AuthorChapterDraft.
 */
package com.prinetra.author;

import android.content.Intent;

import com.prinetra.author.bean.Author_Chapters;
import com.prinetra.author.db.AuthorChaptersDb;
import com.prinetra.author.helper.Obtain_AuthorChapterDraft;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.reader.db.BookCover;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 回收站: 本书已删除的草稿(本地)
 */
public class Ac_DeleteList extends LoadingMoreFragment<Base_Bean> {
	Strong_ListAdapterMTpyetp<Base_Bean> adapter;
	String bookid;
	String bookname;

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		// The title uses bookname, which is set in init from the intent.
		bindTitle(bookname + "回收站");
	}

	@Override
	public void loadingBean(int pageIndex, Wf_HttpLinstener listener) {
		// Deleted drafts live in the local database: a bean with code 1 and page size 1 is handed
		// straight to the listener, and parseGameBean reads the rows.
		Base_Bean bean = new Base_Bean();
		bean.setCode(1);
		bean.setWf_pagesize(1);
		listener.onResult(bean);
	}

	@Override
	public List<Base_Bean> parseGameBean(Wf_BaseBean baseBean) {
		List<Base_Bean> deleted = new ArrayList<Base_Bean>();
		// pageIndex is not used, so every load returns the book's full set of deleted drafts.
		List<Author_Chapters> chapters = AuthorChaptersDb.getAllChapterDelete(bookid);
		if (chapters != null) {
			for (Author_Chapters chapter : chapters) {
				Bean_Chapter bean = BookCover.coverToBean_Chapter(chapter);
				// Rows for which the converter returns null are left out.
				if (bean != null) {
					deleted.add(bean);
				}
			}
		}
		return deleted;
	}

	@Override
	public void clearAdapter() {
		adapter.clear();
	}

	@Override
	public void onAddBean(List<Base_Bean> beans) {
		adapter.addList(beans);
	}

	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		// All entries use the single row type 0.
		adapter.addViewObtains(0, new Obtain_AuthorChapterDraft(this));
		return adapter;
	}

	@Override
	public void init(Intent intent) {
		super.init(intent);
		// These are the same intent keys that Ac_Order_Details reads.
		bookid = intent.getStringExtra("key_author_edit_bid");
		bookname = intent.getStringExtra("key_author_edit_bookname");
	}
}
