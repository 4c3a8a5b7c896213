/*
 * StaggeredGridLayoutManager that turns off its own vertical scrolling; the constructor passes
 * only span count and orientation.
 */
package com.prinetra.utils;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 放在列表行/滚动页面里的瀑布流: 高度随内容撑开, 自己不再纵向滚动
 */
public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

	public MyStaggeredGridLayoutManager(int spanCount, int orientation, Context context) {
		super(spanCount, orientation);
	}

	@Override
	public boolean canScrollVertically() {
		// False means the RecyclerView never scrolls vertically itself, so vertical drags go to
		// the enclosing scroller.
		return false;
	}
}
