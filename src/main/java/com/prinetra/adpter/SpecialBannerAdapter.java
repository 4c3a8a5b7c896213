/*
 * Feeds a RecyclerView with one cell per Bean_Book, showing the book name and a cover loaded by
 * ImageLoader with the aa_banner_pic options. A tap on a cell goes to the OnItemClickListener with
 * the position the cell was last bound at. The click handler calls that listener directly, so one
 * has to be set before the first tap.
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

public class SpecialBannerAdapter extends RecyclerView.Adapter<SpecialBannerAdapter.ViewHolder> {
    private Context context;
    private List<Bean_Book> list;
    protected ImageLoader imageLoader;
    private OnItemClickListener mOnItemClickListener = null; //声明自定义的接口

    class ViewHolder extends RecyclerView.ViewHolder {


        private final ImageView bookCover;
        private final TextView bookName;

        public ViewHolder(View view) {
            super(view);

            bookCover = (ImageView) view.findViewById(R.id.mod9_bookcover1);
            bookName = (TextView) view.findViewById(R.id.mod9_bookname1);

        }

    }

    public SpecialBannerAdapter(Context context, List<Bean_Book> list) {
        this.context = context;
        this.list = list;
         imageLoader = ImageLoader.getInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the item view itself; the parent is
        // passed so the item layout's layout params are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.special_banner_item,
                viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        viewHolder.bookName.setText(list.get(position).getBookname());
        imageLoader.displayImage(list.get(position).getImage(), viewHolder.bookCover, ImageConfig.aa_banner_pic);

        // A new listener is set on every bind, replacing the one left by the previous item that
        // used this recycled holder.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pos = position;
                // Reports the position captured when this holder was last bound, not one looked up
                // at click time.
                mOnItemClickListener.onItemClick(v, pos);
            }
        });
    }


    @Override
    public int getItemCount() {
        // list must not be null, since its size is read directly.
        return list.size();
    }

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //自定义的接口，用于回调点击事件
    public  interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
