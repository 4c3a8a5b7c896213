/*
 * Callbacks that a third-party login flow raises at each stage, each one tagged with the account
 * type involved.
 */
package com.prinetra.login;

public interface LoginListener {
	public void startLogin(AccountDto.AccountType type);

	public void errorLogin(AccountDto.AccountType type);

	public void accreditSucceed(AccountDto.AccountType type,AccountDto dto);

	public void loginInfo(AccountDto.AccountType type,AccountDto dto);

	public void startLoginInfo(AccountDto.AccountType type);
}
