/*
 * Holds the signed-in user's identity and display fields, all as strings with plain accessors and
 * no checks.
 */
package com.prinetra.commont.bean;

/**
 * 登录用户（User_LoginRes 的 result 文本解析而来，存于设置中）。
 */
public class Bean_User extends Base_Bean {

	private String userid;
	private String openid;
	/**
	 * Passed around unchanged with the other fields; this class neither refreshes nor clears it.
	 */
	private String token;
	private String username;
	private String pic;
	/**
	 * newuser and userpoint are strings rather than a boolean and a number, so callers compare
	 * text or parse before using them.
	 */
	private String newuser;
	private String userpoint;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getNewuser() {
		return newuser;
	}

	public void setNewuser(String newuser) {
		this.newuser = newuser;
	}

	public String getUserpoint() {
		return userpoint;
	}

	public void setUserpoint(String userpoint) {
		this.userpoint = userpoint;
	}
}
