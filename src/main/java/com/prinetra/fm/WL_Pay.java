package com.prinetra.fm;

/**
 * 充值 (key 11): 与充值中心 (key 62) 同一页面; 调用方 (openPay, jump type 1) 与 openRecharge 一样只带 KEY_RECHARGE
 */
public class WL_Pay extends WL_RechargeCenter {
}
