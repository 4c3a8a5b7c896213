/*
 * RecyclerView adapter for a short list of recommended books. Each card shows cover, title and
 * author. A tap opens the book through Wf_IntentManager.openBookInfo with the value 1, the novel
 * id and the title.
 */
package com.prinetra.adpter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;

import java.util.List;

/**
 * Shows at most ten recommended books. Tapping a card opens that book directly instead of calling
 * back to the caller.
 */
public class PersonalEmptyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public com.nostra13.universalimageloader.core.ImageLoader imageLoader;
  /**
   * Public and held by reference, so callers can change it; the adapter reflects changes only
   * after a notify call.
   */
  public List<Bean_Book> books;

  public Context context;

  public PersonalEmptyAdapter(List<Bean_Book> b,Context cc) {
    this.books = b;
    this.context = cc;
    // Uses the shared ImageLoader singleton for every card.
    this.imageLoader =  com.nostra13.universalimageloader.core.ImageLoader.getInstance();
  }

  @Override
  public int getItemCount() {
    // Caps the count at 10, so a list of 25 shows 10 and a null list shows none.
    return books != null ? (books.size() >= 10 ? 10 : books.size()) : 0;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflates from the parent's context, not the stored one, so only the tap path depends on
    // context being an Activity.
    return new PersonalEmptyViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_personal_empty, parent, false));
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // The cast is safe because onCreateViewHolder only ever returns this holder type.
    PersonalEmptyViewHolder viewHolder = (PersonalEmptyViewHolder) holder;
    Bean_Book book = books.get(position);
    String cover = book.getImage();
    // Loaded with the list_book_icon options, the same ones the bookshelf covers use.
    imageLoader.displayImage(cover, viewHolder.cover, ImageConfig.list_book_icon);
    viewHolder.name.setText(book.getBookname());
    viewHolder.author.setText(book.getAuthorname());

    // When tapped, the handler looks the book up again from books by the bound position instead of
    // holding the bound item.
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Needs the context passed in to be an Activity, otherwise the cast throws when the item
        // is tapped.
        Wf_IntentManager.openBookInfo((Activity) context, 1,
            books.get(position).getNovelid(), books.get(position).getBookname());
      }
    });
  }

  public class PersonalEmptyViewHolder extends RecyclerView.ViewHolder {
    public ImageView cover;

    public TextView name;

    public TextView author;

    public PersonalEmptyViewHolder(View itemView) {
      super(itemView);
      // Applies AutoLayout sizing to the item view before its children are looked up.
      com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
      // The ids look swapped but are used as they stand: the "name" id holds the author and the
      // "book" id holds the title.
      author =  itemView.findViewById(R.id.item_personal_empty_name);
      name = itemView.findViewById(R.id.item_personal_empty_book);
      cover = itemView.findViewById(R.id.item_personal_empty_image);
    }
  }
}
