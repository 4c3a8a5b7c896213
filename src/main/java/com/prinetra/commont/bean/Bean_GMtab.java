/*
 * Pairs each payment channel's list of tiers with one description string, and all four fields are
 * null until set. The tier lists have the same names and element type as those in BaoyueStatus.
 */
package com.prinetra.commont.bean;

import java.util.List;

/**
 * 充值页配置（GetPayClient 的 android 文本解析而来）。
 */
public class Bean_GMtab extends Base_Bean {

	private List<Bean_GiveMoney> wechat;
	private List<Bean_GiveMoney> alipay;
	/**
	 * There is one description per channel, not one per tier.
	 */
	private String wechatdescription;
	private String alipaydescription;

	public List<Bean_GiveMoney> getWechat() {
		return wechat;
	}

	public void setWechat(List<Bean_GiveMoney> wechat) {
		this.wechat = wechat;
	}

	public List<Bean_GiveMoney> getAlipay() {
		return alipay;
	}

	public void setAlipay(List<Bean_GiveMoney> alipay) {
		this.alipay = alipay;
	}

	public String getWechatdescription() {
		return wechatdescription;
	}

	public void setWechatdescription(String wechatdescription) {
		this.wechatdescription = wechatdescription;
	}

	public String getAlipaydescription() {
		return alipaydescription;
	}

	public void setAlipaydescription(String alipaydescription) {
		this.alipaydescription = alipaydescription;
	}
}
