/*
 * Holds the platform type and nickname shared by all third-party login results; the QQ, WeChat and
 * Weibo DTOs extend it, so any of them can be handled as an AccountDto.
 */
package com.prinetra.login;

/**
 * 第三方登录取得的账号信息：账号类型与昵称，各平台子类再加上各自的用户 id。
 */
public class AccountDto extends BaseDto {
	private static final long serialVersionUID = 1L;

	public enum AccountType {
		QQ_TYPE, WEIXIN_TYPE, SINA_TYPE
	}

	private AccountType type;
	private String name;

	public void setType(AccountType type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
