/*
 * Text input dialog docked at the bottom of the screen. Tapping send hands the dialog and its
 * current text to the one registered plug, which decides whether to close it. With no plug set,
 * send does nothing, and every dismiss empties the input.
 */
package com.prinetra.dia;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetra.mainapp.R;

/**
 * 评论/回复/弹幕输入框: 点发送把输入的文字交给插件, 是否关闭由插件决定
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    public interface ICommentDialogPlug {
        void onClickComment(Dialog dialog, String content);
    }

    TextView mTitleView;
    EditText mContentView;
    ICommentDialogPlug mPlug;

    public CommentDialog(Context context) {
        super(context, R.style.wf_fullsreen_dialog);
        setContentView(R.layout.comment_dialog);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window is full width and only as
        // tall as its content. It is pinned to the bottom, shows the keyboard on open, and resizes
        // above the keyboard.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mTitleView = (TextView) findViewById(R.id.comment_dialog_title);
        mContentView = (EditText) findViewById(R.id.comment_dialog_content);
        findViewById(R.id.comment_dialog_send).setOnClickListener(this);
    }

    public void setCommitTitle(String title) {
        mTitleView.setText(title);
    }

    public void setContentHite(String hint) {
        mContentView.setHint(hint);
    }

    /**
     * 只保留一个插件, 再次设置即替换
     */
    public void addCommentDialogPlug(ICommentDialogPlug plug) {
        mPlug = plug;
    }

    @Override
    public void onClick(View v) {
        if (mPlug != null) {
            // The plug gets the dialog itself so it can call dismiss once the text is handled, and
            // that dismiss also clears the input.
            mPlug.onClickComment(this, mContentView.getText().toString());
        }
    }

    /**
     * 关闭后清空输入, 下次打开是空白的
     */
    @Override
    public void dismiss() {
        mContentView.setText("");
        super.dismiss();
    }
}
