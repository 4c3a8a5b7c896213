/*
 * Adds the Weibo uid to the type and nickname kept by AccountDto.
 */
package com.prinetra.login;

/**
 * 微博登录：uid。
 */
public class UserSinaDto extends AccountDto {
	private static final long serialVersionUID = 1L;

	private String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
