/*
 * Two reply wrappers that differ only in class name; both keep result as a String, so malformed
 * inner text goes unnoticed when the reply is read and fails only at the second parse.
 */
package com.prinetra.commont.bean;

/**
 * 账户类应答：result 是 JSON 文本，由调用者再解析（Bean_User / Bean_Pay / 微信参数）。
 */
public class UserBeans {

	/**
	 * 登录、注册、绑定等的应答，result 为用户信息文本。
	 */
	@SuppressWarnings("serial")
	public static class User_LoginRes extends Base_Bean {

		private String result;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
	}

	/**
	 * 下单应答，result 为支付参数文本。
	 */
	@SuppressWarnings("serial")
	public static class Order extends Base_Bean {

		private String result;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
	}
}
