/*
 * One-button explanation dialog whose constructor type chooses which of two text views is shown.
 * Every tap on the button runs the subclass's commit() and then closes the dialog if it is still
 * open.
 */
package com.prinetra.dia;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinetra.mainapp.R;

/**
 * 说明对话框. type 1: 只有说明文字(setContent), 按钮"我知道了";
 * type 3: 说明条目(setContent2) 和去支付按钮(setCommitText)
 */
public abstract class NomalExplain_Dialog extends Dialog implements View.OnClickListener {

    TextView mContentView;
    TextView mContent2View;
    Button mCommitButton;

    public NomalExplain_Dialog(Context context, int type) {
        super(context, R.style.wf_nomal_dialog);
        setContentView(R.layout.nomalexplain_dialog);
        mContentView = (TextView) findViewById(R.id.nomalexplain_content);
        mContent2View = (TextView) findViewById(R.id.nomalexplain_content2);
        mCommitButton = (Button) findViewById(R.id.nomalexplain_commit);
        mCommitButton.setOnClickListener(this);
        // Only type 1 keeps the first text view and changes the button label. Any other value, not
        // just 3, hides the first view and keeps the second view and the layout's default button
        // text.
        if (type == 1) {
            mContent2View.setVisibility(View.GONE);
            mCommitButton.setText(R.string.nomalexplain_know);
        } else {
            mContentView.setVisibility(View.GONE);
        }
    }

    public void setContent(String content) {
        mContentView.setText(content);
    }

    public void setContent2(String content) {
        mContent2View.setText(content);
    }

    public void setCommitText(String text) {
        mCommitButton.setText(text);
    }

    @Override
    public void onClick(View v) {
        // commit() runs before dismiss, so it can still read or change the dialog.
        commit();
        if (isShowing()) dismiss();
    }

    public abstract void commit();
}
