/*
 * Binds Bean_Book items to RecyclerView cells that show a cover and a book name, and reports taps
 * to an outside listener. RecyclerView calls onCreateViewHolder to inflate a cell and look up its
 * two views once. It then calls onBindViewHolder to fill them for a position and attach a click
 * handler. The listener must be registered through setOnItemClickListener before a cell is tapped,
 * because the handler calls it directly.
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

public class FindSpecialAdapter extends RecyclerView.Adapter<FindSpecialAdapter.ViewHolder> {
    private List<Bean_Book> list;
    private Context context;
    protected ImageLoader imageLoader;
    /**
     * Stays null until setOnItemClickListener is called; the click handlers built in
     * onBindViewHolder dereference it on tap.
     */
    private OnItemClickListener mOnItemClickListener = null;
    class ViewHolder extends RecyclerView.ViewHolder{
        private final ImageView bookCover;
        private final TextView bookName;

        public ViewHolder(View view) {
            super(view);
            bookCover = (ImageView) view.findViewById(R.id.mod2_bookcover2);
            bookName = (TextView) view.findViewById(R.id.mod2_bookname2);

        }
    }
    public FindSpecialAdapter(Context context, List<Bean_Book> list) {
        this.context = context;
        this.list = list;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public FindSpecialAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the cell the parent's layout
        // params, while RecyclerView itself does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.special_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.bookName.setText(list.get(position).getBookname());
        // This adapter uses the banner display options, not the list-icon ones the other book
        // lists use.
        imageLoader.displayImage(list.get(position).getImage(), holder.bookCover, ImageConfig.aa_banner_pic);
        // A new handler is attached on each bind and captures the position as it was at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read with no check.
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }
}
