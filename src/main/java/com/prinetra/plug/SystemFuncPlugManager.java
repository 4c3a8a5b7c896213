/*
 * Keeps plugs in one static map under two fixed string keys. Each add method stores a plug and
 * replaces any earlier one under its key. Each get method returns null when nothing is stored, and
 * otherwise casts the entry back to its interface.
 */
package com.prinetra.plug;

import java.util.HashMap;
import java.util.Map;

public class SystemFuncPlugManager {

    /**
     * Static, so every caller in the process sees the same registrations.
     */
    public static final Map<String,ISystemFuncPlug> mPlugMap = new HashMap<String, ISystemFuncPlug>();


    public static void addWebHostInterface(CommonUriPlugI plug){
        mPlugMap.put("plug.urihost",plug);
    }

    public static CommonUriPlugI getWebHostInterface(){
        ISystemFuncPlug iSystemFuncPlug = mPlugMap.get("plug.urihost");
        if(iSystemFuncPlug==null){
            return null;
        }
        return (CommonUriPlugI)iSystemFuncPlug;
    }

    public static void addTokenInterface(TokenConfig config){
        mPlugMap.put("plug.token",config);
    }

    public static TokenConfig getTokenInterface(){
        ISystemFuncPlug iSystemFuncPlug = mPlugMap.get("plug.token");
        if(iSystemFuncPlug==null){
            return null;
        }
        return (TokenConfig) iSystemFuncPlug;
    }
}
