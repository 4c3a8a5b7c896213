package com.prinetra.dia;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.mainapp.R;

/**
 * 输入评论 / 回复 / 弹幕的对话框: 标题、输入框、发送按钮; 发送交给插件处理
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

	public interface ICommentDialogPlug {
		void onClickComment(Dialog dialog, String comment);
	}

	TextView mTitle;
	EditText mContent;
	ICommentDialogPlug mPlug;

	public CommentDialog(Activity activity) {
		super(activity, R.style.wf_nomal_dialog);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);
		mTitle = new TextView(activity);
		mContent = new EditText(activity);
		Button send = new Button(activity);
		send.setText("发送");
		send.setOnClickListener(this);
		root.addView(mTitle);
		root.addView(mContent);
		root.addView(send);
		setContentView(root);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setCommitTitle(String title) {
		mTitle.setText(title);
	}

	public void setContentHite(String hint) {
		mContent.setHint(hint);
	}

	public void addCommentDialogPlug(ICommentDialogPlug plug) {
		mPlug = plug;
	}

	@Override
	public void onClick(View v) {
		if (mPlug != null) {
			mPlug.onClickComment(this, mContent.getText().toString().trim());
		}
	}
}
