/*
 * String codes for statistics reporting. The first group names top-level sections and the second
 * names items on the "me" page. Both groups reuse "1" to "5", so a code only has meaning together
 * with its group.
 */
package com.prinetra.commont;

/**
 * 数据统计标识
 *
 */
public class Statistics_Enume {
	public static final String SELF="1";
	public static final String FIND="2";
	public static final String CLASS="3";
	public static final String ME="4";
	public static final String SEARCH="5";
	
	//me
	public static final String ME_READ="1";//阅读历史
	public static final String ME_SHARE="2";
	public static final String ME_SIGIN="3";//签到
	public static final String ME_RECHARGE="4";//充值
	public static final String ME_CONSUME="5";//消费记录
	public static final String ME_GIVE="6";//赠送记录
	public static final String ME_KEFU="7";//客服
	public static final String ME_PAY="8";//付费须知
	public static final String ME_ABOUT="9";//关于
}
