/*
 * Builds the parts of an Alipay app-payment order. buildOrderParamMap collects Bean_Pay fields
 * plus fixed values. buildOrderParam turns that map into a URL-encoded query string, and getSign
 * signs the same map and returns a URL-encoded sign parameter. Both strings must come from one
 * map, because the signature covers exactly its keys and values.
 */
package com.prinetra.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.prinetra.commont.bean.Bean_Pay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付宝 App 支付的订单串: 参数表、参数串(值 URL 编码)、签名串 "sign=..."
 */
public class OrderInfoUtil2_0 {

	/** 服务器下单返回的字段 + 固定参数 */
	public static Map<String, Object> buildOrderParamMap(Bean_Pay payInfo, boolean rsa2) {
		// LinkedHashMap keeps insertion order for buildOrderParam; the keys are put in
		// alphabetical order, so that string and the sorted signing content list keys alike.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("app_id", payInfo.getAppid());
		map.put("biz_content", payInfo.getBiz_content());
		map.put("charset", "utf-8");
		map.put("method", "alipay.trade.app.pay");
		// An empty notify_url is left out, so it is in neither the parameter string nor the signed
		// content.
		if (!TextUtils.isEmpty(payInfo.getNotify_url())) {
			map.put("notify_url", payInfo.getNotify_url());
		}
		map.put("sign_type", rsa2 ? "RSA2" : "RSA");
		map.put("timestamp", payInfo.getTimestamp());
		map.put("version", "1.0");
		return map;
	}

	/** key=URL编码(value)&... */
	public static String buildOrderParam(Map<String, Object> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Only values are encoded, e.g. biz_content {"a":1} becomes %7B%22a%22%3A1%7D;
			// URLEncoder writes spaces as "+".
			sb.append(entry.getKey()).append('=').append(encode(valueOf(entry.getValue())));
		}
		return sb.toString();
	}

	/**
	 * 按 key 排序的 key=value&... 用私钥签名(RSA: SHA1withRSA, RSA2: SHA256withRSA), 返回 "sign=URL编码(签名)";
	 * 没有私钥或签不了返回 ""
	 */
	public static String getSign(Map<String, Object> map, String rsaKey, boolean rsa2) {
		if (TextUtils.isEmpty(rsaKey)) {
			return "";
		}
		List<String> keys = new ArrayList<String>(map.keySet());
		// Sorting makes the signed content follow key order whatever order the passed map iterates
		// in.
		Collections.sort(keys);
		StringBuilder content = new StringBuilder();
		for (String key : keys) {
			if (content.length() > 0) {
				content.append('&');
			}
			// Values are signed raw, not URL-encoded, and a null value is signed as an empty
			// string.
			content.append(key).append('=').append(valueOf(map.get(key)));
		}
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.toString().getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line; it is then URL-encoded because '+', '/' and
			// '=' would otherwise be misread in a query string.
			String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
			return "sign=" + encode(sign);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static String valueOf(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
