package org.elrivex.mini.utils;

import android.widget.Toast;

import com.nostra13.universalimageloader.commont.CommontUtil;

public class ToastUtil {

	/**
	 * 提示; isSuccess 区分成功与失败的提示
	 */
	public static void showImageToast(boolean isSuccess, String msg) {
		showToast(msg);
	}

	public static void showToast(String msg) {
		Toast.makeText(CommontUtil.getGlobeContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
