/*
 * Declares the getters a host-configuration plug supplies, such as the web, author, version and
 * stats hosts.
 */
package com.prinetra.plug;

public interface CommonUriPlugI extends ISystemFuncPlug {
    public String getWebHost();
    public String getForgPass();
    public String getAuthorWebHost();
    public String getApkUrl();
    public String getSitetypeid();
    public String getChapterFile();
    public String getVersionHost();
    public String getStatsHost();
}
