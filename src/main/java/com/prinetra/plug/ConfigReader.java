/*
 * Reads the web and author host strings from the plug stored in SystemFuncPlugManager, so one must
 * be registered before either call.
 */
package com.prinetra.plug;

public class ConfigReader {
    public static String getHostUri() {
        return SystemFuncPlugManager.getWebHostInterface().getWebHost();
    }

    public static String getAuthorHostUri(){
        return SystemFuncPlugManager.getWebHostInterface().getAuthorWebHost();
    }
}
