// Small replacement for the xUtils 2 DbUtils library, which Maven Central does not serve.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	/** 以调用者的类名作为 tag 输出 info 日志 */
	public static void i(String content) {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		String tag = "LogUtils";
		if (trace.length > 1) {
			String cls = trace[1].getClassName();
			tag = cls.substring(cls.lastIndexOf('.') + 1);
		}
		Log.i(tag, content);
	}
}
