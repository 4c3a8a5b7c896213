/*
 * Builds and fills one comment row: createView caches the content, author, time, reply-count,
 * avatar and divider views in a Tag and routes clicks on the reply area to the shared listener,
 * and updateView binds a Bean_Comment into them.
 */
package com.prinetra.apt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Comment;
import com.prinetra.mainapp.R;
import com.prinetra.utils.FormatConver;

import org.elrivex.mini.ui.Base_ViewObtain;
import org.elrivex.mini.utils.DateLineUtils;

public class Obtain_ViewComment extends Base_ViewObtain<Base_Bean> {

  public Obtain_ViewComment(View.OnClickListener listener) {
    super(listener);

  }

  @Override
  public View createView(Base_Bean bean, int position, View view, ViewGroup viewGroup) {
    view = getView(R.layout.tr_listitem_bookcomment);

    Tag tag = new Tag();
    tag.inner = (View) view.findViewById(R.id.aa_comment_reply_ll);
    tag.inner.setOnClickListener(mListener);
    tag.title = (TextView) view.findViewById(R.id.nomal_title);
    tag.time = (TextView) view.findViewById(R.id.nomal_time);
    tag.author = (TextView) view.findViewById(R.id.nomal_author);
    tag.ivface = (ImageView) view.findViewById(R.id.aa_comment_iv);
    tag.replay = (TextView) view.findViewById(R.id.aa_comment_reply);
    tag.commentline = view.findViewById(R.id.comment_line);
    view.setTag(tag);
    return view;
  }

  @Override
  public void updateView(Base_Bean bean, int position, View view) {
    Tag tag = (Tag) view.getTag();
    Bean_Comment item = (Bean_Comment) bean;
    // The reply area carries the comment so the click listener can tell which comment was tapped.
    tag.inner.setTag(item);

    // The comment content goes through FormatConver.str2htm before display rather than being set
    // as plain text.
    tag.title.setText(FormatConver.str2htm(item.getCmtContent()));
    tag.author.setText(item.getUserName());
    // The creation time is turned into a string before DateLineUtils formats it.
    tag.time.setText(DateLineUtils.getDateSp(String.valueOf(item.getCreatDatetime())));
    // The reply count is followed by the reply label; e.g. a count of 3 shows "3回复".
    tag.replay.setText(item.getReplyCount() + "回复");

    // The divider is hidden only for comments flagged by isUnLine.
    if (item.isUnLine()) {
      tag.commentline.setVisibility(View.GONE);
    }
    // The avatar is loaded through the ImageLoader singleton with the user-face display options.
    ImageLoader.getInstance().displayImage(item.getUserHand(), tag.ivface, ImageConfig.tr_user_face);

  
  }

  private class Tag {
    View inner;
    TextView title;
    TextView author;
    TextView time;
    TextView replay;
    ImageView ivface;
    View commentline;
  }

}
