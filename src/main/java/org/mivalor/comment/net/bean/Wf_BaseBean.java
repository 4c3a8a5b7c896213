/*
 * Serializable holder of the common reply fields, with plain getters and setters; isSucess reads
 * only wf_code.
 */
package org.mivalor.comment.net.bean;

import java.io.Serializable;

/**
 * 所有网络应答和列表行的基类。
 * wf_code 为 1 时请求成功；一个没有收到应答的 bean（请求失败时 Wf_NomaBeanDefault 返回的
 * new Wf_BaseBean()）保持 Integer.MAX_VALUE，PayHelper 据此提示“连接超时”。
 * wf_type 是列表适配器的行类型，wf_pagesize 是列表的总页数。
 */
@SuppressWarnings("serial")
public class Wf_BaseBean implements Serializable {

	/**
	 * Starts at Integer.MAX_VALUE, so isSucess stays false until a reply sets 1.
	 */
	private int wf_code = Integer.MAX_VALUE;
	private String wf_message;
	private int wf_request_id;
	/**
	 * Defaults to 0, the key whose row the multi-type adapter falls back to.
	 */
	private int wf_type;
	private int wf_pagesize;

	public Wf_BaseBean() {
	}

	public boolean isSucess() {
		return wf_code == 1;
	}

	public int getWf_code() {
		return wf_code;
	}

	public void setWf_code(int wf_code) {
		this.wf_code = wf_code;
	}

	public String getWf_message() {
		return wf_message;
	}

	public void setWf_message(String wf_message) {
		this.wf_message = wf_message;
	}

	/**
	 * 服务器的提示文字；没有应答时为 null。
	 */
	public String getMessage() {
		// Reads the same field as getWf_message.
		return wf_message;
	}

	public void setWf_request_id(int wf_request_id) {
		this.wf_request_id = wf_request_id;
	}

	public int getWf_type() {
		return wf_type;
	}

	public void setWf_type(int wf_type) {
		this.wf_type = wf_type;
	}

	public int getWf_pagesize() {
		return wf_pagesize;
	}

	public void setWf_pagesize(int wf_pagesize) {
		this.wf_pagesize = wf_pagesize;
	}
}
