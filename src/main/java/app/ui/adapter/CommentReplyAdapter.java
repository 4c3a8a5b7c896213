/*
 * Builds and fills rows of a list of replies to a book comment. getView inflates a new row and
 * stores a CommentReplyViewHolder as the tag. bindView casts the data to Bean_Reply and fills the
 * holder's views. It also styles a rank label by list position: the first three rows get a
 * highlighted TOP badge, and later rows show a floor number.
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
import com.prinetra.commont.bean.Bean_Reply;
import ui.base.BaseItemAdapter;
import util.common.DateUtils;

/**
 * 书评回复列表适配器
 */
public class CommentReplyAdapter extends BaseItemAdapter<Base_Bean> {

	public CommentReplyAdapter(View.OnClickListener clickListener) {
		super(clickListener);
	}

	@Override
	public View getView(Base_Bean data, int position, View view, ViewGroup parent) {
		view = inflate2(R.layout.aa_listitem_commentreply);
		
		CommentReplyViewHolder holder = new CommentReplyViewHolder();
		holder.titleView = (TextView) view.findViewById(R.id.nomal_title);
		holder.timeView = (TextView) view.findViewById(R.id.nomal_time);
		holder.authorView = (TextView) view.findViewById(R.id.nomal_author);
		holder.topView = (TextView) view.findViewById(R.id.comment_top);
		holder.avatarView = (ImageView) view.findViewById(R.id.aa_comment_iv);
		
		view.setTag(holder);
		
		return view;
	}

	@Override
	public void bindView(Base_Bean data, int position, View view) {
		CommentReplyViewHolder holder = (CommentReplyViewHolder) view.getTag();
		
		// Assumes each row's data is a Bean_Reply.
		Bean_Reply replyCommentBean = (Bean_Reply) data;
		holder.titleView.setText(StringUtil.formatText(replyCommentBean.getReplyContent()));
		holder.authorView.setText(replyCommentBean.getReplyUserName());
		holder.timeView.setText(DateUtils.formatDate(String.valueOf(replyCommentBean.getReplyDatetime())));

		// 热门回复
		if (position < 3) {
			// Each branch sets background, text, color, size and padding, so a view bound in one
			// style never keeps settings from the other.
			holder.topView.setBackgroundResource(R.drawable.comment_top_bg);
			String topNumber = "TOP" + (position +1);
			holder.topView.setText(topNumber);
			holder.topView.setTextColor(view.getResources().getColor(
					R.color.WHITE));
			holder.topView.setTextSize(9.0f);
			// Padding values are in pixels, and text sizes use TextView's default scaled-pixel
			// unit.
			holder.topView.setPadding(6, 1, 6, 1);
		} else { // 普通回复
			holder.topView
					.setBackgroundResource(R.drawable.comment_nomal_bg);
			String topNumber = (position+1) + "楼";
			holder.topView.setText(topNumber);
			// Ordinary floor labels use a fixed opaque gray instead of a color resource.
			holder.topView.setTextColor(0xffa2a9b2);
			holder.topView.setTextSize(10.0f);
			holder.topView.setPadding(0, 0, 0, 0);
		}
		
		// 显示头像
		ImageLoader.getInstance().display(replyCommentBean.getUserHand(), holder.avatarView, ImageOptions.avatarOptions);
	}

	public class CommentReplyViewHolder {
		public TextView titleView;

		// 时间标签
		public TextView timeView;

		// 作者标签
		public TextView authorView;

		// top标签
		public TextView topView;

		// 头像
		public ImageView avatarView;

	}

}
