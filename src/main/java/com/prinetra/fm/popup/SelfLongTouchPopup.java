/*
 * Shows an action sheet for one shelf book, with its cover, name and reading progress. Its actions
 * delete local data, open the download screen, open the red ticket popup or open the book's detail
 * page. The caller passes the WL_Bookshelf so a deletion can reload it. setData must be called
 * before the actions work, because onClick returns early while mBook is null. bindEvent caches the
 * views only if popupView was set before it runs.
 */
package com.prinetra.fm.popup;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.fm.WL_Bookshelf;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.LoginCheck;
import com.prinetra.mainapp.R;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.wrap.ReaderChapterProvider;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.basepopup.BasePopupWindow;

import org.elrivex.mini.utils.FastJsonHelper;

public class SelfLongTouchPopup extends BasePopupWindow implements View.OnClickListener {

    private View popupView;
    WL_Bookshelf bookshelf;

    public SelfLongTouchPopup(Activity activity, WL_Bookshelf bookshelf) {
        super(activity);
        bindEvent();
        mLoginCheck = new  LoginCheck(mContext);
        this.bookshelf = bookshelf;
    }

    private void bindEvent() {
        if (popupView != null) {
            bookcover = (ImageView) findViewById(R.id.book_cover);
            bookname = (TextView) findViewById(R.id.book_name);
            bookproess = (TextView) findViewById(R.id.book_progress);
            findViewById(R.id.delete).setOnClickListener(this);
            findViewById(R.id.load).setOnClickListener(this);
            findViewById(R.id.ticket).setOnClickListener(this);
            findViewById(R.id.book_info).setOnClickListener(this);
        }
    }


    @Override
    public View getPopupView() {
        popupView = getPopupViewById(R.layout.self_longtouch_pop);
        return popupView;
    }

    @Override
    public View getAnimView() {
        return findViewById(R.id.popup_self_touch_anim);
    }

    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0 , 300);
    }

    @Override
    protected View getClickToDismissView() {
        return findViewById(R.id.popup_self_touch_dismiss);
    }



    /**
     * None of these fields has an initializer, so values assigned during super(activity) survive
     * field initialization.
     */
    private Bean_Book mBook;
    private Nomal_Book nomal_book;
    private ImageView bookcover;
    private TextView bookname;
    private TextView bookproess;

    LoginCheck mLoginCheck;

    /**
     * Loads the cover through Glide and sets the name. For ids not ending in .txt it looks up the
     * local record, then derives the progress text from that record's read id.
     */
    public void setData(Bean_Book book) {
        mBook = book;
        if (popupView != null) {
            Glide.with(mContext)
                    .load(book.getBookimage())
                    .into(bookcover);
            bookname.setText(book.getBookname());
            if(book != null&&!book.getNovelid().endsWith(".txt")){
                nomal_book = BookDb.getNomal_Book(book.getNovelid());
            }
            // The book counts as unread when there is no local record, or its read id is empty or
            // "0".
            if (nomal_book == null || nomal_book.getRead_tid().isEmpty() || nomal_book.getRead_tid().equals("0")) {
                bookproess.setText(mContext.getResources().getString(R.string.bookitem_dont_read));
            } else {
                ReaderChapterProvider chapterProvider = new ReaderChapterProvider(nomal_book);
                // It also counts as unread when the current chapter index is 0 or the catalog is
                // empty. Otherwise, for chapter 12 of 80 the text is the self_readed label
                // followed by "12/80".
                if (chapterProvider.getCurrentChapter(nomal_book.getRead_tid()) == 0 || chapterProvider.getChapters().size() == 0) {
                    bookproess.setText(mContext.getResources().getString(R.string.bookitem_dont_read));
                } else {
                    bookproess.setText(mContext.getResources().getString(R.string.self_readed) + chapterProvider.getCurrentChapter(nomal_book.getRead_tid()) + "/" + chapterProvider.getChapters().size());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(mBook==null) return;
        switch (v.getId()) {
            case R.id.delete:
                // Local data is removed only when setData found a record: download state, chapter
                // content, catalog and database row, then the shelf is reloaded. The sheet closes
                // either way.
                if(nomal_book!=null) {
                    SetUtils.getInstance().clearLoad(mBook.getNovelid());
                    ReaderChapterProvider.delBookContent(mBook.getNovelid());
                    ReaderChapterProvider.delBookCate(nomal_book);
                    BookDb.delNomalBook(nomal_book);
                    bookshelf.initBook();
                }
                dismiss();
                break;
            case R.id.load:
                // The book is serialized to JSON and passed, with its id and the flag "1", to the
                // download screen.
                String jsonString = FastJsonHelper.createJsonString(mBook);
                Wf_IntentManager.openBookLoad(mContext, mBook.getNovelid(),jsonString,"1");
                dismiss();
                break;
            case R.id.ticket:
                // If the login check fails, this returns without dismissing, so the sheet stays
                // open.
                if (!mLoginCheck.checkLogin()) return;
                RedPopup redPopup = new RedPopup(mContext, mBook.getNovelid());
                // Lets the ticket popup resize when the soft keyboard appears.
                redPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                redPopup.showPopupWindow();
                dismiss();
                break;
            case R.id.book_info:
                Wf_IntentManager.openBookInfo(mContext,1,mBook.getNovelid(),mBook.getBookname());
                dismiss();
                break;
        }
    }
}
