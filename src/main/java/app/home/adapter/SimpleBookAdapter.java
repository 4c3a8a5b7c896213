/*
 * Binds Bean_Book entries to book_item rows that show only a cover and a name. onCreateViewHolder
 * inflates each row with the context given to the constructor, and BookViewHolder keeps its two
 * views. onBindViewHolder loads the cover through the shared image loader, sets the name and sends
 * row clicks, with their position, to the listener given to setListener.
 */
package app.home.adapter;

import android.content.Context;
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

import java.util.List;

public class SimpleBookAdapter extends RecyclerView.Adapter<SimpleBookAdapter.BookViewHolder> {

    public List<Bean_Book> books;
    public com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    public OnItemClickListener listener = null;
    public Context context;

    public SimpleBookAdapter(Context cc, List<Bean_Book> data){
        this.context = cc;
        books = data;
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the parent supply layout params while leaving the
        // adding of the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(LayoutRes.book_item, parent, false);
        BookViewHolder viewHolder = new BookViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, final int position) {
        String cover = books.get(position).getImage();
        imageLoader.displayImage(cover, holder.cover, ImageOptions.bookCoverOptions);
        holder.name.setText(books.get(position).getBookname());
        // Set on each bind so that a recycled row reports its new position rather than the one it
        // had before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so books must be non-null before the list is laid out.
        return books.size();
    }

    //ViewHolder
    public class BookViewHolder extends RecyclerView.ViewHolder{

        public ImageView cover;
        public TextView name;

        public BookViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(IdRes.mod1_bookcover2);
            name = itemView.findViewById(IdRes.mod1_bookname2);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
