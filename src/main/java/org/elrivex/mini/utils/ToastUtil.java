/*
 * Shows short toasts from any thread, using the app-wide context from
 * CommontUtil.getGlobeContext().
 */
package org.elrivex.mini.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nostra13.universalimageloader.commont.CommontUtil;

public class ToastUtil {

	/**
	 * 提示; isSuccess 区分成功与失败的提示
	 */
	public static void showImageToast(boolean isSuccess, String msg) {
		showToast(msg);
	}

	/** 下载、导入线程里也会调用：不在主线程时转到主线程再弹出 */
	public static void showToast(final String msg) {
		// Off the main thread the toast is posted to the main looper, because a toast needs a
		// looper on the thread that creates it.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(CommontUtil.getGlobeContext(), msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(CommontUtil.getGlobeContext(), msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
