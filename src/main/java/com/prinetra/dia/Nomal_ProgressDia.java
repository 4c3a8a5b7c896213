/*
 * Full-screen progress dialog. The constructor inflates the progress layout, stretches the window
 * over the whole screen with the status bar hidden, and, when the dialog is cancelable, lets a tap
 * on the content container cancel it. setTitle changes the caption text.
 */
package com.prinetra.dia;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.prinetra.mainapp.R;

/**
 * 全屏进度对话框
 */
public class Nomal_ProgressDia extends Dialog {

    TextView mTitleView;

    public Nomal_ProgressDia(Context context) {
        // Defaults to the full-screen style and to being cancelable.
        this(context, R.style.wf_fullsreen_dialog);
    }

    public Nomal_ProgressDia(Context context, int themeResId) {
        this(context, themeResId,true);
    }

    public Nomal_ProgressDia(Context context, int themeResId, boolean cancelable) {
        this(context, themeResId,cancelable,null);
    }
    public Nomal_ProgressDia(Context context, boolean cancelable,
                             OnCancelListener cancelListener) {
        this(context, 0,cancelable,cancelListener);
    }
    public Nomal_ProgressDia(Context context, int themeResId, boolean cancelable,
                             OnCancelListener cancelListener) {
        super(context, themeResId);
        if (cancelListener!=null){
            setOnCancelListener(cancelListener);
        }
        setCancelable(cancelable);
        setContentView(R.layout.wy_base_dialog_progress);
        // -1, -1 is MATCH_PARENT in both directions, and FLAG_FULLSCREEN hides the status bar.
        getWindow().setLayout(-1,-1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mTitleView = (TextView) findViewById(R.id.xm_dialog_title);
        // Only cancelable dialogs get the tap-to-cancel handler; a non-cancelable one ignores taps
        // on the container.
        if(cancelable) {
            findViewById(R.id.xm_compat_item_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        }
    }

    public void setTitle(String titleString) {
        if(mTitleView!=null){
            mTitleView.setText(titleString);
        }
    }


}
