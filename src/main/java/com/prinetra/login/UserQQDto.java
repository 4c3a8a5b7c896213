/*
 * Adds the QQ openid to the type and nickname kept by AccountDto.
 */
package com.prinetra.login;

/**
 * QQ 登录：openid。
 */
public class UserQQDto extends AccountDto {
	private static final long serialVersionUID = 1L;

	private String openid;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}
}
