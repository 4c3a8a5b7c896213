/*
 * Builds and fills a list row that shows seven books from one book-list item, using a view holder.
 * createView looks up every child widget once, stores the references in a Tag and attaches it to
 * the row. updateView reads that Tag back to bind the data, so createView must run on a row before
 * updateView does. The first three books get a full entry with author, intro, status and word
 * count, while books four to seven show only a cover and a title. Tapping an entry opens that
 * book's details through Wf_IntentManager.
 */
package com.prinetra.apt;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.reader.commont.BookCls;

import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewSubscribe extends Base_ViewObtain<Base_Bean> {

    /**
     * The listener is passed straight to the base class; the per-book click handlers are set
     * separately in updateView.
     */
    public Obtain_ViewSubscribe(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean item, int position, View convertView, ViewGroup parent) {
        // The row is built from the shop_last_list_item layout. The item, position, convertView
        // and parent arguments are not read, so each call builds a fresh row and binds no data to
        // it.
        View parent_Layout = getView(R.layout.shop_last_list_item);
        // Keeping the widget references in a Tag means the findViewById lookups run once per row
        // rather than on every rebind.
        Tag tag = new Tag();
        tag.layoutSubscribe = (LinearLayout) parent_Layout.findViewById(R.id.find_subscribe_layout);
        // These three views are the tappable containers of the three full entries; books four to
        // seven have no such container and use their cover image as the tap target instead.
        tag.layoutOne = parent_Layout.findViewById(R.id.mod11_book1);
        tag.layoutTwo = parent_Layout.findViewById(R.id.mod11_book2);
        tag.layoutThree = parent_Layout.findViewById(R.id.mod11_book3);
        tag.bookOne = (TextView) parent_Layout.findViewById(R.id.mod11_bookname1);
        tag.bookTwo = (TextView) parent_Layout.findViewById(R.id.mod11_bookname2);
        tag.bookThree = (TextView) parent_Layout.findViewById(R.id.mod11_bookname3);
        tag.bookFour = (TextView) parent_Layout.findViewById(R.id.mod11_bookname4);
        tag.bookFive = (TextView) parent_Layout.findViewById(R.id.mod11_bookname5);
        tag.bookSix = (TextView) parent_Layout.findViewById(R.id.mod11_bookname6);
        tag.bookSeven = (TextView) parent_Layout.findViewById(R.id.mod11_bookname7);

        tag.imageOne = (ImageView) parent_Layout.findViewById(R.id.mod11_bookcover1);
        tag.imageTwo = (ImageView) parent_Layout.findViewById(R.id.mod11_bookcover2);
        tag.imageThree = (ImageView) parent_Layout.findViewById(R.id.mod11_bookcover3);
        tag.imageFour = (ImageView) parent_Layout.findViewById(R.id.mod11_bookcover4);
        tag.imageFive = (ImageView) parent_Layout.findViewById(R.id.mod11_bookcover5);
        tag.imageSix = (ImageView) parent_Layout.findViewById(R.id.mod11_bookcover6);
        tag.imageSeven = (ImageView) parent_Layout.findViewById(R.id.mod11_bookcover7);

        tag.nameOne = (TextView) parent_Layout.findViewById(R.id.mod11_author1);
        tag.nameTwo = (TextView) parent_Layout.findViewById(R.id.mod11_author2);
        tag.nameThree = (TextView) parent_Layout.findViewById(R.id.mod11_author3);

        tag.descOne = (TextView) parent_Layout.findViewById(R.id.mod11_desc1);
        tag.descTwo = (TextView) parent_Layout.findViewById(R.id.mod11_desc2);
        tag.descThree = (TextView) parent_Layout.findViewById(R.id.mod11_desc3);

        tag.cateOne = (TextView) parent_Layout.findViewById(R.id.mod11_classfy1);
        tag.cateTwo = (TextView) parent_Layout.findViewById(R.id.mod11_classfy2);
        tag.cateThree = (TextView) parent_Layout.findViewById(R.id.mod11_classfy3);

        tag.countOne = (TextView) parent_Layout.findViewById(R.id.mod11_wordcounts1);
        tag.countTwo = (TextView) parent_Layout.findViewById(R.id.mod11_wordcounts2);
        tag.countThree = (TextView) parent_Layout.findViewById(R.id.mod11_wordcounts3);

        // updateView depends on this attachment; without it, the cast of getTag() there would
        // fail.
        parent_Layout.setTag(tag);

        return parent_Layout;
    }

    /**
     * Holds one row's widgets; the suffixes One to Seven match indexes 0 to 6 of the bound book
     * list.
     */
    class Tag {
        TextView bookOne, bookTwo, bookThree, bookFour, bookFive, bookSix, bookSeven;

        LinearLayout layoutSubscribe;
        View layoutOne, layoutTwo, layoutThree;
        ImageView imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, imageSeven;

        TextView nameOne, nameTwo, nameThree;

        TextView descOne, descTwo, descThree, cateOne, cateTwo, cateThree;
        TextView countOne, countTwo, countThree;

    }

    @Override
    public void updateView(final Base_Bean item, int position, View convertView) {
        // This cast only works on a row produced by createView, since that is where the Tag is
        // attached.
        Tag tag = (Tag) convertView.getTag();
        // The item must be a ListBean.BookList, or this cast throws ClassCastException.
        ListBean.BookList bookList = (ListBean.BookList) item;
        // Indexes 0 through 6 are read without any check, so the result must hold at least seven
        // books. A shorter list throws IndexOutOfBoundsException, and a null list throws
        // NullPointerException.
        final List<Bean_Book> beans = bookList.getResult();

        // Code 1 shows the subscribe block. Any other code sets it to GONE, so it also takes up no
        // space in the row.
        if (bookList.getCode() == 1) {
            tag.layoutSubscribe.setVisibility(View.VISIBLE);
        } else {
            tag.layoutSubscribe.setVisibility(View.GONE);
        }

        // All seven covers load with the same ImageConfig.list_book_icon options.
        mImageLoader.displayImage(beans.get(0).getBookimage(), tag.imageOne, ImageConfig.list_book_icon);
        mImageLoader.displayImage(beans.get(1).getBookimage(), tag.imageTwo, ImageConfig.list_book_icon);
        mImageLoader.displayImage(beans.get(2).getBookimage(), tag.imageThree, ImageConfig.list_book_icon);

        mImageLoader.displayImage(beans.get(3).getBookimage(), tag.imageFour, ImageConfig.list_book_icon);
        mImageLoader.displayImage(beans.get(4).getBookimage(), tag.imageFive, ImageConfig.list_book_icon);
        mImageLoader.displayImage(beans.get(5).getBookimage(), tag.imageSix, ImageConfig.list_book_icon);
        mImageLoader.displayImage(beans.get(6).getBookimage(), tag.imageSeven, ImageConfig.list_book_icon);

        // Titles are set for all seven books, but author names only for the first three.
        checkSetText(tag.bookOne, beans.get(0).getBookname());
        checkSetText(tag.bookTwo, beans.get(1).getBookname());
        checkSetText(tag.bookThree, beans.get(2).getBookname());
        checkSetText(tag.bookFour, beans.get(3).getBookname());
        checkSetText(tag.bookFive, beans.get(4).getBookname());
        checkSetText(tag.bookSix, beans.get(5).getBookname());
        checkSetText(tag.bookSeven, beans.get(6).getBookname());
        checkSetText(tag.nameOne, beans.get(0).getAuthorname());
        checkSetText(tag.nameTwo, beans.get(1).getAuthorname());
        checkSetText(tag.nameThree, beans.get(2).getAuthorname());
        // TextUtils.isEmpty is true for both null and "", so a missing or empty one-line intro is
        // replaced by a fixed placeholder text and the field is never blank.
        if (!TextUtils.isEmpty(beans.get(0).getOnewordintro())) checkSetText(tag.descOne, beans.get(0).getOnewordintro());
        else checkSetText(tag.descOne, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");

        if (!TextUtils.isEmpty(beans.get(1).getOnewordintro())) checkSetText(tag.descTwo, beans.get(1).getOnewordintro());
        else checkSetText(tag.descTwo, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");

        if (!TextUtils.isEmpty(beans.get(2).getOnewordintro())) checkSetText(tag.descThree, beans.get(2).getOnewordintro());
        else checkSetText(tag.descThree, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");

        // getStatus2 gets the target TextView together with the getIslianzai value and fills the
        // view itself, rather than going through checkSetText.
        BookCls.getStatus2(beans.get(0).getIslianzai(), tag.cateOne);
        BookCls.getStatus2(beans.get(1).getIslianzai(), tag.cateTwo);
        BookCls.getStatus2(beans.get(2).getIslianzai(), tag.cateThree);

        // BookCls.getCounts turns each book's getContentbyte value into the text shown in the
        // count field.
        checkSetText(tag.countOne, BookCls.getCounts(beans.get(0).getContentbyte()));
        checkSetText(tag.countTwo, BookCls.getCounts(beans.get(1).getContentbyte()));
        checkSetText(tag.countThree, BookCls.getCounts(beans.get(2).getContentbyte()));
        // The listeners are replaced on every bind, and each one captures this call's beans list.
        // A reused row therefore opens the book from the list bound most recently. For the first
        // three books, a tap anywhere in the entry's layout counts.
        tag.layoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Wf_IntentManager.openBookInfo(getActivity(), 1, beans.get(0).getNovelid(), beans.get(0).getBookname());
            }
        });
        tag.layoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Wf_IntentManager.openBookInfo(getActivity(), 1, beans.get(1).getNovelid(), beans.get(1).getBookname());
            }
        });

        tag.layoutThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Wf_IntentManager.openBookInfo(getActivity(), 1, beans.get(2).getNovelid(), beans.get(2).getBookname());
            }
        });

        // Books four to seven respond only to taps on their covers, with openBookInfo getting the
        // same arguments at indexes 3 to 6.
        tag.imageFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Wf_IntentManager.openBookInfo(getActivity(), 1, beans.get(3).getNovelid(), beans.get(3).getBookname());
            }
        });

        tag.imageFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Wf_IntentManager.openBookInfo(getActivity(), 1, beans.get(4).getNovelid(), beans.get(4).getBookname());
            }
        });

        tag.imageSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Wf_IntentManager.openBookInfo(getActivity(), 1, beans.get(5).getNovelid(), beans.get(5).getBookname());
            }
        });

        tag.imageSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Wf_IntentManager.openBookInfo(getActivity(), 1, beans.get(6).getNovelid(), beans.get(6).getBookname());
            }
        });
    }
}
