/*
 * LinearLayoutManager subclass that only forwards the context; sizing to content comes from the
 * base class's auto-measure.
 */
package com.prinetra.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在滚动页面里的 RecyclerView 用: 高(宽)随内容撑开。
 * (LinearLayoutManager 默认自动测量: 外层不限尺寸时每一项都排出来并量进去)
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

	public FullyLinearLayoutManager(Context context) {
		super(context);
	}
}
