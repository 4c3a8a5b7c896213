/*
 * Stores an author's profile as eight plain String fields with getters and setters, and inherits
 * status, message and page-count handling from Base_Bean. No field is checked or given a default,
 * so each getter returns null until its setter runs, and each value is stored exactly as passed.
 */
package com.prinetra.author.bean;

import com.prinetra.commont.bean.Base_Bean;

/**
 * 作者资料。
 */
public class Author_User extends Base_Bean {

	private String usernickname;
	private String truename;
	private String mail;
	private String address;
	private String idcard;
	private String qq;
	private String tel;
	/**
	 * Bean_Chapter has a field with the same name, but the two are separate values and nothing
	 * copies between them.
	 */
	private String authorintro;

	public String getUsernickname() {
		return usernickname;
	}

	public void setUsernickname(String usernickname) {
		this.usernickname = usernickname;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAuthorintro() {
		return authorintro;
	}

	public void setAuthorintro(String authorintro) {
		this.authorintro = authorintro;
	}
}
