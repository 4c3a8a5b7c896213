/*
 * Shows recommended books as ViewPager pages, one inflated page per Bean_Getuserstoretuijian. Each
 * page has a cover, name, intro, class and serial status, word count, a read button and an
 * add-to-shelf button. instantiateItem inflates a page, adds it to the container and calls bind.
 * destroyItem removes it again, and isViewFromObject matches because the page view is itself the
 * key object. The add button stores a Nomal_Book with its shelf flag set to 1 in BookDb. It does
 * this by updating a stored record or, if none exists, by fetching book info over the network and
 * converting it, with one shared progress dialog shown while the fetch runs. Read and cover taps
 * go to listeners set from outside.
 */
package com.prinetra.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinetra.commont.bean.Bean_Getuserstoretuijian;
import com.prinetra.commont.bean.ErrorBean;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.reader.commont.BookCls;
import com.prinetra.reader.db.BookCover;
import com.prinetra.reader.db.BookDb;

import java.util.List;

import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class GoodPagerAdapter extends PagerAdapter {
    private List<Bean_Getuserstoretuijian> mList;
    private Context mContext;
    /**
     * Overwritten by every bind, so it only ever holds the record looked up for the most recently
     * built page; the click handlers look the record up again themselves.
     */
    private Nomal_Book nomal_book;
    /**
     * One dialog serves every page; it is shown when a fetch starts and cancelled when its reply
     * arrives.
     */
    private Nomal_ProgressDia mNomalDialog;

    private OnReadItemClickListener onReadItemClickListener;

    /**
     * Sets the listener for the read button, despite the method's name.
     */
    public void setOnShowItemClickListener(OnReadItemClickListener listener) {
        this.onReadItemClickListener = listener;
    }

    private OnImageItemClickListener onImageItemClickListener;

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.onImageItemClickListener = listener;
    }

    public GoodPagerAdapter(List<Bean_Getuserstoretuijian> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        // Created once per adapter from the constructor's context, with its title set a single
        // time.
        mNomalDialog = new Nomal_ProgressDia(mContext);
        mNomalDialog.setTitle("已加书架");
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false and the view is added by hand on the next line, so ViewPager gets
        // it exactly once.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_good_layout, container, false);
        container.addView(view);
        bind(mList.get(position), view);
        // The returned view is the key object that isViewFromObject compares by identity and
        // destroyItem removes.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Tells the user the book is on the shelf and turns its add button into the done state. */
    private void showAdded(TextView add) {
        ToastUtil.showImageToast(true, "加入书架成功");
        add.setBackgroundResource(R.drawable.selector_good_false);
        add.setText("已加书架");
        add.setEnabled(false);
    }

    //数据绑定
    private void bind(final Bean_Getuserstoretuijian beanBook, final View view) {
        // Looks up the stored record by the novel id turned into a string; null means the book has
        // never been stored.
        nomal_book = BookDb.getNomal_Book(String.valueOf(beanBook.getNovelid()));
        final TextView add = (TextView) view.findViewById(R.id.item_good_layout_bookshelf);
        TextView read = (TextView) view.findViewById(R.id.item_good_layout_read);
        ImageView image = (ImageView) view.findViewById(R.id.item_good_layout_image);
        TextView name = (TextView) view.findViewById(R.id.item_good_layout_name);
        TextView status = (TextView) view.findViewById(R.id.item_good_layout_status);
        TextView num = (TextView) view.findViewById(R.id.item_good_layout_num);
        TextView info = (TextView) view.findViewById(R.id.item_good_layout_info);
        // Three cases: a record already on the shelf gets a disabled button, a record not on the
        // shelf gets the add handler, and no record gets a handler with the same logic.
        if (nomal_book != null) {
            // A shelved book gets the same disabled look that showAdded gives, and no click
            // handler is attached.
            if (nomal_book.getBook_self() == 1) {
                add.setBackgroundResource(R.drawable.selector_good_false);
                add.setText("已加书架");
                add.setEnabled(false);
            } else {
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storage is checked again on the tap rather than trusting the lookup made
                        // at bind time.
                        if (BookDb.isExsit(String.valueOf(beanBook.getNovelid()))) {
                            Nomal_Book book = BookDb.getNomal_Book(String.valueOf(beanBook.getNovelid()));
                            // The stored record is written back with only the shelf flag changed.
                            book.setBook_self(1);
                            BookDb.insertNomalBook(book);
                            showAdded(add);
                        } else {
                            // No record exists, so book info is requested by novel id and stored
                            // from the reply in onResult.
                            Wf_HttpClient.request(new WL_ListRequest.BookInfo(new Wf_HttpLinstener() {
                                @Override
                                public void onResult(Wf_BaseBean wf_BaseBean) {
                                    // Only a successful, non-error result is cast to BookResult
                                    // and saved with the shelf flag set; on failure nothing is
                                    // stored and the button stays enabled for another try.
                                    if (wf_BaseBean.isSucess() && !(wf_BaseBean instanceof ErrorBean)) {
                                        ListBean.BookResult listBean = (ListBean.BookResult) wf_BaseBean;
                                        Nomal_Book nor = BookCover.coverToNomalBook(listBean.getResult());
                                        nor.setBook_self(1);
                                        BookDb.insertNomalBook(nor);
                                        showAdded(add);
                                    }
                                    // The dialog is dismissed whether or not the fetch succeeded,
                                    // and any exception from cancel is swallowed.
                                    try {
                                        mNomalDialog.cancel();
                                    } catch (Exception e) {

                                    }
                                }
                            }, String.valueOf(beanBook.getNovelid())));
                            try {
                                // The dialog is shown after the request is issued; a failure to
                                // show it is ignored and the request still proceeds.
                                mNomalDialog.show();
                            } catch (Exception e) {
                            }
                        }

                    }
                });
            }
        }else{
            // With no stored record, the handler stores the book as the one above does, but reports
            // success only once it is stored; it checks storage again on the tap, since a record
            // may have been added since this bind.
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BookDb.isExsit(String.valueOf(beanBook.getNovelid()))) {
                        Nomal_Book book = BookDb.getNomal_Book(String.valueOf(beanBook.getNovelid()));
                        book.setBook_self(1);
                        BookDb.insertNomalBook(book);
                        showAdded(add);
                    } else {
                        Wf_HttpClient.request(new WL_ListRequest.BookInfo(new Wf_HttpLinstener() {
                            @Override
                            public void onResult(Wf_BaseBean wf_BaseBean) {
                                if (wf_BaseBean.isSucess() && !(wf_BaseBean instanceof ErrorBean)) {
                                    ListBean.BookResult listBean = (ListBean.BookResult) wf_BaseBean;
                                    Nomal_Book nor = BookCover.coverToNomalBook(listBean.getResult());
                                    nor.setBook_self(1);
                                    BookDb.insertNomalBook(nor);
                                    showAdded(add);
                                }
                                try {
                                    mNomalDialog.cancel();
                                } catch (Exception e) {

                                }
                            }
                        }, String.valueOf(beanBook.getNovelid())));
                        try {
                            mNomalDialog.show();
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
        // onReadItemClickListener must already be set through setOnShowItemClickListener, since
        // the tap calls it without a null check.
        read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReadItemClickListener.onRead(beanBook);
            }
        });
        // The cover tap passes the page's bean to the image listener, which must likewise be set
        // beforehand.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageItemClickListener.onImage(beanBook);
            }
        });
        name.setText(beanBook.getBookname());
        info.setText(beanBook.getIntro());
        // Joins the class name and BookCls.getStatus3's text for the serial flag with "·".
        status.setText(beanBook.getClassname() + "·" + BookCls.getStatus3(beanBook.getIsserial()));
        // The word count arrives here as a string and is parsed first; a non-numeric value throws
        // NumberFormatException while the page is being bound.
        num.setText(BookCls.getCounts(Integer.parseInt(beanBook.getWordcount())));
        // Glide shows the default cover drawable until the book's image loads.
        Glide.with(mContext).load(beanBook.getImage()).placeholder(R.drawable.icon_bookcover).into(image);
    }

    //图片点击事件接口
    public interface OnImageItemClickListener {
        void onImage(Bean_Getuserstoretuijian bean);
    }

    /**
     * Receives the page's bean when its read button is tapped; it is registered through
     * setOnShowItemClickListener.
     */
    public interface OnReadItemClickListener {
        void onRead(Bean_Getuserstoretuijian bean);
    }
}
