/*
 * Builds and fills a comment reply row: HTML-formatted content, author name, formatted time,
 * avatar and a rank badge that depends on the row position. createView caches the views in a Tag
 * that updateView reads back.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Reply;
import com.prinetra.mainapp.R;
import com.prinetra.utils.FormatConver;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.utils.DateLineUtils;

/**
 * Comment reply list item.
 */
public class Obtain_ViewReply extends Base_ViewObtain<Base_Bean> {

	public Obtain_ViewReply(View.OnClickListener listener) {
		super(listener);
	}

	public View createView(Base_Bean object, int position, View zhis, ViewGroup viewGroup) {
		View converView = getView(R.layout.aa_listitem_commentreply);
		Tag tag = new Tag();
		tag.title = (TextView) converView.findViewById(R.id.nomal_title);
		tag.time = (TextView) converView.findViewById(R.id.nomal_time);
		tag.author = (TextView) converView.findViewById(R.id.nomal_author);
		tag.top = (TextView) converView.findViewById(R.id.comment_top) ;
		tag.ivface = (ImageView) converView.findViewById(R.id.aa_comment_iv);
		converView.setTag(tag);
		return converView;
	}

	private class Tag {
		TextView author;
		TextView title;
		TextView time ;
		ImageView ivface ;
		TextView top ;
	}

	public void updateView(Base_Bean object, int position, View convertView) {
		Tag tag = (Tag) convertView.getTag();
		Bean_Reply reply = (Bean_Reply) object;
		tag.title.setText(FormatConver.str2htm(reply.getReplyContent()));
		tag.author.setText(reply.getReplyUserName());
		// The datetime is turned into a string by concatenation before DateLineUtils formats it.
		tag.time.setText(DateLineUtils.getDateSp(reply.getReplyDatetime() + ""));
		// Positions 0 to 2 get a highlighted badge, e.g. position 1 shows "TOP2"; from position 3
		// on the text is the one-based floor number, so position 3 shows "4楼".
		if(position < 3) {
			tag.top.setBackgroundResource(R.drawable.comment_top_bg);
			tag.top.setText("TOP" + (position+1));
			tag.top.setTextColor(convertView.getResources().getColor(R.color.WHITE));
			tag.top.setTextSize(9);
			tag.top.setPadding(6, 1, 6, 1);
		} else {
			tag.top.setBackgroundResource(R.drawable.comment_nomal_bg);
			tag.top.setText((position + 1) + "楼");
			tag.top.setTextColor(0xFFA2A9B2);
			tag.top.setTextSize(10);
			tag.top.setPadding(0, 0, 0, 0);
		}
		// Loads the avatar URL through the ImageLoader singleton with the user face display
		// options.
		ImageLoader.getInstance().displayImage(reply.getUserHand(), tag.ivface, ImageConfig.tr_user_face);
	}
}
