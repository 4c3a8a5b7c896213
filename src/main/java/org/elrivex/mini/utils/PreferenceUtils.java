/*
 * Wraps one private SharedPreferences file, opened by name through the context from
 * CommontUtil.getGlobeContext(). Typed getters and setters map straight onto it. putObject and
 * getObject store a whole object as Java-serialised bytes in Base64 text under the key, so the two
 * must be used as a pair.
 */
package org.elrivex.mini.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.nostra13.universalimageloader.commont.CommontUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 一个 SharedPreferences 文件; 对象以序列化后的 Base64 文本保存
 */
public class PreferenceUtils {
    private SharedPreferences mPreferences;

    public PreferenceUtils(String name) {
        mPreferences = CommontUtil.getGlobeContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void clearKey(String key) {
        mPreferences.edit().remove(key).apply();
    }

    public void putObject(String key, Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // The object and everything it references must be Serializable; otherwise the
            // exception is printed and nothing is stored.
            oos.writeObject(object);
            // Closing before toByteArray flushes the stream's buffered data; read earlier, the
            // bytes could be incomplete.
            oos.close();
            putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有保存或读不出时返回 null
     */
    public Object getObject(String key) {
        String value = getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            // A value saved with putString, or bytes written from a class that has since changed,
            // fail here and give null, just like a missing key.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            return null;
        }
    }
}
