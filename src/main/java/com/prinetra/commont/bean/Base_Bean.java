/*
 * Maps the server's common reply keys onto the fields inherited from Wf_BaseBean through thin
 * delegating accessors.
 */
package com.prinetra.commont.bean;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 服务器应答 {"status":1,"message":"","result":...,"pagesize":N} 的公共部分。
 * status（也即 code）就是 wf_code，1 为成功；message 即 wf_message；pagesize 即 wf_pagesize（总页数）。
 * fastjson 通过下面的 setter 把这些键写进来。
 */
@SuppressWarnings("serial")
public class Base_Bean extends Wf_BaseBean {

	public Base_Bean() {
	}

	/**
	 * getCode and getStatus read the same inherited code, and setCode and setStatus both write it.
	 * If a reply carries both keys, the one applied last wins.
	 */
	public int getCode() {
		return getWf_code();
	}

	public void setCode(int code) {
		setWf_code(code);
	}

	public int getStatus() {
		return getWf_code();
	}

	public void setStatus(int status) {
		setWf_code(status);
	}

	public void setMessage(String message) {
		setWf_message(message);
	}

	public void setPagesize(int pagesize) {
		setWf_pagesize(pagesize);
	}
}
