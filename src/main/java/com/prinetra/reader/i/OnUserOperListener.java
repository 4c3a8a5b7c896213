/*
 * Single callback a reading page fires when the user asks for the menu.
 */
package com.prinetra.reader.i;

/**
 * 阅读页上的用户操作(点击中间区域打开菜单)
 */
public interface OnUserOperListener {

	void openMenu();
}
