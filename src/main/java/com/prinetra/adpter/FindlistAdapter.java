/*
 * Binds Bean_Book items to RecyclerView rows showing a cover, name, author, class name, word count
 * and description, and forwards row taps to a listener. onCreateViewHolder inflates a row and
 * ViewHolder resolves its six views once. onBindViewHolder then writes one book's fields into them
 * and sets a click handler that reports the view and the bound position. setOnItemClickListener
 * must be called before any tap, because the handler does not check for null.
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
import com.prinetra.reader.commont.BookCls;

import java.util.List;

public class FindlistAdapter extends RecyclerView.Adapter<FindlistAdapter.ViewHolder> {
    private List<Bean_Book> list;
    private Context context;
    protected ImageLoader imageLoader;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Holds the row's six child views so each bind writes to them without searching the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private final ImageView bookCover;
        private final TextView bookName;
        private final TextView author;
        private final TextView classfy;
        private final TextView wordCount;
        private final TextView bookDesc;

        public ViewHolder(View view) {
            super(view);
            bookCover = (ImageView) view.findViewById(R.id.mod3_bookcover1);
            bookName = (TextView) view.findViewById(R.id.mod3_bookname1);
            author = (TextView) view.findViewById(R.id.mod3_author1);
            classfy = (TextView) view.findViewById(R.id.mod3_classfy1);
            wordCount = (TextView) view.findViewById(R.id.mod3_wordcounts1);
            bookDesc = (TextView) view.findViewById(R.id.mod3_desc1);
        }
    }
    public FindlistAdapter(Context context, List<Bean_Book> list) {
        this.context = context;
        this.list = list;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public FindlistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // the parent still applies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.find_left_item,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.author.setText(list.get(position).getAuthorname());
        holder.bookName.setText(list.get(position).getBookname());
        holder.classfy.setText(list.get(position).getClassname());
        // The raw word count is passed through BookCls.getCounts, which turns it into the text
        // shown.
        holder.wordCount.setText(BookCls.getCounts(list.get(position).getWordcount()));
        holder.bookDesc.setText(list.get(position).getIntro());
        // The cover is loaded through the shared ImageLoader with the list-icon display options.
        imageLoader.displayImage(list.get(position).getImage(), holder.bookCover, ImageConfig.list_book_icon);
        // The handler captures the position at bind time, so rows moved without a rebind report
        // their old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list would throw here; the adapter expects a non-null list.
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }
}
