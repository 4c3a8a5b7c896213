package com.prinetra.dia;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.prinetra.mainapp.R;

/**
 * 弹出框基类: 内容布局由子类的 getLayout() 给出, 宽度铺满屏幕
 */
public abstract class PopDialog extends Dialog {

	public PopDialog(Context context) {
		super(context, R.style.wf_nomal_dialog);
		setContentView(getLayout());
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public abstract int getLayout();
}
