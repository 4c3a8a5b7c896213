/*
 * Lists the chapters of one authored book from local storage and opens the chapter editor for new
 * or existing chapters. requestData makes no network call: it hands a locally built response
 * straight to the callback, and parseData ignores that response and reads the chapters for bookId
 * from AuthorChapterDao. bookId and bookName come from the launching Intent in initIntent and must
 * be set before any load or editor launch. onResume reloads the list and title unless a callback
 * is installed or skipNextRefresh is set. syncBookUpdates asks the server for the latest chapter
 * times of the user's own books and flags the local copies that are behind.
 */
package app.authorbooks.ui;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import app.ui.authorbooks.adapter.ChapterItemAdapter;
import app.authorbooks.db.AuthorChapterDao;
import app.authorbooks.model.AuthorChapter;
import app.book.db.BookConverter;
import app.book.db.BookDao;
import app.endpoints.UpdateTimeRequest;
import app.ui.page.nav.PageNavigator;
import app.ui.res.R;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.main.WL_NomalActivity;
import java.util.ArrayList;
import java.util.List;
import lib.common.core.adapter.AdapterCallback;
import lib.common.core.fragment.BaseListFragment;
import lib.frame.core.adapter.BaseListAdapter;
import lib.frame.core.adapter.MultiTypeAdapter;
import app.net.http.RequestDispatcher;
import lib.frame.core.net.callback.ResponseCallback;
import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 作品管理-章节列表
 */
public class ChapterListFragment extends BaseListFragment<Base_Bean> {

    /**
     * Multi-type adapter created in createAdapter; clearData and showData act on it directly, so
     * both need createAdapter to have run first.
     */
    public MultiTypeAdapter<Base_Bean> adapter;
    public String bookId;
    /**
     * Number of chapters found by the last parseData; it is left unchanged when the DAO returns
     * null.
     */
    public int chapterCount;
    public Button newButton;
    public String bookName;
    /**
     * 为true时下次onResume跳过刷新
     */
    public boolean skipNextRefresh = false;

    /**
     * When non-null, onResume passes it the root view and skips its own reload.
     */
    public AdapterCallback callback;

    @Override
    public BaseListAdapter<Base_Bean> createAdapter() {

        adapter = new MultiTypeAdapter<>(getActivity());

        // The only item type registered is 0, so every row is drawn by ChapterItemAdapter.
        adapter.addItemAdapter(0, new ChapterItemAdapter(this));

        return adapter;
    }

    @Override
    public void clearData() {
        adapter.clear();
    }

    @Override
    public void onEmptyClick() {
        // The empty-list tap and the 新建 button open the editor with no chapter id; the request
        // code differs only by whether the device is below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            PageNavigator.openChapterEditor(getActivity(), 52, bookId, null, bookName);
        } else {
            PageNavigator.openChapterEditor(getActivity(), 34, bookId, null, bookName);
        }
    }

    @Override
    public String getEmptyText() {
        return "您还没有编辑章节，点我创建新章节";
    }

    @Override
    public void requestData(int pager, ResponseCallback callback2) {
        // Builds a response locally with code 1 and page size 1 and delivers it synchronously, so
        // loading the list never waits on the network.
        Base_Bean baseBean = new Base_Bean();
        baseBean.setCode(1);
        baseBean.setWf_pagesize(1);
        callback2.onResponse(baseBean);
    }

    @Override
    public void showData(List<Base_Bean> data) {
        adapter.addAll(data);
    }

    @Override
    public List<Base_Bean> parseData(Wf_BaseBean baseBean) {
        List<Base_Bean> chapterList = new ArrayList<>();
        // The chapter list comes from the local DAO, not from baseBean; a null result yields an
        // empty list.
        List<AuthorChapter> authorChapters = AuthorChapterDao.findChapters(bookId);
        if (null != authorChapters) {
            chapterCount = authorChapters.size();
            AuthorChapter authorChapter;
            for (int i = 0, len = authorChapters.size(); i < len; i++) {
                authorChapter = authorChapters.get(i);
                Bean_Chapter chapter = BookConverter.toChapterBean(authorChapter);
                // Chapters that BookConverter cannot convert are dropped from the list but still
                // counted in chapterCount.
                if (null != chapter) {
                    chapterList.add(chapter);
                }
            }
        }
        return chapterList;
    }

    /**
     * 同步服务器书籍更新信息，设置更新标志
     */
    public void syncBookUpdates() {
        // 同步更新时间
        List<Nomal_Book> selfBooks = BookDao.getSelfBooks();
        // Builds a comma-joined id list with a trailing comma: ids 12 and 34 give "12,34,". A book
        // that fails conversion still appends its comma, giving an empty entry such as "12,,34,".
        StringBuilder bookIds = new StringBuilder();
        if (selfBooks != null) {
            Bean_Book b;
            for (Nomal_Book nomal_book : selfBooks) {
                b = BookConverter.toBookBean(nomal_book);
                if (null != b) {
                    bookIds.append(b.getNovelid());
                }
                bookIds.append(",");
            }
        }
        String bookIdsString = bookIds.toString();
        // The string is empty only when there are no local self books, and then no request is
        // sent.
        if (!TextUtils.isEmpty(bookIdsString)) {

            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean baseBean) {

                    if (baseBean.isSucess()) {
                        // Assumes a successful response is a ListBean.BookList.
                        List<Bean_Book> books = ((ListBean.BookList) baseBean).getResult();
                        Nomal_Book book;
                        Bean_Book b;
                        for (int i = 0; books != null && i < books.size(); i++) {
                            b = books.get(i);
                            if (null != b) {
                                book = BookDao.findBookById(b.getNovelid());
                                // Updates only books whose local update time is older than the
                                // server's last chapter time. For example, local 100 and server
                                // 150 sets the time to 150, marks the book updated and saves it.
                                // Equal or newer local times are left alone.
                                if (book.getUpdatetime() < b.getLastchaptertime()) {
                                    book.setUpdatetime(b.getLastchaptertime());
                                    book.setHasupdata(true);
                                    BookDao.saveBook(book);
                                }
                            }
                        }
                    }

                }
            };

            // Runs asynchronously, so the update flags are written after this method returns.
            RequestDispatcher.execute(new UpdateTimeRequest(callback, bookIdsString));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.ac_cg_chapter) {
            // Expects the clicked view's tag to hold the Bean_Chapter for that row; its chapter id
            // opens the editor on an existing chapter.
            Bean_Chapter chapter = (Bean_Chapter) view.getTag();
            PageNavigator.openChapterEditor(getActivity(), 36, bookId, chapter.getChapterid(), bookName);

        } else if (view.getId() == R.id.zz_nav_right_iv) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                PageNavigator.openChapterEditor(getActivity(), 52, bookId, null, bookName);
            } else {
                PageNavigator.openChapterEditor(getActivity(), 34, bookId, null, bookName);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a callback is set, it receives the root view instead of the refresh and title
        // update below.
        if (null != callback) {
            callback.onCallback(rootView, null);
        } else {
            // The flag is cleared here, so it suppresses exactly one resume's reload.
            if (skipNextRefresh) {
                skipNextRefresh = false;
            } else {
                onRefresh();
                // Both the reload and the server sync repeat on every resume that is not skipped.
                syncBookUpdates();
            }
        }
        // Shows the book name with the chapter count, e.g. "MyBook(5)". The count is whatever the
        // last parseData left, which may predate the reload just started.
        setTitle(bookName + "(" + chapterCount + ")");
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        bookId = intent.getStringExtra("key_author_edit_bid");
        bookName = intent.getStringExtra("key_author_edit_bookname");
    }

    @Override
    public void initView() {
        super.initView();
        // Assumes the host activity is a WL_NomalActivity with the zz_nav_right header views.
        final WL_NomalActivity activity = (WL_NomalActivity) getActivity();
        activity.findViewById(R.id.zz_nav_right).setVisibility(View.VISIBLE);
        newButton = (Button) activity.findViewById(R.id.zz_nav_right_iv);
        newButton.setText("新建");
        newButton.setOnClickListener(this);
        listView.setVerticalScrollBarEnabled(false);
        // Runs a server sync on creation in addition to the ones triggered from onResume.
        syncBookUpdates();
    }
}
