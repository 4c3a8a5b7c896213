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

import java.util.List;

/**
 * Fills a list with compact book cells, each showing only a cover and a title taken from a
 * Bean_Book. It uses the same ViewHolder recycling as the left-hand list: it inflates and caches
 * views when convertView is null and reads the holder back from the tag otherwise. Unlike that
 * list, the cell is not passed through AutoUtils.
 */
public class FindRightViewAdapter extends BaseAdapter {

	Context context;
	List<Bean_Book> books;
	protected ImageLoader mImageLoader;

	public FindRightViewAdapter(List<Bean_Book> books, Context context) {
		this.books = books;
		this.context = context;
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// A null list yields a count of 0, so no rows are requested.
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

			// Inflated without a parent, so the root's XML layout params are dropped.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.find_rightbook, null);

			holder = new ViewHolder();

			holder.bookicon = (ImageView) convertView
					.findViewById(R.id.tr_book_image);

			holder.booktitle = (TextView) convertView
					.findViewById(R.id.nomal_title);

			holder.nomal_contain_inner = convertView.findViewById(R.id.nomal_contain_inner);

			// Storing the holder on the view lets the else branch reuse it without further
			// findViewById calls.
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		// Cover and title are set on every call so that a recycled cell never keeps the last
		// book's data.
		mImageLoader.displayImage(books.get(position).getImage(),
				holder.bookicon, ImageConfig.list_book_icon);
		holder.booktitle.setText(books.get(position).getBookname());

		return convertView;
	}

	class ViewHolder {
		TextView booktitle;
		ImageView bookicon;
		View nomal_contain_inner;
	}

}
