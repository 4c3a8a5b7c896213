/*
 * Binds Bean_Book items to RecyclerView cells with a cover, a name and two detail lines, and
 * passes taps to a listener. onCreateViewHolder inflates a cell and resolves its four views.
 * onBindViewHolder fills them for one book and attaches a click handler that calls the listener
 * with the view and position. The listener is set through setOnItemClickListener and must be
 * present before a tap.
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

public class FindlistTwoAdapter extends RecyclerView.Adapter<FindlistTwoAdapter.ViewHolder> {
    private List<Bean_Book> list;
    private Context context;
    protected ImageLoader imageLoader;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * The field names don't match what each view receives in onBindViewHolder; go by the setText
     * calls there.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private final ImageView bookCover;
        private final TextView bookName;
        private final TextView classfy;
        private final TextView author;

        public ViewHolder(View view) {
            super(view);
            bookCover = (ImageView) view.findViewById(R.id.mod5_bookcover1);
            bookName = (TextView) view.findViewById(R.id.mod5_bookname1);
            classfy = (TextView)view.findViewById(R.id.mod5_class1);
            author = (TextView) view.findViewById(R.id.mod5_author1);
        }
    }
    public FindlistTwoAdapter(Context context, List<Bean_Book> list){
        this.context = context;
        this.list = list;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public FindlistTwoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches cells itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_two_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.bookName.setText(list.get(position).getBookname());
        // The view held as author shows the raw serial value joined to the class name, for example
        // "1 · Fantasy" when isserial is 1.
        holder.author.setText(list.get(position).getIsserial() + " · " + list.get(position).getClassname());
        // The view held as classfy shows the word count formatted by BookCls.getCounts.
        holder.classfy.setText(BookCls.getCounts(list.get(position).getWordcount()));
        imageLoader.displayImage(list.get(position).getImage(), holder.bookCover,ImageConfig.list_book_icon);
        // The position is captured when the cell is bound and passed unchanged to the listener on
        // tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list's size directly, so the list must be non-null.
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }
}
