// Small replacement for the SmartRefreshLayout library, which Maven Central does not serve.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
	RefreshLayout setOnRefreshListener(OnRefreshListener listener);

	/**
	 * Takes only ClassicsHeader; the library takes any RefreshHeader.
	 */
	RefreshLayout setRefreshHeader(ClassicsHeader header);

	/** 延迟 delayed 毫秒后结束刷新，收起头部 */
	RefreshLayout finishRefresh(int delayed);
}
