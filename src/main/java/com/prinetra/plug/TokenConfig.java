/*
 * Declares the getters a token plug supplies, including app ids, keys and a version name, reached
 * through SystemFuncPlugManager.
 */
package com.prinetra.plug;

public interface TokenConfig extends ISystemFuncPlug {
    public String getWechatAppId();
    public String getWechatAppKey();
    public String getQqAppId();
    public String getQqAppKey();
    public String getAlipayKey();
    public String getVpaySppwd();
    public String getVersionName();
}
