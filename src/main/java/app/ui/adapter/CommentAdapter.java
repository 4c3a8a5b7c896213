/*
 * Builds and fills rows of a book-comment list. getView inflates a new row, looks up its child
 * views into a CommentViewHolder and stores that holder as the view tag. bindView casts the data
 * to Bean_Comment and fills the holder's views. The reply area is bound to the shared click
 * listener, and the comment is tagged onto it so the listener knows which comment was tapped.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.image.ImageLoader;
import app.image.options.ImageOptions;
import app.ui.res.R;
import app.util.StringUtil;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Comment;
import ui.base.BaseItemAdapter;
import util.common.DateUtils;

/**
 * 书评列表适配器
 */
public class CommentAdapter extends BaseItemAdapter<Base_Bean> {

	public CommentAdapter(View.OnClickListener clickListener) {
		super(clickListener);
	}

	@Override
	public View getView(Base_Bean data, int position, View view, ViewGroup parent) {
		// Inflates a new layout on every call; the passed-in view is not reused.
		view = inflate2(R.layout.tr_listitem_bookcomment);

		CommentViewHolder holder = new CommentViewHolder();
		holder.replyLayout = view.findViewById(R.id.aa_comment_reply_ll);
		// The shared click listener receives taps on the reply area of every row.
		holder.replyLayout.setOnClickListener(clickListener);
		
		holder.titleView = (TextView) view.findViewById(R.id.nomal_title);
		holder.timeView = (TextView) view.findViewById(R.id.nomal_time);
		holder.authorView = (TextView) view.findViewById(R.id.nomal_author);
		holder.avatarView = (ImageView) view.findViewById(R.id.aa_comment_iv);
		holder.replyCountView = (TextView) view.findViewById(R.id.aa_comment_reply);
		holder.dividerView = view.findViewById(R.id.comment_line);

		view.setTag(holder);

		return view;
	}

	@Override
	public void bindView(Base_Bean data, int position, View view) {
		CommentViewHolder holder = (CommentViewHolder) view
				.getTag();

		Bean_Comment topicCommentBean = (Bean_Comment) data;
		// Tagging the reply area with the comment lets the shared listener identify which comment
		// was tapped.
		holder.replyLayout.setTag(topicCommentBean);
		holder.titleView.setText(StringUtil.formatText(topicCommentBean.getCmtContent()));
		holder.authorView.setText(topicCommentBean.getUserName());
		// The creation time is turned into a string before DateUtils formats it.
		holder.timeView.setText(DateUtils.formatDate(String.valueOf(topicCommentBean.getCreatDatetime())));
		// Appends the label to the count, e.g. 3 gives "3回复".
		holder.replyCountView.setText(topicCommentBean.getReplyCount() + "回复");
		
		// 隐藏底部线条
		if (topicCommentBean.isUnLine()) {
			// The divider is only ever hidden here; nothing in this adapter shows it again.
			holder.dividerView.setVisibility(View.GONE);
		}
		
		// 显示头像
		ImageLoader.getInstance().display(topicCommentBean.getUserHand(), holder.avatarView, ImageOptions.avatarOptions);
	}

	public class CommentViewHolder {
		// 评论内容
		public TextView titleView;

		// 时间标签
		public TextView timeView;

		// 作者标签
		public TextView authorView;

		// 底部分割线
		public View dividerView;

		// 头像
		public ImageView avatarView;

		// 回复数目
		public TextView replyCountView;

		// 回复主题的布局
		public View replyLayout;
	}

}
