/*
 * Confirmation dialog with a title, a message and two buttons, for subclasses that supply
 * commit(). Tapping the confirm button runs commit() and then closes the dialog, and tapping the
 * other button cancels it. Callers set the texts with setTitle and setContent, and
 * hintCommitButton turns it into a one-button notice.
 */
package com.prinetra.dia;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinetra.mainapp.R;

/**
 * 关闭自动续费的确认框; 默认文字是关闭微信自动扣费
 */
public abstract class BaoyueCancel_Dialog extends Dialog implements View.OnClickListener {

    TextView mTitleView;
    TextView mContentView;
    Button mCommitButton;
    Button mCancelButton;

    public BaoyueCancel_Dialog(Context context) {
        super(context, R.style.wf_nomal_dialog);
        // The layout has to be set before the findViewById calls below. Otherwise they return null
        // and the setOnClickListener calls throw.
        setContentView(R.layout.baoyuecancel_dialog);
        mTitleView = (TextView) findViewById(R.id.baoyuecancel_title);
        mContentView = (TextView) findViewById(R.id.baoyuecancel_content);
        mCommitButton = (Button) findViewById(R.id.baoyuecancel_commit);
        mCancelButton = (Button) findViewById(R.id.baoyuecancel_cancel);
        mCommitButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setContent(String content) {
        mContentView.setText(content);
    }

    /**
     * 只留一个按钮: 藏起取消, 提交按钮换成给定文字
     */
    public void hintCommitButton(String text) {
        mCancelButton.setVisibility(View.GONE);
        mCommitButton.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.baoyuecancel_commit) {
            commit();
            // commit() can close the dialog itself, so dismiss runs only if the dialog is still
            // showing.
            if (isShowing()) dismiss();
        } else {
            // Any click other than the commit button goes through cancel(), which also fires a
            // cancel listener, just as the back key does.
            cancel();
        }
    }

    public abstract void commit();
}
