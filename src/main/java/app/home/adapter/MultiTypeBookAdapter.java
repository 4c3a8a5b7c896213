/*
 * Shows a mixed list where each Bean_Book's getSubtype decides the row kind. getItemViewType
 * returns that subtype, onCreateViewHolder maps kinds 0 and 1 to find_tabfirst_item with
 * AuthorBookViewHolder and kind 2 to find_tabfirst_item2 with FindAuthorBookViewHolder, and
 * onBindViewHolder switches on the holder's own view type to cast and fill it. Kind 1 and kind 2
 * rows forward clicks to the listener from setListener. Kind 0 rows are filled exactly like kind 1
 * rows but get no click handler here.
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
import reader.util.BookFormat;

import java.util.List;

import org.elrivex.mini.ui.weiget.Wf_RoundImageView;

public class MultiTypeBookAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount then reports 0, so RecyclerView asks for no view type or binding
     * at all.
     */
    public List<Bean_Book> books = null;
    public OnItemClickListener listener = null;
    public com.nostra13.universalimageloader.core.ImageLoader imageLoader;

    public MultiTypeBookAdapter(List<Bean_Book> data){
        books = data;
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return books != null ? books.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The book's subtype is the view type, so RecyclerView only reuses a holder for rows of
        // the same subtype; e.g. a book with subtype 2 always gets a FindAuthorBookViewHolder.
        return books.get(position).getSubtype();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Switching on the holder's type keeps each cast in step with the holder class that
        // onCreateViewHolder created for that same type.
        int sub = holder.getItemViewType();

        switch(sub){

            case 0:
                AuthorBookViewHolder viewHolder1 = (AuthorBookViewHolder) holder;
                viewHolder1.name.setText(books.get(position).getBookname());
                viewHolder1.intro.setText(books.get(position).getIntro());

                String cover = books.get(position).getImage();
                imageLoader.displayImage(cover, viewHolder1.cover, ImageOptions.bookCoverOptions);
                viewHolder1.authorName.setText(books.get(position).getAuthorname());
                // The avatar URL is built by BookFormat from the author id and is loaded with the
                // same options as the cover.
                String avater = BookFormat.buildAvatarUrl(books.get(position).getAuthorid());
                imageLoader.displayImage(avater, viewHolder1.avatar, ImageOptions.bookCoverOptions);
                break;
            case 1:
                AuthorBookViewHolder viewHolder2 = (AuthorBookViewHolder) holder;
                viewHolder2.name.setText(books.get(position).getBookname());
                viewHolder2.intro.setText(books.get(position).getIntro());

                String cover1 = books.get(position).getImage();
                imageLoader.displayImage(cover1, viewHolder2.cover, ImageOptions.bookCoverOptions);
                viewHolder2.authorName.setText(books.get(position).getAuthorname());
                String avater1 = BookFormat.buildAvatarUrl(books.get(position).getAuthorid());
                imageLoader.displayImage(avater1, viewHolder2.avatar, ImageOptions.bookCoverOptions);

                //点击监听
                viewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only kind 1 sets a listener on the whole row, replacing any left from an
                        // earlier bind of this recycled holder.
                        listener.onItemClick(v, position);
                    }
                });
                break;
            case 2:
                FindAuthorBookViewHolder viewHolder3 = (FindAuthorBookViewHolder) holder;
                // Kind 2 rows show only the intro text, and the listener goes on the label view
                // rather than the row, so taps outside the label are not forwarded.
                viewHolder3.label.setText(books.get(position).getIntro());
                //点击监听
                viewHolder3.label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;
        // Kinds 0 and 1 share one layout and holder class; they differ only in how
        // onBindViewHolder treats them.
        switch (viewType){
            case 0:
                view = inflater.inflate(LayoutRes.find_tabfirst_item, parent, false);
                holder = new AuthorBookViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(LayoutRes.find_tabfirst_item, parent, false);
                holder = new AuthorBookViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(LayoutRes.find_tabfirst_item2, parent, false);
                holder = new FindAuthorBookViewHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    public class AuthorBookViewHolder extends RecyclerView.ViewHolder{

        public ImageView cover;
        public TextView name;
        public TextView intro;
        public Wf_RoundImageView avatar;
        public TextView authorName;

        public AuthorBookViewHolder(View itemView) {
            super(itemView);
            // The autolayout library rescales the inflated row's sizes before the views are looked
            // up.
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);

            name = itemView.findViewById(IdRes.nomal_author);
            intro = itemView.findViewById(IdRes.nomal_author_intro);
            cover = itemView.findViewById(IdRes.tr_book_image);
            avatar = itemView.findViewById(IdRes.find_tab_first_item_author_image);
            authorName = itemView.findViewById(IdRes.find_tab_first_item_author_name);
        }
    }

    public class FindAuthorBookViewHolder extends RecyclerView.ViewHolder{

        public TextView label;

        /**
         * Holds only the label, which kind 2 rows fill with the book's intro.
         */
        public FindAuthorBookViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
            label = itemView.findViewById(IdRes.find_author_book);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
