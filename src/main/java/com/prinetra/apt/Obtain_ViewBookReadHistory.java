/*
 * Builds and fills a reading-history row with cover, author avatar, title, author, chapter
 * progress and last-update line, plus a separate "more" button. createView caches the child views
 * in a Tag and sends both the row container and the "more" button to the same click listener.
 * updateView stores the Bean_Book on both views, so the listener knows the book whichever view was
 * tapped. It also reads the local BookDb record to show reading progress.
 */
package com.prinetra.apt;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.mainapp.R;
import com.prinetra.reader.commont.BookCls;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.wrap.ReaderChapterProvider;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.utils.DateLineUtils;

public class Obtain_ViewBookReadHistory extends Base_ViewObtain<Base_Bean> {
    public Obtain_ViewBookReadHistory(View.OnClickListener mListener) {
        super(mListener);
    }

    @Override
    public View createView(Base_Bean data, int position, View oldView, ViewGroup parent) {

        View convertView = getView(R.layout.aa_historyread_bookitem);
        final Tag tag = new Tag();
        tag.container = convertView.findViewById(R.id.nomal_contain_inner);
        tag.container.setOnClickListener(mListener);
        tag.bookicon = (ImageView) convertView.findViewById(R.id.tr_book_image);
        tag.bookname = (TextView) convertView.findViewById(R.id.nomal_title);
        tag.bookauthor = (TextView) convertView.findViewById(R.id.nomal_dia);
        tag.lastTime = (TextView) convertView.findViewById(R.id.nomal_time);
        tag.hasupdate = (TextView) convertView.findViewById(R.id.aa_main_hasupdate);
        tag.chapternum = (TextView) convertView.findViewById(R.id.aa_main_chapternum);
        tag.more_ll=convertView.findViewById(R.id.aa_rh_more_id);
        // The "more" button shares the row's listener, so that listener has to tell the two views
        // apart by the view itself; both carry the same book as their tag.
        tag.more_ll.setOnClickListener(mListener);
        tag.more_av=(ImageView)convertView.findViewById(R.id.aa_rh_more_av);
        tag.authorface= (ImageView)convertView.findViewById(R.id.aa_bookshop_person);
        convertView.setTag(tag);

        return convertView;
    }

    @Override
    public void updateView(Base_Bean data, int position, View convertView) {
        final Bean_Book book = (Bean_Book) data;
        final Tag tag = (Tag) convertView.getTag();
        tag.container.setTag(book);
        // Both clickable views carry the same book, so either tap resolves to this row's book.
        tag.more_ll.setTag(book);
        mImageLoader.displayImage(book.getBookimage(), tag.bookicon, ImageConfig.list_book_icon);
        //设置作者头像
        mImageLoader.displayImage(BookCls.getAuthorHeadUrl(book.getAuthorid()),
                tag.authorface, ImageConfig.tr_user_face);
        tag.bookname.setText(book.getBookname());
        // The author is shown without a prefix. It falls back to getBookauthor when getAuthorname
        // is empty.
        if (!TextUtils.isEmpty(book.getAuthorname())) {
            tag.bookauthor.setText(book.getAuthorname());
        } else {
            if (!TextUtils.isEmpty(book.getAuthorname())) {
                tag.bookauthor.setText(book.getAuthorname());
            } else {
                tag.bookauthor.setText(book.getBookauthor());
            }

        }
        // Progress shows current/total chapters from the local record, for example "12/300", when
        // a record exists and its read_tid is non-empty; otherwise it shows "未阅读".
        Nomal_Book nomal_Book = BookDb.getNomal_Book(book.getNovelid());
        if(nomal_Book!=null && !nomal_Book.getRead_tid().isEmpty()) {
            ReaderChapterProvider provider = new ReaderChapterProvider(nomal_Book);
            int currentChapter = provider.getCurrentChapter(nomal_Book.getRead_tid());
            tag.chapternum.setText(currentChapter+"/"+provider.getChapters().size());
        }else {
            tag.chapternum.setText("未阅读");
        }



        // The badge is hidden in every branch here, so an update is marked only by the orange "…
        // 更新" time text.
        if (book.isHasUpdate()) {
            tag.hasupdate.setVisibility(View.GONE);
            tag.lastTime.setText(Html.fromHtml("<font color=#ff5e00>"+DateLineUtils.getUpdateString(book.getLasttime()) + " 更新</font>"));
        } else {
            // Without an update, the line falls back in order to the last chapter title, the last
            // time, then the last chapter time; when both times are 0 it shows the bare label.
            if (!TextUtils.isEmpty(book.getLastchaptertitle())) {
                tag.hasupdate.setVisibility(View.GONE);
                tag.lastTime.setText("最后更新: " + book.getLastchaptertitle());
            } else {
                if (book.getLasttime() != 0) {
                    tag.hasupdate.setVisibility(View.GONE);
                    tag.lastTime.setText("最后更新: " + DateLineUtils.getDateCom(book.getLasttime()));
                } else {
                    if (book.getLastchaptertime() != 0) {
                        tag.hasupdate.setVisibility(View.GONE);
                        tag.lastTime.setText("最后更新: " + DateLineUtils.getDateCom(book.getLastchaptertime()));
                    } else {
                        tag.hasupdate.setVisibility(View.GONE);
                        tag.lastTime.setText("最后更新: ");
                    }
                }
            }
        }

    }

    /**
     * more_av is found in createView but not changed by updateView; the holder still keeps it so
     * it is available on each bind.
     */
    private class Tag{
        ImageView bookicon,authorface;
        TextView bookname, bookauthor, lastTime, hasupdate, chapternum;
        View container, more_ll;
        ImageView more_av;
    }
}
