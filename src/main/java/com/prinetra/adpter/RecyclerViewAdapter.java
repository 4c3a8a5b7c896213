/*
 * Shows a mixed list of books in a RecyclerView, using three item layouts chosen by each book's
 * subtype. getItemViewType returns the subtype, onCreateViewHolder picks the layout and holder
 * class for it, and onBindViewHolder fills the holder according to its recorded type. Types one
 * and two share one layout and holder and differ only in that type two is clickable. Type three
 * shows just the intro text, which is clickable.
 */
package com.prinetra.adpter;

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
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.elrivex.mini.ui.weiget.Wf_RoundImageView;

/**
 * RecyclerView带多行type的适配器（发现-精品美文）
 *
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * item类型一，图文，无点击
	 */
	public static final int VIEW_TYPE_ONE = 0;

	/**
	 * item类型二，图文，可点击
	 */
	public static final int VIEW_TYPE_TWO = 1;

	/**
	 * item类型三，文字
	 */
	public static final int VIEW_TYPE_THREE = 2;

	/**
	 * List Adapter的数据
	 */
	public List<Bean_Book> datas = null;

	/**
	 * Keeps the given list as it is. A null list gives zero items.
	 */
	public RecyclerViewAdapter(List<Bean_Book> a) {
		datas = a;
		mImageLoader = ImageLoader.getInstance();// ImageLoader加载图片类
	}

	protected ImageLoader mImageLoader;// ImageLoader加载图片类

	public static interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * Called by the clickable types. It must be set before a clickable row is tapped.
	 */
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Subtypes 0 and 1 inflate the same layout into ViewHolderOne, and subtype 2 inflates the
		// second layout into ViewHolderTwo. A subtype outside 0 to 2 matches no case.
		switch (viewType) {
		case VIEW_TYPE_ONE:
			return new ViewHolderOne(LayoutInflater.from(parent.getContext()).inflate(R.layout.find_tabfirst_item, parent, false));

		case VIEW_TYPE_TWO:
			return new ViewHolderOne(LayoutInflater.from(parent.getContext()).inflate(R.layout.find_tabfirst_item, parent, false));

		case VIEW_TYPE_THREE:
			return new ViewHolderTwo(LayoutInflater.from(parent.getContext()).inflate(R.layout.find_tabfirst_item2, parent, false));
		}
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The switch uses the type recorded when the holder was created, so each cast below
		// matches the holder class made for that type.
		switch (holder.getItemViewType()) {
		case VIEW_TYPE_ONE:// 图文

			ViewHolderOne holderOne = (ViewHolderOne) holder;
			// The view held in authorname gets the book name and bookdia gets the intro; the
			// author name goes into author further down.
			holderOne.authorname.setText(datas.get(position).getBookname());
			holderOne.bookdia.setText(datas.get(position).getIntro());

			mImageLoader.displayImage(datas.get(position).getImage(), holderOne.image, ImageConfig.list_book_icon);
			holderOne.author.setText(datas.get(position).getAuthorname());
			// The author head URL is built from the author id by BookCls.getAuthorHeadUrl and
			// loaded with the same display options as the cover.
			mImageLoader.displayImage(BookCls.getAuthorHeadUrl(datas.get(position).getAuthorid()), holderOne.head,
					ImageConfig.list_book_icon);

			break;
		// Binds the same fields as type one, then adds the click listener.
		case VIEW_TYPE_TWO:// 图文
			ViewHolderOne holderOne2 = (ViewHolderOne) holder;
			holderOne2.authorname.setText(datas.get(position).getBookname());
			holderOne2.bookdia.setText(datas.get(position).getIntro());

			mImageLoader.displayImage(datas.get(position).getImage(), holderOne2.image, ImageConfig.list_book_icon);
			holderOne2.author.setText(datas.get(position).getAuthorname());
			mImageLoader.displayImage(BookCls.getAuthorHeadUrl(datas.get(position).getAuthorid()), holderOne2.head,
					ImageConfig.list_book_icon);
			// RecyclerView pools holders by view type, so a type-one row never reuses a holder
			// that carries this listener.
			holderOne2.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOnItemClickListener.onItemClick(v, position);

				}
			});
			break;
		case VIEW_TYPE_THREE:// 文字
			ViewHolderTwo holderTwo = (ViewHolderTwo) holder;
			// Type three puts the intro into the bookname view, and the click listener sits on
			// that text view rather than on the whole row.
			holderTwo.bookname.setText(datas.get(position).getIntro());
			holderTwo.bookname.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOnItemClickListener.onItemClick(v, position);
				}
			});

			break;
		default:
			break;
		}

	}

	@Override
	public int getItemCount() {
		// A null list counts as zero items.
		return datas != null ? datas.size() : 0;
	}

	class ViewHolderOne extends RecyclerView.ViewHolder {
		public TextView authorname, bookdia, author;

		public ImageView image;
		public Wf_RoundImageView head;

		public ViewHolderOne(View itemView) {
			super(itemView);
			AutoUtils.autoSize(itemView);// 使布局根据分辨率变化
			authorname = (TextView) itemView.findViewById(R.id.nomal_author);
			bookdia = (TextView) itemView.findViewById(R.id.nomal_author_intro);
			image = (ImageView) itemView.findViewById(R.id.tr_book_image);
			head = (Wf_RoundImageView) itemView.findViewById(R.id.find_tab_first_item_author_image);

			author = (TextView) itemView.findViewById(R.id.find_tab_first_item_author_name);
		}
	}

	class ViewHolderTwo extends RecyclerView.ViewHolder {
		public TextView bookname;

		public ViewHolderTwo(View itemView) {
			super(itemView);
			AutoUtils.autoSize(itemView);// 使布局根据分辨率变化
			bookname = (TextView) itemView.findViewById(R.id.find_author_book);
		}

	}

	@Override
	public int getItemViewType(int position) {
		// The subtype is used directly as the view type, so it has to be 0, 1 or 2 to match a case
		// in onCreateViewHolder.
		return datas.get(position).getSubtype();
	}

}
