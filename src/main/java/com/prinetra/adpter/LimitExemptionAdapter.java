/*
 * Lists time-limited free books in a RecyclerView, each cell showing a cover, the book name, a
 * fixed label and the usual price crossed out. onCreateViewHolder inflates a cell from the
 * parent's context and ViewHolder resolves its four views. onBindViewHolder fills them for one
 * Bean_Book and attaches a click handler that reports the view and bound position. That handler
 * calls the listener without a null check, so setOnItemClickListener must be called before any
 * tap.
 */
package com.prinetra.adpter;

import android.content.Context;
import android.graphics.Paint;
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

/**
 * 限免书
 *
 */

public class LimitExemptionAdapter extends RecyclerView.Adapter<LimitExemptionAdapter.ViewHolder>{
    private List<Bean_Book> list;
    private Context context;

    /**
     * Remains null until setOnItemClickListener runs; tapping a cell before then reaches a null
     * listener.
     */
    private OnItemClickListener mOnItemClickListener = null;
    protected ImageLoader mImageLoader;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bookIcon;
        TextView bookName;
        TextView bookCoin;
        TextView bookType;

        public ViewHolder(View view) {
            super(view);
            bookIcon = (ImageView) view.findViewById(R.id.limit_book_icon);
            bookName = (TextView) view.findViewById(R.id.limit_book_name);
            bookCoin = (TextView) view.findViewById(R.id.limit_book_coin);
            bookType = (TextView) view.findViewById(R.id.limit_book_type);
        }

    }

    public LimitExemptionAdapter(Context context, List<Bean_Book> list) {
        this.context = context;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context rather than the stored one to inflate, and leaves attaching to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.limited_exemption_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every cell gets the same fixed label; nothing in the bean decides it.
        holder.bookType.setText("限免");
        holder.bookName.setText(list.get(position).getBookname());
        // The price is followed by the currency name from string resources, for example price 50
        // gives "50" plus that name.
        holder.bookCoin.setText(list.get(position).getPrice()+context.getString(R.string.tr_cobin_name));
        // setFlags replaces the paint's whole flag set with strike-through, and it runs on every
        // bind, so recycled cells stay struck through.
        holder.bookCoin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mImageLoader.displayImage(list.get(position).getImage(), holder.bookIcon, ImageConfig.list_book_icon);
        // The click handler captures the position as bound and hands it to the listener unchanged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list is read without a null check, so a non-null list must be passed to the
        // constructor.
        return list.size();
    }
    //设置item栏回调接口
    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }
}
