// Small replacement for the ConvenientBanner library, which Maven Central does not serve.
package com.bigkoo.convenientbanner.holder;

/** 每一页调用一次，生成该页的 Holder */
public interface CBViewHolderCreator<VH extends Holder> {
	VH createHolder();
}
