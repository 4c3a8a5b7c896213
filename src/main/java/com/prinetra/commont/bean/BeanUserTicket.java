/*
 * Wraps one int count inside a nested result object, mirroring how the reply nests it.
 */
package com.prinetra.commont.bean;

/**
 * 用户的守护票（月票）数：{"result":{"userticket":N}}。
 */
@SuppressWarnings("serial")
public class BeanUserTicket extends Base_Bean {

	/**
	 * This stays null until set, so getResult().getUserticket() throws if the reply had no result.
	 * An absent userticket reads 0.
	 */
	private ResultBean result;

	public ResultBean getResult() {
		return result;
	}

	public void setResult(ResultBean result) {
		this.result = result;
	}

	public static class ResultBean extends Base_Bean {

		private int userticket;

		public int getUserticket() {
			return userticket;
		}

		public void setUserticket(int userticket) {
			this.userticket = userticket;
		}
	}
}
