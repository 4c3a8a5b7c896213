/*
 * Builds a topic row that shows only the first book of a Bean_HomeList. getView inflates the row,
 * attaches the shared click listener to the cover and sizes it from the screen width. bindView
 * loads the first book's cover and name, and tags the cover with the whole topic so the listener
 * can find it.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.env.AppContext;
import app.image.options.ImageOptions;
import app.ui.res.R;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import java.util.List;
import ui.base.BaseItemAdapter;

public class TopicAdapter extends BaseItemAdapter<Base_Bean> {

	public TopicAdapter(View.OnClickListener clickListener) {
		super(clickListener);
	}

	@Override
	public View getView(Base_Bean data, int position, View view, ViewGroup parent) {
		view = inflate2(R.layout.find_topic_down_item);
		
		TopicViewHolder holder = new TopicViewHolder();
		
		holder.bookNameView = (TextView) view.findViewById(R.id.find_up_bookname);
		holder.coverView = (ImageView) view.findViewById(R.id.find_up_pic);
		// Only the cover image is clickable in this row.
		holder.coverView.setOnClickListener(clickListener);

		// 封面高度取屏幕宽度减去60后的四分之一
		int imgWidth = (AppContext.getScreenWidth() - 60) / 4;
		// Only the height is set: on a 1080-pixel-wide screen it becomes (1080 - 60) / 4 = 255.
		holder.coverView.getLayoutParams().height = imgWidth;

		view.setTag(holder);
		
		return view;
	}

	@Override
	public void bindView(Base_Bean data, int position, View view) {
		TopicViewHolder holder = (TopicViewHolder)  view.getTag();
		
		Bean_HomeList bannerTaggleBean = (Bean_HomeList) data;
		List<Bean_Book> bannerBookBeanAraryList = bannerTaggleBean
				.getTr_booklist();

		// 设置第一格的内容
		config.display(bannerBookBeanAraryList.get(0).getImage(), holder.coverView, ImageOptions.zhuantiOptions);
		// The cover's tag carries the whole topic, not the single book it shows.
		holder.coverView.setTag(bannerTaggleBean);
		setTextOrEmpty(holder.bookNameView, bannerBookBeanAraryList.get(0).getBookname());
	}

	public class TopicViewHolder {
		
		/**
		 * 书名
		 */
		public TextView bookNameView;
		
		/**
		 * 图标
		 */
		public ImageView coverView;
		
	}

}
