/*
 * Wraps fastjson parsing so callers get null or an empty list instead of an exception; serialising
 * is passed straight through.
 */
package org.elrivex.mini.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson 的封装: 解析失败时 getObject 返回 null, getListObject 返回空列表
 */
public class FastJsonHelper {

    public static <T> T getObject(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> getListObject(String json, Class<T> cls) {
        try {
            List<T> list = JSON.parseArray(json, cls);
            // parseArray gives null for null input; returning a new empty list then lets callers
            // always iterate the result.
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
        }
        return new ArrayList<T>();
    }

    /**
     * Exceptions from serialising are not caught here.
     */
    public static String createJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
