/*
 * Fills the bookshelf grid cells with a cover, a name, the reading progress and, in edit mode, a
 * checkbox. getView reuses cells through a tagged ViewHolder and loads the cover. It reads the
 * saved reading position from BookDb and works out the progress with ReaderChapterProvider. The
 * showCx flag turns the checkboxes on. Checking a box writes the book's checked flag and notifies
 * OnShowItemClickListener.
 */
package com.prinetra.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.mainapp.R;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.wrap.ReaderChapterProvider;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/***
 * 书架GRIDVIEW使用的适配器
 * 
 */
public class SelfGridViewAdapter extends BaseAdapter {
    List<Bean_Book> books;
    Context context;
    /**
     * Edit-mode flag. setShowCx only stores it, and the cells change the next time getView runs,
     * for example after notifyDataSetChanged.
     */
    boolean showCx = false;
    private OnShowItemClickListener onShowItemClickListener;
    int viewCount = 0;
    protected ImageLoader mImageLoader;// ImageLoader加载图片类

    public SelfGridViewAdapter(List<Bean_Book> book, Context context) {
        books = book;
        this.context = context;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return books != null ? books.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        viewCount++;

        // convertView是一个用来复用View的对象，当convertView不为空的时候,我们就能把它填充为我们需要的View，就不用重新LayoutInflater填充布局了
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.aa_self_tiled_item, null);
            holder = new ViewHolder();
            holder.bookname = (TextView) convertView.findViewById(R.id.aa_self_tiled_name);
            holder.readgrogress = (TextView) convertView.findViewById(R.id.book_progress);
            holder.bookcover = (ImageView) convertView.findViewById(R.id.aa_self_tiled_pic);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.aa_self_tiled_checkBox);
            // 把ViewHolder绑定到converView,tag是任意类型的对象，这里用来保存它
            convertView.setTag(holder);
            // Scaling runs only when a cell is first inflated; reused cells come back already
            // scaled.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // //这样写的特点就是不用每次都去findviewbyid

        if (books.get(position).getBookimage().endsWith(".txt")) {
            // When the image string ends with .txt, a bundled cover drawable is shown instead of
            // loading an image.
            holder.bookcover.setImageResource(R.drawable.icon_bookcover);
        } else {
            mImageLoader.displayImage(books.get(position).getBookimage(), holder.bookcover,
                    ImageConfig.list_book_icon);
        }

        holder.bookname.setText(books.get(position).getBookname());

        Nomal_Book book = null;
        // A novel id ending in .txt skips the database lookup, so such books always show 未阅读.
        if (books.get(position) != null && !books.get(position).getNovelid().endsWith(".txt")) {
            book = BookDb.getNomal_Book(books.get(position).getNovelid());
        }
        // A missing record, an empty read_tid or "0" all mean there is no saved position.
        if (book == null || book.getRead_tid().isEmpty() || book.getRead_tid().equals("0")) {
            holder.readgrogress.setText("未阅读");
        } else {
            // The provider is built from the database record. getCurrentChapter turns read_tid
            // into a chapter number. For example, chapter 5 of 120 shows "已读：5/120". A chapter of
            // 0 or an empty chapter list falls back to 未阅读.
            ReaderChapterProvider chapterProvider = new ReaderChapterProvider(
                    book);

            if (chapterProvider.getCurrentChapter(book.getRead_tid()) == 0
                    || chapterProvider.getChapters().size() == 0) {
                holder.readgrogress.setText("未阅读");
            } else {
                holder.readgrogress.setText("已读：" + chapterProvider.getCurrentChapter(book.getRead_tid())
                        + "/" + chapterProvider.getChapters().size());
            }
        }

        if (isShowCx()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The listener is replaced before setChecked, so a state change on a recycled checkbox
            // cannot write into the book that cell last showed. The new listener still fires when
            // the state differs, storing the value the book already has and notifying
            // onShowItemClickListener.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        books.get(position).setChecked(true);
                    } else {
                        books.get(position).setChecked(false);
                    }
                    // onShowItemClickListener must be set before edit mode is turned on, because
                    // this call does not check for null.
                    onShowItemClickListener.onShowItemClick(books.get(position));
                }
            });
            // Shows the checked state stored on the book, so checks survive cell reuse and
            // scrolling.
            holder.checkBox.setChecked(books.get(position).isChecked());
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;

    }

    public static interface OnShowItemClickListener {
        void onShowItemClick(Bean_Book book);
    }

    /**
     * Receives the book whose checkbox changed, after its checked flag has been updated.
     */
    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    public boolean isShowCx() {
        return showCx;
    }

    public void setShowCx(boolean showCx) {
        this.showCx = showCx;
    }

    /**
     * 构建ViewHolder
     */
    class ViewHolder {
        /** 书名 */
        public TextView bookname;
        /** 阅读进度 */
        public TextView readgrogress;
        /** 书封面 */
        public ImageView bookcover;
        /** 选择框 */
        public CheckBox checkBox;

    }
}
