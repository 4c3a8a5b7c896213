/*
 * Chapter list for one book. It loads every chapter in one request and tags each as view type 1,
 * so the registered chapter row draws it. Tapping a chapter closes any open reader, saves the book
 * as history if it is not stored yet, and opens the reader at that chapter. init reads the book id
 * and the book JSON from the intent. mBookId is handed to the row obtain when the adapter is
 * built, so init must have run by then.
 */
package com.prinetra.fm;

import android.content.Intent;
import android.view.View;

import com.prinetra.apt.Obtain_ViewBookChapter;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.reader.WL_Reader;
import com.prinetra.reader.db.BookCover;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.utils.Wf_BookReaderUtils;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.utils.FastJsonHelper;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 目录: 书籍的章节列表(VIP章节带标记), 点章节从该章打开阅读器.
 * 由 Wf_IntentManager.openBookCataloges 打开: key_bookid 书籍id, key_bookinfo 书籍json
 */
public class WL_BookChapter extends LoadingMoreFragment<Base_Bean> {

	Strong_ListAdapterMTpyetp<Base_Bean> adapter;
	String mBookId;
	Bean_Book mBook;

	@Override
	public void loadingBean(int curPage, Wf_HttpLinstener linstener) {
		// 目录一次给全
		Wf_HttpClient.request(new WL_ListRequest.BookChapters(linstener, mBookId));
	}

	@Override
	public List<Base_Bean> parseGameBean(Wf_BaseBean bean) {
		List<Base_Bean> list = new ArrayList<Base_Bean>();
		List<Bean_Chapter> chapters = ((ListBean.BookChapteList) bean).getResult();
		// A null chapter list leaves the returned list empty, because the null check sits in the
		// loop condition.
		for (int i = 0; chapters != null && i < chapters.size(); i++) {
			// Type 1 matches the key under which getAdapter registers the chapter row.
			chapters.get(i).setWf_type(1);
			list.add(chapters.get(i));
		}
		return list;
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
		adapter.addViewObtains(1, new Obtain_ViewBookChapter(this, mBookId));
		return adapter;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.chapter_ll && v.getTag() instanceof Bean_Chapter) {
			// 同书籍详情点章节: 先关掉已开的阅读器, 没有记录的书记为阅读历史
			try {
				// WL_Reader.instance is static. Any exception here, such as when no reader
				// instance exists, is ignored, and the chapter still opens.
				if (!WL_Reader.instance.isFinishing()) {
					WL_Reader.instance.finish();
				}
			} catch (Exception e) {
			}
			Bean_Chapter chapter = (Bean_Chapter) v.getTag();
			// Needs the book info from the intent. The isExsit check keeps an existing database
			// record from being inserted again.
			if (mBook != null && !BookDb.isExsit(mBookId)) {
				Nomal_Book book = BookCover.coverToNomalBook(mBook);
				book.setBook_history(1);
				BookDb.insertNomalBook(book);
			}
			// The reader is opened by book id and the tapped chapter's id.
			Wf_BookReaderUtils.openBooks(getActivity(), mBookId, chapter.getChapterid());
		}
	}

	@Override
	public void init(Intent intent) {
		super.init(intent);
		mBookId = intent.getStringExtra("key_bookid");
		// The parse result may be null, for example when no book JSON was passed, and onClick then
		// skips the history insert.
		mBook = FastJsonHelper.getObject(intent.getStringExtra("key_bookinfo"), Bean_Book.class);
	}
}
