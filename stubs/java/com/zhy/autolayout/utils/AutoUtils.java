// Small replacement for the AutoLayout library, which Maven Central does not serve.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

	/**
	 * The library scales a view's px sizes from a design size declared in the manifest meta-data;
	 * the app declares no design size and its layouts are written in dp, so sizes are left as
	 * they are.
	 */
	public static void autoSize(View view) {
	}
}
