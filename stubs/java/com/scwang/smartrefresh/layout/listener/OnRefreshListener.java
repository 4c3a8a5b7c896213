// Small replacement for the SmartRefreshLayout library, which Maven Central does not serve.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
	void onRefresh(RefreshLayout refreshlayout);
}
