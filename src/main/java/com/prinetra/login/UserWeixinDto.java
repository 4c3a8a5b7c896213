/*
 * Adds the WeChat openid and unionid to the AccountDto fields; both are plain strings, stored and
 * returned without checks.
 */
package com.prinetra.login;

/**
 * 微信登录：openid 与 unionid。
 */
public class UserWeixinDto extends AccountDto {
	private static final long serialVersionUID = 1L;

	private String openid;
	private String unionid;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}
}
