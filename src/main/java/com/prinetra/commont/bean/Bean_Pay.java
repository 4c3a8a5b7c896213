/*
 * Carries four order parameters as strings with plain accessors; nothing here validates or
 * combines them, so building any request from them is left to the code that reads these fields.
 */
package com.prinetra.commont.bean;

/**
 * 支付宝下单参数（UserBeans.Order 的 result 文本解析而来）。
 */
public class Bean_Pay extends Base_Bean {

	private String appid;
	/**
	 * Kept as one string, so any structure inside it stays unparsed in this class.
	 */
	private String biz_content;
	private String notify_url;
	private String timestamp;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getBiz_content() {
		return biz_content;
	}

	public void setBiz_content(String biz_content) {
		this.biz_content = biz_content;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
