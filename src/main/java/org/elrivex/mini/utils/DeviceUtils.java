/*
 * Static readers of device details: two identifiers read through the context from
 * CommontUtil.getGlobeContext(), plus brand, model, default language and release string taken from
 * Build and Locale.
 */
package org.elrivex.mini.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.commont.CommontUtil;

import java.util.Locale;

public class DeviceUtils {

	/**
	 * 不需要权限的设备标识 (ANDROID_ID), 取不到时为 ""
	 */
	public static String getImei() {
		String id = Settings.Secure.getString(CommontUtil.getGlobeContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * 手机 IMEI, 需要 READ_PHONE_STATE; 没有权限或取不到时为 ""
	 */
	public static String getPhoneImei() {
		// A missing permission throws a SecurityException and a null TelephonyManager a
		// NullPointerException; both end as an empty string.
		try {
			TelephonyManager tm = (TelephonyManager) CommontUtil.getGlobeContext().getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	public static String getSystemModel() {
		return Build.MODEL;
	}

	public static String getSystemLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}
}
