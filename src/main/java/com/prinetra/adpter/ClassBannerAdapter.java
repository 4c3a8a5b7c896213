/*
 * Subclass of FindlistTwoAdapter that swaps in the class_banner_item layout and binds each
 * Bean_Book's classname and image. It keeps its own references to the list and the click listener,
 * which is also passed on to the superclass. A fresh click handler is installed on every bind.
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

/**
 * 分类横幅(两列): 横幅图 + 分类名; 点击时格子的 Tag 是该项的 Bean_Book
 */
public class ClassBannerAdapter extends FindlistTwoAdapter {
    /**
     * The same list reference the superclass receives; binding reads from this field.
     */
    private List<Bean_Book> list;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public ClassBannerAdapter(Context context, List<Bean_Book> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public FindlistTwoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.class_banner_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FindlistTwoAdapter.ViewHolder holder, final int position) {
        Bean_Book book = list.get(position);
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.class_banner_image);
        TextView name = (TextView) holder.itemView.findViewById(R.id.class_banner_name);
        name.setText(book.getClassname());
        ImageLoader.getInstance().displayImage(book.getImage(), image, ImageConfig.aa_banner_pic);
        // The tag lets click code recover the book from the view alone.
        holder.itemView.setTag(book);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a listener set after binding still takes effect.
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Forwarding to super keeps the superclass's copy of the listener in step.
        super.setOnItemClickListener(listener);
        mOnItemClickListener = listener;
    }
}
