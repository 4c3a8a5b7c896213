/*
 * Shows a list of Bean_Book entries as cards in a RecyclerView. onCreateViewHolder inflates
 * list_two_item and BookCardViewHolder looks up its four views once; onBindViewHolder then fills
 * them from the book at the given position and loads the cover through the shared Universal Image
 * Loader instance. Row clicks go to the OnItemClickListener passed to setListener, together with
 * the row's adapter position.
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
import reader.util.BookFormat;

import java.util.List;

 public class BookCardAdapter extends RecyclerView.Adapter<BookCardAdapter.BookCardViewHolder>{

   /**
    * The caller's list itself is kept, not a copy, so later changes to it show only after the
    * RecyclerView is notified of them.
    */
   public List<Bean_Book> books;

   public com.nostra13.universalimageloader.core.ImageLoader imageLoader;

   public OnItemClickListener listener = null;

   public Context context;

   public void setListener(OnItemClickListener listener) {
	  this.listener = listener;
   }

   public class BookCardViewHolder extends RecyclerView.ViewHolder{

	  public final ImageView cover;

	  public final TextView name;

	  public final TextView category;

	  public final TextView author;

	  /**
	   * Looks up the views once per inflated row, so binding never searches the view tree again.
	   */
	  public BookCardViewHolder(View view) {
		super(view);
		cover = (ImageView) view.findViewById(IdRes.mod5_bookcover1);
		name = (TextView) view.findViewById(IdRes.mod5_bookname1);
		category = (TextView) view.findViewById(IdRes.mod5_class1);
		author = (TextView) view.findViewById(IdRes.mod5_author1);
	  }
	}

   public BookCardAdapter(Context context,List<Bean_Book> books){
	  this.context = context;
	  this.books = books;
	  imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}

   @Override public BookCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	  View view = LayoutInflater.from(context).inflate(LayoutRes.list_two_item, parent, false);
	  BookCardViewHolder viewHolder = new BookCardViewHolder(view);
	  return viewHolder;
	}

   @Override public void onBindViewHolder(BookCardViewHolder holder, final int position) {
	  holder.name.setText(books.get(position).getBookname());
	  //副标题，状态和分类
	  holder.author.setText(books.get(position).getIsserial() + " · " + books.get(position).getClassname());
	  // The author view gets getIsserial and getClassname joined by " · ", and the category view
	  // gets the word count as BookFormat formats it.
	  holder.category.setText(BookFormat.formatWordCount(books.get(position).getWordcount()));
	  String cover = books.get(position).getImage();
	  imageLoader.displayImage(cover, holder.cover, ImageOptions.bookCoverOptions);

	  // A new listener is set on every bind and replaces the one left on a recycled row, so a
	  // click reports this row's position and not an earlier one.
	  holder.itemView.setOnClickListener(new View.OnClickListener() {
		@Override public void onClick(View v) {
		  listener.onItemClick(v, position);
		}
	  });
	}

   @Override public int getItemCount() {
	  return books.size();
	}

   public interface OnItemClickListener {
	  void onItemClick(View view, int position);
	}
  }
