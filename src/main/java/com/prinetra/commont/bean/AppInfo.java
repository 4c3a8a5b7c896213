package com.prinetra.commont.bean;

/**
 * 应用推荐弹窗（ApkShopPopup）列表中的一项。
 */
public class AppInfo {

}
