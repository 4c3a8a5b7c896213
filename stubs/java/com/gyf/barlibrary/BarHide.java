// Small replacement for the ImmersionBar library, which Maven Central does not serve.
package com.gyf.barlibrary;

/** 隐藏哪一个系统栏 */
public enum BarHide {
	FLAG_HIDE_STATUS_BAR,
	FLAG_SHOW_BAR
}
