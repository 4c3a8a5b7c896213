// Small replacement for the ConvenientBanner library, which Maven Central does not serve.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** 一页的视图：createView 建视图，UpdateUI 把第 position 项数据放进去 */
public interface Holder<T> {
	View createView(Context context);

	void UpdateUI(Context context, int position, T data);
}
