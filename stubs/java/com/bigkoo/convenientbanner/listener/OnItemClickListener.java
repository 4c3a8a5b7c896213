// Small replacement for the ConvenientBanner library, which Maven Central does not serve.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
	void onItemClick(int position);
}
