/*
 * Shows the detail page for one book, identified by the bookId passed in the launching Intent. A
 * single load requests the book info, then chains a shelf request and a whole-order request, and
 * builds a typed row list that updateList flushes into the multi-type adapter on the UI thread.
 * onClick dispatches on view id for shelf add and remove, reading, ordering, support, tickets, red
 * packs, comments and chapters. The bottom bar mirrors the local BookDao record through
 * refreshBottomBar. EventBus events refresh individual sub-adapters, which are looked up by their
 * view-type key. onReadArguments must supply bookId before initViews, and initViews must build the
 * dialogs and views before any click is handled.
 */
package app.bookinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Base_ChapterTabBeam;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.Bean_Comment;
import com.prinetra.commont.bean.Bean_InfoDia;
import com.prinetra.commont.bean.Bean_Title;
import com.prinetra.commont.bean.ErrorBean;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.reader.WL_Reader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import app.core.adapter.BookHeaderAdapter;
import app.core.adapter.BookIntroAdapter;
import app.core.adapter.ChapterListAdapter;
import app.core.adapter.TitleAdapter;
import app.ui.adapter.CommentAdapter;
import app.core.adapter.CommentMoreAdapter;
import app.core.adapter.RecommendAdapter;
import app.core.adapter.EmptyCommentAdapter;
import app.core.adapter.BookRankAdapter;

import app.stats.sdk.core.Analytics;
import app.core.dialog.BindPhoneDialog;
import app.core.dialog.LoadingDialog;
import app.core.event.RankRefreshEvent;
import app.core.event.ShelfChangedEvent;
import app.core.event.RefreshEvent;
import app.core.event.SupportedEvent;
import app.core.event.TicketVotedEvent;
import app.core.ui.nav.PageNavigator;
import app.core.book.open.BookOpener;
import app.core.widget.ProgressHolder;
import app.core.util.dialog.BaseDialog;

import app.guard.popup.GuardPopup;
import app.guard.popup.RedPackDialog;
import app.banner.CommentBar;
import app.banner.LoginChecker;
import app.res.ConfigIds;
import app.res.DrawableIds;
import app.res.IdRes;
import app.res.LayoutRes;
import app.endpoints.NovelInfoRequest;
import app.endpoints.NovelShelfRequest;
import app.endpoints.SupportRequest;
import app.endpoints.UserWholeOrderRequest;
import app.endpoints.WholeOrderNovelRequest;
import app.book.db.BookConverter;
import app.book.db.BookDao;
import app.userprefs.UserPrefs;
import app.util.AppUtils;
import app.util.StringUtil;
import app.util.DialogUtils;
import app.util.UserIdProvider;
import app.net.http.RequestDispatcher;
import lib.frame.core.net.callback.ResponseCallback;
import lib.frame.core.adapter.MultiTypeAdapter;
import lib.frame.core.adapter.AdapterBase;
import lib.mini.core.ui.BaseFragment;
import util.common.JsonUtil;
import util.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * List fragment whose rows are Base_Bean objects, told apart only by the Wf_type value set on each
 * one; the whole page comes from one book-info request.
 */
public class BookInfoFragment extends BaseFragment<Base_Bean> implements View.OnClickListener {

    // bottom bar
    public View bottomView;
    public View readButton;
    public View loadButton;
    public View collectButton;
    public ImageView collectImage;
    public ImageView readImage;
    public TextView collectText;
    public TextView readText;


    /**
     * The view-type keys registered here are also used by the event handlers, which cast
     * getRegistered(1) and getRegistered(8). Changing a key means changing those casts as well.
     */
    public MultiTypeAdapter<Base_Bean> adapter;

    /**
     * Starts as the Intent extra, and onResult replaces it when the server reports a different
     * novelid for the book.
     */
    public String bookId;

    public CommentBar commentBar;

    public LoginChecker loginChecker;

    /**
     * Staging buffer for rows. The nested callbacks in onResult fill it, and updateList passes it
     * to addData and then empties it, so each load starts from an empty buffer.
     */
    public ArrayList<Base_Bean> items = new ArrayList<Base_Bean>();

    public BindPhoneDialog removeShelfDialog;
    public LoadingDialog supportDialog;
    public BindPhoneDialog rechargeDialog;
    /**
     * String form of bookwholetype from the whole-order response, passed to the order page. It
     * stays at its initial value until a response carries a charge book.
     */
    public String wholeType = "";
    public BindPhoneDialog discountDialog;

    /**
     * 是否从内部阅读器页面入的介绍页
     */
    public boolean fromInnerInfo = false;

    /**
     * Each key here must equal the Wf_type that onResult stamps on a row: 8 is the charge/rank
     * row, 9 is the empty-comment placeholder, and 6 is the "see more" row.
     */
    @Override
    public AdapterBase<Base_Bean> createAdapter() {
        // view types match the Wf_type values set on the items in onResult
        adapter = new MultiTypeAdapter<>(getActivity());
        adapter.register(1, new BookHeaderAdapter(this));
        adapter.register(2, new BookIntroAdapter(this));
        adapter.register(3, new ChapterListAdapter(this));
        adapter.register(4, new TitleAdapter(this));
        adapter.register(5, new CommentAdapter(this));
        adapter.register(6, new CommentMoreAdapter(this));
        adapter.register(7, new RecommendAdapter(this));
        adapter.register(9, new EmptyCommentAdapter(this));
        adapter.register(8, new BookRankAdapter(this));
        return adapter;
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    /**
     * Always true, so when updateList reaches the last page it also calls pullListView.h().
     */
    @Override
    public boolean hasMore() {
        return true;
    }

    /**
     * pageIndex is ignored, and every load fetches the complete book info for bookId. The result
     * is delivered to the supplied callback.
     */
    @Override
    public void loadData(int pageIndex, ResponseCallback callback) {
        RequestDispatcher.execute(new NovelInfoRequest(callback, bookId));
    }

    @Override
    public void addData(List<Base_Bean> data) {
        adapter.addAll(data);
    }

    /**
     * Returns null because the rows are assembled by hand in onResult rather than parsed from the
     * result.
     */
    @Override
    public List<Base_Bean> parseList(Wf_BaseBean resultBean) {
        return null;
    }

    /**
     * Rebuilds the bottom bar from the local DB record and needs the views found in initViews. It
     * runs on resume, on ShelfChangedEvent, and after shelf add or remove. When there is no
     * record, the "start reading" and "add to shelf" look is used.
     */
    public final void refreshBottomBar() {
        Nomal_Book book = BookDao.findBookById(bookId);
        if (book != null) {
            // A stored, non-empty last-read chapter id means reading has begun, so the
            // continue-reading icon is shown.
            if ((book.getRead_tid() != null) && !book.getRead_tid().isEmpty()) {
                readText.setText("");
                readImage.setImageResource(DrawableIds.goonreading);
            } else {
                readText.setText("");
                readImage.setImageResource(DrawableIds.startread);
            }

            // Only book_self == 1 counts as shelved; any other value shows the add-to-shelf state
            // with the darker text color.
            if (book.getBook_self() == 1) {
                collectText.setText("");
                collectText.setTextColor(0xFF3399FF);
                collectImage.setImageResource(DrawableIds.alreadyaddtoshelf);
            } else {
                collectText.setText("");
                collectText.setTextColor(0xFF404040);
                collectImage.setImageResource(DrawableIds.addtoshelf);
            }
        } else {
            collectText.setText("");
            collectText.setTextColor(0xFF404040);
            collectImage.setImageResource(DrawableIds.addtoshelf);
            readImage.setImageResource(DrawableIds.startread);
            readText.setText("");
        }

    }

    /**
     * Failure path for onResult. It stops the loading state and hands the failed result to
     * listView in the same way updateList does on success.
     */
    public final void showError(Wf_BaseBean resultBean) {
        hideLoading();
        listView.n();
        listView.o(resultBean);
    }

    public Bean_Book book;
    public List<Bean_BookShopV1> shopBooks;
    public String chapterSuffix = "";

    /**
     * Posts to pullListView so the adapter changes run on the UI thread, after the nested network
     * callbacks that built items.
     */
    public final void updateList(final Wf_BaseBean resultBean) {
        pullListView.post(new Runnable() {
            @Override
            public void run() {
                // On page 1 (first load or refresh) the old rows are dropped, so a reload replaces
                // the list instead of appending to it.
                if (pageIndex == 1)
                    clearAdapter();
                addData(items);
                listAdapter.notifyDataSetChanged();
                pullListView.setVisibility(View.VISIBLE);
                items.clear();
                listView.n();
                listView.o(resultBean);
                // For example, with pageIndex 1 and pageCount 1, pull-to-load is disabled, and
                // pageIndex then becomes 2.
                if (pageIndex >= pageCount) {
                    pullListView.setPullLoadEnable(false);
                    if (hasMore())
                        pullListView.h();
                } else
                    pullListView.setPullLoadEnable(true);

                pageIndex++;
                setLoading(false);
                onPageLoaded();
                onDataLoaded();
            }

        });
    }

    /**
     * Runs three requests in sequence: book info, then shelf recommendations, then whole-order
     * status. Rows are only built inside the last callback, so the page appears once all three
     * have answered.
     */
    @Override
    public void onResult(Wf_BaseBean resultBean) {
        // A result counts as a failure if its success flag is false or if it is an ErrorBean.
        if (!resultBean.isSucess() || resultBean instanceof ErrorBean) {
            showError(resultBean);
            return;
        }
        book = ((ListBean.BookResult) resultBean).getResult();
        // When the server's novelid differs from the requested id, the new id is adopted, and a
        // ShelfChangedEvent makes the bottom bar re-read the DB under that id.
        if (!bookId.equals(book.getNovelid())) {
            bookId = book.getNovelid();
            EventBus.getDefault().post(new ShelfChangedEvent());
        }

        // Novel classes "1" and "2" each select their own suffix, and any other class gets
        // "default.htm". A null class keeps the previous suffix. The suffix is sent with the shelf
        // request.
        if (book.getNovelclass() != null) {
            chapterSuffix = book.getNovelclass().equals("1") ? "" :
                    book.getNovelclass().equals("2") ? "" :
                            "default.htm";
        }
        RequestDispatcher.execute(new NovelShelfRequest(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean resultBean) {
                // On failure a toast is shown and the chain continues, keeping whatever shopBooks
                // held before (null on the first load).
                if (resultBean.isSucess()) {
                    ListBean.BookShop bookShop = (ListBean.BookShop) resultBean;
                    shopBooks = bookShop.getResult();
                } else {
                    ToastUtils.showImageToast(false, "");
                }
                // openId stays null when the user is logged out, and the whole-order request is
                // still sent.
                String openId = null;
                if(UserPrefs.getInstance().isLoggedIn()){
                    openId  = UserPrefs.getInstance().getUser().getOpenid();
                }
                RequestDispatcher.execute(new UserWholeOrderRequest(bookId, openId, new ResponseCallback() {
                    @Override
                    public void onResponse(final Wf_BaseBean resultBean) {
                        // The bottom bar is made visible first, so it shows even if the host is
                        // not a WL_NomalActivity and the cast throws; that exception is ignored.
                        try {
                            bottomView.setVisibility(View.VISIBLE);
                            ((WL_NomalActivity) getActivity()).showShareButton(book);
                        } catch (Exception e) {
                        }

                        // Row order is: header (1), intro (2), optional charge row (8), chapters
                        // (3), section title (4), then comments (5) followed by "see more" (6), or
                        // the empty placeholder (9), and finally the recommendation (7).
                        book.setWf_type(1);
                        items.add(book);

                        final Wf_BaseBean bookIntro = new Bean_InfoDia(book.getBookintro());
                        bookIntro.setWf_type(2);
                        ((ArrayList) items).add(bookIntro);

                        // The charge row is added only when the whole-order call succeeds, returns
                        // a BookResult with a non-null book, and bookwholetype is non-zero. For
                        // example, bookwholetype 0 sets wholeType to "0" and adds no row.
                        if (resultBean.isSucess()) {
                            if (resultBean instanceof ListBean.BookResult) {
                                Bean_Book chargeBook = ((ListBean.BookResult) resultBean).getResult();
                                if (chargeBook != null) {
                                    wholeType = chargeBook.getBookwholetype() + "";
                                    if (chargeBook.getBookwholetype() != 0) {
                                        chargeBook.setWf_type(8);
                                        items.add(chargeBook);
                                    }
                                }
                            }
                        }

                        // The same chapter list fills both currentChapter and lastChapter. The
                        // chapter row is left out when the book has no chapters.
                        Base_ChapterTabBeam newChapter = new Base_ChapterTabBeam();
                        newChapter.setWf_type(3);
                        List<Bean_Chapter> chapters = book.getListchapter();
                        if (chapters != null && chapters.size() > 0) {
                            newChapter.currentChapter.addAll(chapters);
                            newChapter.lastChapter.addAll(chapters);
                            items.add(newChapter);
                        }

                        Wf_BaseBean item = new Bean_Title("");
                        item.setWf_type(4);
                        ((ArrayList) items).add(item);
                        List<Bean_Comment> comments = book.getListcomment();
                        // With no comments, a type-9 placeholder saying there are no comments yet
                        // is used. Otherwise a type-6 "see more" row follows the comments.
                        if (comments == null || comments.size() == 0) {
                            item = new Bean_Title("暂无评论,快来抢占沙发吧!");
                            item.setWf_type(9);
                        } else {
                            if (comments != null) {
                                for (int i = 0; i < comments.size(); i++) {
                                    comments.get(i).setWf_type(5);
                                    // For example, 3 comments get positions 0, 1 and 2, and only
                                    // index 2 gets setUnLine(true).
                                    if (i == comments.size() - 1)
                                        comments.get(i).setUnLine(true);
                                    comments.get(i).setPosition(i);
                                    comments.get(i).setCmtContent(String.valueOf(StringUtil.normalize(comments.get(i).getCmtContent())));
                                    ((ArrayList) items).add(comments.get(i));
                                }
                            }
                            item = new Bean_Title("查看更多……");
                            item.setWf_type(6);
                        }
                        ((ArrayList) items).add(item);
                        // Only the first shelf section is used, and only when its data JSON parses
                        // to exactly 4 books. A section with 3 books adds no recommendation row.
                        if (shopBooks != null) {
                            for (int i = 0; i < shopBooks.size(); i++) {
                                final Bean_BookShopV1 shopV1 = shopBooks.get(i);
                                if (i == 0) {
                                    List<Bean_Book> shopChildBooks = parseBooks(shopV1.getData());
                                    if (shopChildBooks != null && shopChildBooks.size() == 4) {
                                        shopV1.setWf_type(7);
                                        shopV1.setTr_booklist(shopChildBooks);
                                        items.add(shopV1);
                                    }
                                }
                            }
                        }
                        // Receives the whole-order result rather than the book-info result.
                        updateList(resultBean);
                    }
                }));

            }
        }, chapterSuffix));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Adds the book to the shelf when it is not there yet. When the page was opened from
        // inside the reader, the flag is set on the reader instance instead of the DB. If the book
        // is already shelved, the removal dialog opens unless it is already showing.
        if (v.getId() == IdRes.tr_book_collect) {
            if (!BookDao.isSelfBook(bookId)) {
                if (!fromInnerInfo) {
                    // An existing DB record is reused; otherwise one is converted from the loaded
                    // book. The bottom bar stays hidden until the book has loaded.
                    Nomal_Book book = BookDao.containsBook(bookId) ? BookDao.findBookById(bookId) : BookConverter.toNomalBook(this.book);
                    book.setBook_self(1);
                    BookDao.saveBook(book);
                } else {
                    WL_Reader.instance.setBookSelf(1);
                }
                ToastUtils.showImageToast(true, "加入书架成功");
                refreshBottomBar();
            } else {
                if (removeShelfDialog.isShowing())
                    return;
               removeShelfDialog.show();
            }
        } else if (v.getId() == IdRes.tr_readbook) {
            // Closes any open WL_Reader before opening a new one. Exceptions, such as no reader
            // instance existing, are ignored.
            try {
                if (!WL_Reader.instance.isFinishing()) {
                    WL_Reader.instance.finish();
                }
            } catch (Exception e) {
            }

            // A book with no DB record opens with an empty chapter id; a stored book resumes at
            // its last-read chapter.
            if (!BookDao.containsBook(bookId))
                BookOpener.open(getActivity(), bookId, "");
            else {
                Nomal_Book book = BookDao.findBookById(bookId);

                BookOpener.open(getActivity(), bookId, book.getRead_tid());
            }
        } else if (v.getId() == IdRes.tr_to_load) {
            // Before the order page opens, a DB record marked as history (book_history 1) is
            // created if none exists, without shelving the book. The book JSON and wholeType go to
            // the order page.
            if (book == null)
                return;
            Nomal_Book x = BookConverter.toNomalBook(book);
            if (!BookDao.containsBook(bookId)) {
                x.setBook_history(1);
                BookDao.saveBook(x);
            }
            String bookInfo = JsonUtil.toJson(book);
            PageNavigator.openBookOrder(getActivity(), bookId, bookInfo, wholeType);
        } else if (v.getId() == IdRes.nomal_title) {
            try {
                if (!WL_Reader.instance.isFinishing()) {
                    WL_Reader.instance.finish();
                }
            } catch (Exception e) {
            }
            // Chapter title rows carry their Bean_Chapter as the tag. Without it, the click is
            // ignored.
            if (!(v.getTag() instanceof Bean_Chapter))
                return;
            Bean_Chapter chapter = (Bean_Chapter) v.getTag();
            Nomal_Book x = BookConverter.toNomalBook(book);
            if (!BookDao.containsBook(bookId)) {
                x.setBook_history(1);
                BookDao.saveBook(x);
            }
            BookOpener.open(getActivity(), bookId, String.valueOf(chapter.getChapterid()));
        } else if (v.getId() == IdRes.aa_comment_title_bar) {
            if (book != null) {
                commentBar.show(book);
            }
        } else if (v.getId() == IdRes.wl_bookinfo_support) {
            // Requires login. On success, or on code -502, the book is marked supported, stored
            // for this user, and a SupportedEvent refreshes the header row. Other codes only show
            // a toast.
            if (!loginChecker.checkLogin())
                return;
            if (book.isSupport()) {
                ToastUtils.showImageToast(false, "");
                return;
            }
            supportDialog.setMessage("");
            if (supportDialog.isShowing()) {
                supportDialog.show();
            }
            RequestDispatcher.execute(new SupportRequest(bookId, UserPrefs.getInstance().getUser().getOpenid(), new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean resultBean) {
                    if (resultBean.isSucess()) {
                        book.setSupport(true);
                        UserPrefs.getInstance().setSupport(bookId, UserIdProvider.getUserId());

                        EventBus.getDefault().post(new SupportedEvent());
                        ToastUtils.showImageToast(true, "");
                    } else {
                        // Code -502 gets the same local updates and event as success, but with a
                        // failure-style toast.
                        if (resultBean.getWf_code() == -502) {
                            book.setSupport(true);
                            UserPrefs.getInstance().setSupport(bookId, UserIdProvider.getUserId());
                            ToastUtils.showImageToast(false, "");

                            EventBus.getDefault().post(new SupportedEvent());
                        } else {
                            ToastUtils.showImageToast(false, "");
                        }

                    }
                }
            }));
        } else if (v.getId() == IdRes.wl_bookinfo_ticket) {
            if (!loginChecker.checkLogin())
                return;
            // Opens the ticket popup for the loaded book once the user is logged in.
            BaseDialog guard = new GuardPopup(getActivity(), book);
            guard.setPosition(16);
            guard.show();
        } else if (v.getId() == IdRes.wl_bookinfo_redpack) {
            if (!loginChecker.checkLogin())
                return;
            RedPackDialog pack = new RedPackDialog(getActivity(), book.getNovelid());
            pack.setPosition(16);
            pack.show();
        } else if (v.getTag() instanceof Bean_Chapter) {
            try {
                if (!WL_Reader.instance.isFinishing()) {
                    WL_Reader.instance.finish();
                }
            } catch (Exception e) {
            }

            Bean_Chapter chapter = (Bean_Chapter) v.getTag();
            BookOpener.open(getActivity(), bookId, String.valueOf(chapter.getChapterid()));
        } else if (v.getId() == IdRes.aa_info_write_comment) {
            String bookInfo = JsonUtil.toJson(book);
            PageNavigator.openWriteComment(getActivity(), bookId, bookInfo, "");
        } else if (v.getId() == IdRes.aa_comment_reply_ll) {
            if (v.getTag() instanceof Bean_Comment) {
                Bean_Comment tag = (Bean_Comment) v.getTag();
                String comment = JsonUtil.toJson(tag);
                // The reply page receives the comment as JSON and its reply count as a string.
                PageNavigator.openReply(getActivity(), comment, tag.getReplyCount() + "");
            }
        } else if (v.getId() == IdRes.tr_book_three_container01 || v.getId() == IdRes.tr_book_three_container02
                || v.getId() == IdRes.tr_book_three_container03) {
            // Each of the three recommendation cells carries its Bean_Book as the tag and opens
            // that book's detail page.
            if (v.getTag() instanceof Bean_Book) {
                Bean_Book shopBook = (Bean_Book) v.getTag();
                if (shopBook != null) {
                    PageNavigator.openBookDetail(getActivity(), 1, shopBook.getNovelid(), shopBook.getBookname());
                }
            }
        } else if (v.getId() == IdRes.tr_to_bookchapter) {
            String bookInfo = JsonUtil.toJson(book);
            PageNavigator.openBookChapters(getActivity(), bookId, bookInfo, "");
        } else if (v.getId() == IdRes.tr_to_newchapter) {
            try {
                if (!WL_Reader.instance.isFinishing()) {
                    WL_Reader.instance.finish();
                }
            } catch (Exception e) {
            }
            // Opens the chapter stored in this view's tag.
            Bean_Chapter chapter = (Bean_Chapter) v.getTag();
            BookOpener.open(getActivity(), bookId, String.valueOf(chapter.getChapterid()));
        } else if (v.getId() == IdRes.wl_info_discount_lin) {
            // Requires login. Confirming the discount dialog starts the whole-book order.
            if (!loginChecker.checkLogin())
                return;
            if (!discountDialog.isShowing())
                discountDialog.show();
        }
    }

    /**
     * Runs on the main thread by EventBus's onEventMainThread naming rule. Key 8 must stay the
     * BookRankAdapter registration.
     */
    public void onEventMainThread(RankRefreshEvent event) {
        ((BookRankAdapter) adapter.getRegistered(8)).refresh();
    }

    public void onEventMainThread(ShelfChangedEvent event) {
        refreshBottomBar();
    }

    /**
     * Reloads the whole page through the base fragment's refresh.
     */
    public void onEventMainThread(RefreshEvent event) {
        onRefresh();
    }

    /**
     * Key 1 must stay the BookHeaderAdapter registration, or this cast fails.
     */
    public void onEventMainThread(SupportedEvent event) {
        ((BookHeaderAdapter) adapter.getRegistered(1)).refresh();
    }

    public void onEventMainThread(TicketVotedEvent event) {
        ((BookHeaderAdapter) adapter.getRegistered(1)).onTicketVoted(event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing that onResume starts.
        MobclickAgent.onPageEnd("");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("");
        // Shelf state may have changed on other screens, so the bar is re-read on every resume. A
        // leftover shared loading dialog is dismissed, and its errors are ignored.
        refreshBottomBar();
        try {
            if (ProgressHolder.loadingDialog.isShowing()) {
                DialogUtils.dismiss(ProgressHolder.loadingDialog);
            }
        } catch (Exception e) {
        }
        refreshStatus("");
    }


    @Override
    public void onReadArguments(Intent args) {
        super.onReadArguments(args);
        try {
            // If reading the extras throws, bookId stays unset and initViews will finish the
            // activity.
            bookId = args.getStringExtra("key_bookid");
            fromInnerInfo = args.getBooleanExtra("key_bookinnerinfo",false);
        } catch (Exception e) {
        }
    }

    /**
     * Parses a JSON array of books; onResult then requires exactly 4 of them.
     */
    public List<Bean_Book> parseBooks(String str) {
        return JsonUtil.fromJsonList(str, Bean_Book.class);
    }

    @Override
    public void initViews() {
        // With no bookId the activity closes, and nothing else, including super.initViews, is set
        // up.
        if (TextUtils.isEmpty(bookId)) {
            getActivity().finish();
            return;
        }
        if (AppUtils.isAvailable(getActivity())) {
            Analytics.log("access_book");
        }
        MobclickAgent.onEvent(getActivity(), "access_book");

        commentBar = new CommentBar(getActivity());
        super.initViews();
        pullListView.setBackgroundColor(0xFFF8F8F8);
        listView.setVerticalScrollBarEnabled(false);
        // On confirm, a DB record that has been read before (book_history 1) stays in the DB with
        // book_self cleared. Inside the reader, the reader's flag is cleared instead. The bottom
        // bar is refreshed either way.
        removeShelfDialog = new BindPhoneDialog(getActivity()) {
            @Override
            public void onConfirm() {
                if (!fromInnerInfo) {
                    Nomal_Book book = BookDao.findBookById(bookId);

                    if (book != null) {
                        if (book.getBook_history() == 1) {
                            book.setBook_self(0);
                            BookDao.saveBook(book);
                        } else {
                            BookDao.addBook(book);
                        }
                    }
                } else {
                    try {
                        WL_Reader.instance.setBookSelf(0);
                    } catch (Exception e) {
                    }
                }
                refreshBottomBar();
            }
        };
        // The dialog asks whether to remove the book from the shelf.
        removeShelfDialog.setMessage("从书架上移除？");
        removeShelfDialog.setPositiveText("");
        removeShelfDialog.setNegativeText("");

        rechargeDialog = new BindPhoneDialog(getActivity()) {
            @Override
            public void onConfirm() {
                // The boolean config resource globel_fenbaner picks which recharge page opens.
                if (BookInfoFragment.this.getResources().getBoolean(ConfigIds.globel_fenbaner)) {
                    PageNavigator.openRecharge(BookInfoFragment.this.getActivity(), "");
                } else {
                    PageNavigator.openRechargeAlt(BookInfoFragment.this.getActivity(), "");
                }
            }
        };
        // The dialog reports an insufficient balance and offers to recharge.
        rechargeDialog.setMessage("余额不足，去充值？");

        discountDialog = new BindPhoneDialog(getActivity()) {
            @Override
            public void onConfirm() {
                // Orders the whole book. Success reloads the page, so the charge row reflects the
                // purchase. Codes -300 and -200 open the recharge dialog and return without a
                // toast. Every other outcome, including success, shows the server's message.
                RequestDispatcher.execute(
                        new WholeOrderNovelRequest(bookId, UserPrefs.getInstance().getUser().getOpenid(), new ResponseCallback() {
                            @Override
                            public void onResponse(Wf_BaseBean bean) {
                                if (bean.isSucess()) {
                                    onRefresh();
                                } else {
                                    if (bean.getWf_code() == -300 || bean.getWf_code() == -200) {
                                        if (!rechargeDialog.isShowing())
                                            try {
                                                rechargeDialog.show();
                                            } catch (Exception e) {
                                            }
                                        return;
                                    }
                                }
                                ToastUtils.showImageToast(bean.isSucess(), bean.getWf_message());
                            }
                        }));
            }
        };
        discountDialog.setMessage("");
        discountDialog.setPositiveText("");
        discountDialog.setNegativeText("");
        supportDialog = new LoadingDialog(getActivity());
        loginChecker = new LoginChecker(getActivity());

        // The bottom bar is added to bottomContainer and hidden until the whole-order callback in
        // onResult shows it.
        bottomView = findView(LayoutRes.bookinfo_bottomview);
        bottomContainer.addView(bottomView);
        bottomView.setVisibility(View.GONE);

        // Each button sends its clicks to onClick, which tells them apart by view id.
        readButton = bottomView.findViewById(IdRes.tr_readbook);
        readButton.setOnClickListener(this);

        loadButton = bottomView.findViewById(IdRes.tr_to_load);
        loadButton.setOnClickListener(this);

        collectButton = bottomView.findViewById(IdRes.tr_book_collect);
        collectButton.setOnClickListener(this);

        // refreshBottomBar updates these four views.
        collectImage = (ImageView) bottomView.findViewById(IdRes.collect_im);
        readImage = (ImageView) bottomView.findViewById(IdRes.readbook_im);
        collectText = (TextView) bottomView.findViewById(IdRes.collect_tv);
        readText = (TextView) bottomView.findViewById(IdRes.readbook_tv);
        TextView loadText = (TextView) bottomView.findViewById(IdRes.load_tv);
    }


}
