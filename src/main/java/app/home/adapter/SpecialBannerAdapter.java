/*
 * Fills special_banner_item rows with a book's name and image and forwards row clicks with their
 * position to the listener set through setListener. Unlike the cover lists, the image is loaded
 * with ImageOptions.bannerOptions.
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

public class SpecialBannerAdapter extends RecyclerView.Adapter<SpecialBannerAdapter.SpecialBannerViewHolder>{

	public List<Bean_Book> books;

	public com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	public OnItemClickListener listener = null;

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public class SpecialBannerViewHolder extends RecyclerView.ViewHolder{

		public final ImageView cover;

		public final TextView name;

		public SpecialBannerViewHolder(View view) {
			super(view);
			cover = (ImageView) view.findViewById(IdRes.mod9_bookcover1);
			name = (TextView) view.findViewById(IdRes.mod9_bookname1);
		}
	}

	/**
	 * Only used to get the LayoutInflater in onCreateViewHolder.
	 */
	public Context context;

	public SpecialBannerAdapter(Context context,List<Bean_Book> books){
		this.context = context;
		this.books = books;
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}

	@Override
	public SpecialBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(LayoutRes.special_banner_item, parent, false);
		SpecialBannerViewHolder viewHolder = new SpecialBannerViewHolder(view);
		return viewHolder;
	}

	@Override public void onBindViewHolder(SpecialBannerViewHolder holder, final int position) {
		holder.name.setText(books.get(position).getBookname());
		String cover = books.get(position).getImage();
		// bannerOptions, not bookCoverOptions, sets how this image is displayed and cached by the
		// loader.
		imageLoader.displayImage(cover, holder.cover, ImageOptions.bannerOptions);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Passes the position captured at bind time; each bind replaces the listener, so
				// recycled rows report their current book.
				listener.onItemClick(v, position);
			}
		});
	}

	@Override
	public int getItemCount() {
		// There is no null check, so books must be non-null before the list is laid out.
		return books.size();
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
