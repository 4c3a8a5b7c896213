// Small replacement for the SmartRefreshLayout library, which Maven Central does not serve.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** 下拉刷新的头部：一行文字显示当前状态 */
public class ClassicsHeader extends TextView {
	public static final String REFRESH_HEADER_PULLING = "下拉可以刷新";
	public static final String REFRESH_HEADER_RELEASE = "释放立即刷新";
	public static final String REFRESH_HEADER_REFRESHING = "正在刷新...";
	public static final String REFRESH_HEADER_FINISH = "刷新完成";

	public ClassicsHeader(Context context) {
		this(context, null);
	}

	public ClassicsHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		int padding = (int) (20 * getResources().getDisplayMetrics().density);
		setPadding(0, padding, 0, padding);
		setGravity(Gravity.CENTER);
		// The text never changes here; the library's header updates it with each refresh state.
		setText(REFRESH_HEADER_PULLING);
	}
}
