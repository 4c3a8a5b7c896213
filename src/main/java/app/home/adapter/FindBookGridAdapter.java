/*
 * Shows a list of Bean_Book entries in rows of `columns` (four) and picks one of four layouts by
 * each position's place in its row. getItemViewType returns 0 for the first column, 2 for the
 * last, 1 for the second and 3 for any other. onCreateViewHolder inflates the matching layout and
 * holder class, and onBindViewHolder casts back by the holder's own type, so all three switches
 * must keep the same numbering. Every bind fills book name and author, loads the cover through the
 * shared ImageLoader and forwards cover taps to `listener`. setListener has to be called before a
 * cover can be tapped, because the click handler calls `listener` directly.
 */
package app.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.options.ImageOptions;
import app.res.IdRes;
import app.res.LayoutRes;
import com.prinetra.commont.bean.Bean_Book;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 描述:四列，上下书
 */
public class FindBookGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A null list reports zero items through getItemCount, so nothing is bound.
     */
    public List<Bean_Book> books = null;
    /**
     * Row width for getItemViewType. With 4, positions 0, 4, 8 give type 0, positions 1, 5, 9 give
     * type 1, positions 2, 6, 10 give type 3, and positions 3, 7, 11 give type 2.
     */
    public int columns=4;

    public FindBookGridAdapter(List<Bean_Book> books) {
        this.books = books;
        // The singleton loader is stored once and used for every cover bind.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        if (books != null) {
            return books.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the last-column test comes before the second-column test.
        // With columns set to 2, position 1 gives 1 % 2 = 1, which equals columns - 1, so it gets
        // type 2, not 1.
        if (position%columns == 0) {
            return 0;
        } else if (position%columns == (columns-1)) {
            return 2;
        } else if (position%columns == 1) {
            return 1;
        } else
            return 3;
    }

    /**
     * Assigned in the constructor even though it is declared below it.
     */
    public ImageLoader imageLoader;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Switches on the type stored in the holder at creation, which is what makes each cast
        // below valid.
        switch (holder.getItemViewType()) {
            // Only types 0 to 3 exist, so this early return never runs in practice.
            default:
                return;

            case 0:
                LeftItemHolder2 holder0 = (LeftItemHolder2) holder;
                holder0.bookNameText.setText(books.get(position).getBookname());
                holder0.authorText.setText(books.get(position).getAuthorname());
                imageLoader.displayImage(books.get(position).getImage(), holder0.coverImage, ImageOptions.bookCoverOptions);
                holder0.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the tapped cover view and the position captured when this holder
                        // was bound.
                        listener.onItemClick(v, position);
                    }
                });
                break;
            case 1:
                UpItemHolder2 holder1 = (UpItemHolder2) holder;
                holder1.bookNameText.setText(books.get(position).getBookname());
                holder1.authorText.setText(books.get(position).getAuthorname());
                imageLoader.displayImage(books.get(position).getImage(), holder1.coverImage, ImageOptions.bookCoverOptions);
                holder1.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position);
                    }
                });
                break;
            case 2:
                RightItemHolder2 holder2 = (RightItemHolder2) holder;
                holder2.bookNameText.setText(books.get(position).getBookname());
                holder2.authorText.setText(books.get(position).getAuthorname());
                imageLoader.displayImage(books.get(position).getImage(), holder2.coverImage, ImageOptions.bookCoverOptions);
                holder2.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position);
                    }
                });
                break;
            // Type 3 covers the inner columns after the second, here the third of four.
            case 3:
                ItemHolderType3 holder3 = (ItemHolderType3) holder;
                holder3.bookNameText.setText(books.get(position).getBookname());
                holder3.authorText.setText(books.get(position).getAuthorname());
                imageLoader.displayImage(books.get(position).getImage(), holder3.coverImage, ImageOptions.bookCoverOptions);
                // A fresh listener replaces the old one on every bind, so a recycled holder
                // reports its current position.
                holder3.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position);
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types come from getItemViewType. Anything outside 0 to 3 yields null, which that method
        // never returns.
        switch (viewType) {
            default:
                return null;
            case 0:
                //左
                return new LeftItemHolder2(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.find_template_up_left_item2, parent, false));
            case 1:
                //中
                return new UpItemHolder2(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.find_template_up_item2, parent, false));
            case 2:
                //右
                return new RightItemHolder2(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.find_template_up_right_item2, parent, false));
            case 3:
                // The layout inflated for type 3 is separate from those for the first, second and
                // last columns.
                return new ItemHolderType3(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.find_template_up_item3, parent, false));
        }
    }

    /**
     * Holder for the first column. All four holder classes resolve the same three view ids in
     * their own inflated layout.
     */
    public class LeftItemHolder2 extends RecyclerView.ViewHolder {
        public TextView bookNameText;
        public TextView authorText;
        public ImageView coverImage;
        public LeftItemHolder2(View itemView) {
            super(itemView);
            // Applies the autolayout library's scaling to the item view before the child views are
            // looked up.
            AutoUtils.autoSize(itemView);
            bookNameText = (TextView) itemView.findViewById(IdRes.find_up_bookname);
            coverImage = (ImageView) itemView.findViewById(IdRes.find_up_pic);
            authorText = (TextView) itemView.findViewById(IdRes.find_up_authorname);
            // Unlike the three-column adapter, this grid keeps the author line visible.
            authorText.setVisibility(View.VISIBLE);
        }
    }

    public class UpItemHolder2 extends RecyclerView.ViewHolder {
        public TextView bookNameText;
        public TextView authorText;
        public ImageView coverImage;
        public UpItemHolder2(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            bookNameText = (TextView) itemView.findViewById(IdRes.find_up_bookname);
            coverImage = (ImageView) itemView.findViewById(IdRes.find_up_pic);
            authorText = (TextView) itemView.findViewById(IdRes.find_up_authorname);
            authorText.setVisibility(View.VISIBLE);
        }
    }

    public class RightItemHolder2 extends RecyclerView.ViewHolder {
        public TextView bookNameText;
        public TextView authorText;
        public ImageView coverImage;
        public RightItemHolder2(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            bookNameText = (TextView) itemView.findViewById(IdRes.find_up_bookname);
            coverImage = (ImageView) itemView.findViewById(IdRes.find_up_pic);
            authorText = (TextView) itemView.findViewById(IdRes.find_up_authorname);
            authorText.setVisibility(View.VISIBLE);
        }
    }

    public class ItemHolderType3 extends RecyclerView.ViewHolder {
        public TextView bookNameText;
        public TextView authorText;
        public ImageView coverImage;
        public ItemHolderType3(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            bookNameText = (TextView) itemView.findViewById(IdRes.find_up_bookname);
            coverImage = (ImageView) itemView.findViewById(IdRes.find_up_pic);
            authorText = (TextView) itemView.findViewById(IdRes.find_up_authorname);
            authorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Remains null until setListener is called, and every cover click calls it.
     */
    public OnBookGridClickListener listener = null;
    public interface OnBookGridClickListener {
        void onItemClick(View v, int position);
    }

    public void setListener(OnBookGridClickListener listener) {
        this.listener = listener;
    }

    /**
     * Static getter for an adapter's listener, which may still be null.
     */
    public static OnBookGridClickListener getListener(FindBookGridAdapter adapter) {
        return adapter.listener;
    }

}
