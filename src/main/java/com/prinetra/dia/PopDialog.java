/*
 * Base dialog that applies the subclass's layout in the normal dialog style while it is being
 * constructed.
 */
package com.prinetra.dia;

import android.app.Dialog;
import android.content.Context;

import com.prinetra.mainapp.R;

/**
 * 弹出式对话框基类: 子类在 getLayout() 给出布局, 构造时即装入
 */
public abstract class PopDialog extends Dialog {

    public PopDialog(Context context) {
        super(context, R.style.wf_nomal_dialog);
        // This runs before any subclass field initializers, so getLayout() must not depend on
        // subclass fields.
        setContentView(getLayout());
    }

    public abstract int getLayout();
}
