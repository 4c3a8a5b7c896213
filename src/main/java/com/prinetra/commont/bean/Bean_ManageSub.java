/*
 * Holds two platform flags and two texts for the renewal-management view. isios and iswechat are
 * independent, so they can both be true or both be false.
 */
package com.prinetra.commont.bean;

/**
 * 自动续费管理信息。
 */
public class Bean_ManageSub extends Base_Bean {

	private boolean isios;
	private boolean iswechat;
	private String autotitle;
	private String autodesc;

	/**
	 * Because the getter is named isIsios, the bean property is isios, which matches setIsios.
	 * isIswechat follows the same pattern.
	 */
	public boolean isIsios() {
		return isios;
	}

	public void setIsios(boolean isios) {
		this.isios = isios;
	}

	public boolean isIswechat() {
		return iswechat;
	}

	public void setIswechat(boolean iswechat) {
		this.iswechat = iswechat;
	}

	public String getAutotitle() {
		return autotitle;
	}

	public void setAutotitle(String autotitle) {
		this.autotitle = autotitle;
	}

	public String getAutodesc() {
		return autodesc;
	}

	public void setAutodesc(String autodesc) {
		this.autodesc = autodesc;
	}
}
