/*
 * Debug-logs a message; a String tag is used directly, and any other tag is replaced by its
 * object's simple class name.
 */
package com.prinetra.reader.log;

import android.util.Log;

public class Wf_Loger {

	/**
	 * tag 为对象时用它的类名
	 */
	public static void LogD(Object tag, String msg) {
		// A null tag throws NullPointerException at getClass, while a null msg is logged as
		// "null".
		Log.d(tag instanceof String ? (String) tag : tag.getClass().getSimpleName(), String.valueOf(msg));
	}
}
