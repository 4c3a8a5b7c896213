/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16 bytes as 32 hex digits; any failure,
 * including null text, gives an empty string.
 */
package org.elrivex.mini.utils;

import java.security.MessageDigest;

public class MD5util {

	/**
	 * 32 位小写 MD5
	 */
	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking turns byte -1 into 255, printed as ff instead of a sign-extended
				// ffffffff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 32 位大写 MD5
	 */
	public static String getMD5Big(String text) {
		return getMD5(text).toUpperCase();
	}
}
