/*
 * Binds a list of books to RecyclerView rows that show a cover image and a book name, and reports
 * taps to a listener. Covers are loaded through the shared ImageLoader with the list_book_icon
 * display options. setOnItemClickListener stores the callback that each row's click handler calls
 * with its bind-time position.
 */
package com.prinetra.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.mainapp.R;

import java.util.List;

/*
 * RecyclerView适配器
 */
public class RecommedAdapter extends RecyclerView.Adapter<RecommedAdapter.ViewHolder> {
    private Context context;
    private List<Bean_Book> list;
    protected ImageLoader mImageLoader;// ImageLoader加载图片类

    public RecommedAdapter(Context ctx, List<Bean_Book> list) {
        this.context = ctx;
        this.list = list;
        // getInstance returns the process-wide Universal Image Loader, which has to be initialized
        // with a configuration before displayImage is used.
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public RecommedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the context stored at construction and attached to no root, so
        // the RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.book_item, parent, false);

        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.mod1_bookcover2);
            name = (TextView) itemView.findViewById(R.id.mod1_bookname2);
        }

    }

    @Override
    public void onBindViewHolder(RecommedAdapter.ViewHolder holder, final int position) {

        // The loader ties each request to its ImageView, so a recycled cover view shows the new
        // book's image rather than a late result for the old one.
        mImageLoader.displayImage(list.get(position).getImage(), holder.cover, ImageConfig.list_book_icon);
        holder.name.setText(list.get(position).getBookname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener must be set before the user taps a row.
                mOnItemClickListener.onItemClick(view, position);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null here, because this count does not check for null.
        return this.list.size();
    }

    // 按钮点击事件需要的方法
    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;
}
