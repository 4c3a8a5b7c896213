/*
 * Lists the locally stored chapter drafts of one book and opens the editor for a draft or a new
 * chapter. The paging framework is fed a synthetic one-page success result, so each refresh only
 * reloads the chapters from AuthorChaptersDb and converts them into list beans. checkBook
 * separately asks the server which locally stored books have newer chapters and flags those books
 * in BookDb. The screen title shows the book name with the chapter count from the last parse.
 */
package com.prinetra.author;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.prinetra.author.bean.Author_Chapters;
import com.prinetra.author.db.AuthorChaptersDb;
import com.prinetra.author.helper.Obtain_AuthorChapterDraft;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.reader.db.BookCover;
import com.prinetra.reader.db.BookDb;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.ui.PoppyViewHelper;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 章节草稿列表，没有章节时点击可创建新章节
 */
public class Ac_CollectionList extends LoadingMoreFragment<Base_Bean> {
	Strong_ListAdapterMTpyetp<Base_Bean> adapter;
	Button creationChapter;
	String bookid;
	String bookname;
	PoppyViewHelper pHelper;
	/**
	 * When true, the next onResume skips its refresh and check once, then clears the flag.
	 */
	boolean isFirst = false;
	/**
	 * Number of stored chapters for the book, counted before conversion, so chapters that convert
	 * to null still count.
	 */
	int chapternum;

	/**
	 * Optional helper; when set, onResume binds it to the list view.
	 */
	public void init(PoppyViewHelper _pHelper) {
		pHelper = _pHelper;
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		WL_NomalActivity ac = (WL_NomalActivity) getActivity();
		ac.findViewById(R.id.zz_nav_right).setVisibility(
				View.VISIBLE);
		creationChapter = (Button) ac.findViewById(
				R.id.zz_nav_right_iv);
		creationChapter.setText("新建");
		creationChapter.setOnClickListener(this);
		mListView.setVerticalScrollBarEnabled(false);
		checkBook();
	}

	/**
	 * Each resume reloads the drafts and rechecks book updates, then titles the page, for example
	 * "MyBook(3)".
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (pHelper != null)
			pHelper.bindPoppyViewOnListView(mGameListView, null);
		if (isFirst) {
			isFirst = false;
		} else {
			onRefresh();
			checkBook();
		}
		bindTitle(bookname + "(" + chapternum + ")");
	}

	/**
	 * No network call is made: an immediate success bean with a page size of 1 makes the framework
	 * call parseGameBean once.
	 */
	@Override
	public void loadingBean(int pageIndex, Wf_HttpLinstener listener) {
		Base_Bean bean = new Base_Bean();
		bean.setCode(1);
		bean.setWf_pagesize(1);
		listener.onResult(bean);
	}

	/**
	 * Reads every chapter of bookid from the local database and converts each one into a list
	 * bean, skipping null results.
	 */
	@Override
	public List<Base_Bean> parseGameBean(Wf_BaseBean baseBean) {
		List<Base_Bean> authorDrafts = new ArrayList<Base_Bean>();
		List<Author_Chapters> sum = AuthorChaptersDb.getAllChapters(bookid);
		if (sum != null) {
			chapternum = sum.size();
			for (Author_Chapters chapter : sum) {
				Bean_Chapter chapters = BookCover.coverToBean_Chapter(chapter);
				if (chapters!=null) {
					authorDrafts.add(chapters);
				}
			}
		}
		return authorDrafts;
	}

	@Override
	public void clearAdapter() {
		adapter.clear();
	}

	@Override
	public void onAddBean(List<Base_Bean> beans) {
		adapter.addList(beans);
	}

	/**
	 * A single view type (0) renders every row as a draft entry.
	 */
	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		Obtain_AuthorChapterDraft obtain_AuthorChapter = new Obtain_AuthorChapterDraft(
				Ac_CollectionList.this);
		adapter.addViewObtains(0, obtain_AuthorChapter);// 草稿
		return adapter;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A draft row carries its Bean_Chapter as the view tag; its chapter id is passed as the
		// local id so the editor loads that draft.
		if (v.getId() == R.id.ac_cg_chapter) {
			Bean_Chapter chapter = (Bean_Chapter) v.getTag();
			Wf_IntentManager.openACEdit(getActivity(),
					36, bookid,
					Long.valueOf(chapter.getChapterid()), bookname);
		}  else if (v.getId() == R.id.zz_nav_right_iv) {
			// "新建" opens the editor with a null local id, which gives a new chapter; the code is
			// 52 below API 21 and 34 otherwise.
			if (Build.VERSION.SDK_INT < 21) {
				Wf_IntentManager.openACEdit(getActivity(),
						52, bookid, null,
						bookname);
			} else {
				Wf_IntentManager.openACEdit(getActivity(),
						34, bookid,
						null, bookname);
			}
		} 
	}

	/**
	 * Tapping the empty-list message also creates a new chapter, in the same way as "新建".
	 */
	@Override
	public void clickNoResult() {
		if (Build.VERSION.SDK_INT < 21) {
			Wf_IntentManager.openACEdit(getActivity(),
					52, bookid, null,
					bookname);
		} else {
			Wf_IntentManager.openACEdit(getActivity(),
					34, bookid, null,
					bookname);
		}
	}

	@Override
	public void init(Intent intent) {
		super.init(intent);
		bookid = intent.getStringExtra("key_author_edit_bid");
		bookname = intent.getStringExtra("key_author_edit_bookname");
	}

	/**
	 * Runs at creation and on each resume. It builds a comma-separated list of the novel ids of
	 * all books stored in BookDb, for example "5,9,", and sends it in a BookUpdateList request;
	 * with no stored books nothing is sent.
	 */
	public void checkBook() {
		List<Nomal_Book> nomal_Books = BookDb.getAllNomalBooks();
		StringBuilder sBuilder = new StringBuilder();
		if (nomal_Books != null) {
			for (Nomal_Book nomal_Book : nomal_Books) {
				Bean_Book book = BookCover.coverToBeanBook(nomal_Book);
				if (book!=null) {
					sBuilder.append(book.getNovelid());
				}
				// The comma is appended even when a book fails to convert, which leaves an empty
				// slot in the list.
				sBuilder.append(",");
			}
		}
		if (!TextUtils.isEmpty(sBuilder.toString())) {
			Wf_HttpClient.request(new WL_ListRequest.BookUpdateList(new Wf_HttpLinstener() {
				@Override
				public void onResult(Wf_BaseBean baseBean) {
					if (baseBean.isSucess()) {
						ListBean.BookList bookList = (ListBean.BookList) baseBean;
						List<Bean_Book> mBooks = bookList
								.getResult();
						for (int i = 0; mBooks != null && i < mBooks.size(); i++) {
							Bean_Book book = mBooks.get(i);
							if (book != null) {
								Nomal_Book nomal_Book = BookDb.getNomal_Book(book.getNovelid());
								// A book is flagged only when its stored update time is older than
								// the server's last chapter time; the newer time is saved so the
								// same update is not flagged again.
								if (nomal_Book != null && nomal_Book.getUpdatetime()<book.getLastchaptertime()) {
									nomal_Book.setUpdatetime(book.getLastchaptertime());
									nomal_Book.setHasupdata(true);
									BookDb.insertNomalBook(nomal_Book);
								}
							}
						}
					}
				}
			}, sBuilder.toString()));
		}
	}

	@Override
	public String getNoDateString() {
		return "您还没有编辑章节，点我创建新章节";
	}
}
