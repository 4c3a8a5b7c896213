/*
 * Carries a single int version number, which reads 0 until set.
 */
package com.prinetra.commont.bean;

/**
 * 隐私政策版本；也作为“已读”事件发出。
 */
public class Bean_Yinsi extends Base_Bean {

	private int version;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
