/*
 * Holds one global path setting that other code reads; it is null until assigned.
 */
package com.mini.app.commont;

public class Constant {
	/**
	 * 接口 JSON 缓存目录, 以 / 结尾; SDK 初始化时设为 CachePaths.jsonPath
	 */
	public static String JSONPATH = null;
}
