/*
 * Binds Bean_Book entries to rows of limited_exemption_item. Each row shows a fixed type label,
 * the book name, the cover and the price followed by the coin-name string, drawn struck through.
 * Inflation uses the parent's context, while the stored context is used only to read that string
 * resource. Row clicks are forwarded with their position to the listener set through setListener.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.options.ImageOptions;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringIds;
import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

public class LimitedBookAdapter extends RecyclerView.Adapter<LimitedBookAdapter.LimitedBookViewHolder> {

    public List<Bean_Book> books;
    public com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    public OnItemClickListener listener = null;
    /**
     * Used only for getString during binding; onCreateViewHolder takes the parent's context
     * instead.
     */
    public Context context;

    public LimitedBookAdapter(Context cc, List<Bean_Book> data){
        this.context = cc;
        books = data;
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LimitedBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutRes.limited_exemption_item, parent, false);
        LimitedBookViewHolder viewHolder = new LimitedBookViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LimitedBookViewHolder holder, final int position) {
        // Every row gets the same fixed label text, whatever the book.
        holder.type.setText("限免");
        holder.name.setText(books.get(position).getBookname());
        // The price and the coin-name string are joined with no space, e.g. a price of 30 gives
        // "30" directly followed by that string. The next line sets the paint flags on every bind,
        // so recycled rows also show the text crossed out.
        holder.coin.setText(books.get(position).getPrice() + context.getString(StringIds.tr_cobin_name));
        holder.coin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        String cover = books.get(position).getImage();
        imageLoader.displayImage(cover, holder.cover, ImageOptions.bookCoverOptions);

        //点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound; it goes to the
                // listener given to setListener.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    //ViewHolder
    public class LimitedBookViewHolder extends RecyclerView.ViewHolder{

        public ImageView cover;
        public TextView name;
        public TextView coin;
        public TextView type;

        /**
         * Each of the four views is looked up once by its limit_book id; the generic findViewById
         * lets the fields be assigned without casts.
         */
        public LimitedBookViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(IdRes.limit_book_icon);
            name = itemView.findViewById(IdRes.limit_book_name);
            coin = itemView.findViewById(IdRes.limit_book_coin);
            type = itemView.findViewById(IdRes.limit_book_type);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
