/*
 * Fills a list with book rows, one row per Bean_Book, showing its cover, author face, title,
 * intro, author name, class name, serial status and word count. getView inflates the row layout
 * only when no recycled view is passed in. It then caches the row's child views in a ViewHolder
 * kept as the view's tag and scales the row with AutoUtils. Later calls take the holder back from
 * the tag and only rebind data. Both images are loaded through the shared ImageLoader singleton.
 */
package com.prinetra.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.mainapp.R;
import com.prinetra.reader.commont.BookCls;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class FindLeftViewAdapter extends BaseAdapter {

	Context context;
	List<Bean_Book> books;
	protected ImageLoader mImageLoader;

	public FindLeftViewAdapter(List<Bean_Book> books, Context context) {
		this.books = books;
		this.context = context;
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the count is 0; getItem and getView index the list
		// without this check.
		if (books != null)
			return books.size();

		return 0;
	}

	@Override
	public Object getItem(int position) {

		return books.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {

			// Inflated with no parent, so the root's layout_ attributes in the XML are not applied
			// as layout params.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.find_left_bookitem, null);

			holder = new ViewHolder();

			holder.bookicon = (ImageView) convertView
					.findViewById(R.id.tr_book_image);

			holder.booktitle = (TextView) convertView
					.findViewById(R.id.nomal_title);
			holder.bookdia = (TextView) convertView
					.findViewById(R.id.nomal_dia);

			holder.author = (TextView) convertView
					.findViewById(R.id.nomal_author);

			holder.cata = (TextView) convertView.findViewById(R.id.nomal_cate);

			holder.status = (TextView) convertView
					.findViewById(R.id.nomal_status);
			holder.wordscout = (TextView) convertView
					.findViewById(R.id.nomal_wordscount);
			holder.authorface = (ImageView) convertView
					.findViewById(R.id.aa_bookshop_person);
			holder.nomal_contain_inner = convertView.findViewById(R.id.nomal_contain_inner);

			// The tag is what the recycle branch casts back to a ViewHolder; autoSize runs only
			// here because a reused view was already scaled when it was first inflated.
			convertView.setTag(holder);
			AutoUtils.autoSize(convertView);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		// Every field is rebound on each call, since a recycled row still shows the previous book
		// until overwritten.
		mImageLoader.displayImage(books.get(position).getImage(),
				holder.bookicon, ImageConfig.list_book_icon);
		// The author face URL is built by BookCls from the author id rather than read from the
		// bean.
		mImageLoader.displayImage(
				BookCls.getAuthorHeadUrl(books.get(position).getAuthorid()),
				holder.authorface, ImageConfig.tr_user_face);
		holder.booktitle.setText(books.get(position).getBookname());

		holder.bookdia.setText(books.get(position).getIntro());

		holder.author.setText(books.get(position).getAuthorname());

		holder.cata.setText(books.get(position).getClassname());

		// BookCls writes the serial status straight into the TextView instead of returning text.
		BookCls.getStatus(books.get(position).getIsserial(), holder.status);

		holder.wordscout.setText(BookCls.getCounts(books.get(position)
				.getWordcount()));
		return convertView;
	}

	class ViewHolder {
		TextView booktitle, bookdia, author, cata, status, wordscout;
		ImageView bookicon;
		ImageView authorface;
		View nomal_contain_inner;
	}

}
