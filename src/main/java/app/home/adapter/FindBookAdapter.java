/*
 * Shows a list of Bean_Book entries as cards in rows of `columns` (three) and picks one of three
 * layouts by where each position falls in its row. getItemViewType maps a position to 0 for the
 * first column, 2 for the last column and 1 for anything between. onCreateViewHolder inflates the
 * layout for that type, and onBindViewHolder casts the holder back using the same numbers, so the
 * three switches must stay in step. Each bind fills name and author, loads the cover through the
 * shared ImageLoader and sends cover taps to `listener`. setListener has to be called before any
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
 * 描述:三列，上下书
 */
public class FindBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by both getItemCount and onBindViewHolder; a null list shows zero items rather than
     * failing.
     */
    public List<Bean_Book> books = null;
    /**
     * Row width that getItemViewType uses. With 3, positions 0, 3, 6 give type 0, positions 2, 5,
     * 8 give type 2, and positions 1, 4, 7 give type 1. With 2, no position would give type 1.
     */
    public int columns=3;

    public FindBookAdapter(List<Bean_Book> books) {
        this.books = books;
        // Fetched once here and reused for every cover, so the field below is set before any bind.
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
        // Example: position 7 gives 7 % 3 = 1, which is neither 0 nor 2, so the item gets type 1
        // (middle).
        if (position%columns == 0) {
            return 0;
        } else if (position%columns == (columns-1)) {
            return 2;
        } else return 1;
    }

    public ImageLoader imageLoader;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Uses the type the holder was created with, so each cast below matches the class that
        // onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            // getItemViewType only returns 0 to 2, so this branch leaves the holder unbound and is
            // never reached.
            default:
                return;
            case 0:
                LeftItemHolder holder0 = (LeftItemHolder) holder;
                holder0.bookNameText.setText(books.get(position).getBookname());
                holder0.authorText.setText(books.get(position).getAuthorname());
                // Loads the cover URL into the image view with the shared book-cover display
                // options.
                imageLoader.displayImage(books.get(position).getImage(), holder0.coverImage, ImageOptions.bookCoverOptions);
                // Holders are recycled, so each bind replaces the previous click listener with one
                // that holds this bind's position.
                holder0.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the tapped cover view and the list position to the caller's
                        // listener.
                        listener.onItemClick(v, position);
                    }
                });
                break;
            case 1:
                UpItemHolder holder1 = (UpItemHolder) holder;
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
                RightItemHolder holder2 = (RightItemHolder) holder;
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
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType. Unknown types return null, but getItemViewType
        // never produces one.
        switch (viewType) {
            default:
                return null;
            case 0:
                //左
                return new LeftItemHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.find_template_up_left_item, parent, false));
            case 1:
                //中
                return new UpItemHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.find_template_up_item, parent, false));
            case 2:
                //右
                return new RightItemHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.find_template_up_right_item, parent, false));
        }
    }

    /**
     * Holder for the first-column layout. All three holder classes look up the same view ids and
     * differ only in the layout inflated for them.
     */
    public class LeftItemHolder extends RecyclerView.ViewHolder {
        public TextView bookNameText;
        public TextView authorText;
        public ImageView coverImage;
        public LeftItemHolder(View itemView) {
            super(itemView);
            // Lets the autolayout library rescale the inflated view before its children are looked
            // up.
            AutoUtils.autoSize(itemView);
            bookNameText = (TextView) itemView.findViewById(IdRes.find_up_bookname);
            coverImage = (ImageView) itemView.findViewById(IdRes.find_up_pic);
            authorText = (TextView) itemView.findViewById(IdRes.find_up_authorname);
            // The author line stays hidden in this three-column grid, so the author text set in
            // onBindViewHolder is never shown.
            authorText.setVisibility(View.GONE);
        }
    }

    public class UpItemHolder extends RecyclerView.ViewHolder {
        public TextView bookNameText;
        public TextView authorText;
        public ImageView coverImage;
        public UpItemHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            bookNameText = (TextView) itemView.findViewById(IdRes.find_up_bookname);
            coverImage = (ImageView) itemView.findViewById(IdRes.find_up_pic);
            authorText = (TextView) itemView.findViewById(IdRes.find_up_authorname);
            authorText.setVisibility(View.GONE);
        }
    }

    public class RightItemHolder extends RecyclerView.ViewHolder {
        public TextView bookNameText;
        public TextView authorText;
        public ImageView coverImage;
        public RightItemHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            bookNameText = (TextView) itemView.findViewById(IdRes.find_up_bookname);
            coverImage = (ImageView) itemView.findViewById(IdRes.find_up_pic);
            authorText = (TextView) itemView.findViewById(IdRes.find_up_authorname);
            authorText.setVisibility(View.GONE);
        }
    }

    /**
     * Stays null until setListener is called, and every cover click handler calls it.
     */
    public OnBookClickListener listener = null;
    public interface OnBookClickListener {
        void onItemClick(View v, int position);
    }

    public void setListener(OnBookClickListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor for the adapter's current listener; returns null if none has been set.
     */
    public static OnBookClickListener getListener(FindBookAdapter adapter) {
        return adapter.listener;
    }

}
