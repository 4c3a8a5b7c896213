package org.elrivex.mini.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密(取密钥前 8 字节)
 */
public class DesUtils {

	private static byte[] des(int mode, byte[] data, byte[] key) throws Exception {
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, secretKey);
		return cipher.doFinal(data);
	}

	/** 加密, 失败时为 null */
	public static byte[] desCrypByte(byte[] data, byte[] key) {
		try {
			return des(Cipher.ENCRYPT_MODE, data, key);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 解密, 密钥或数据不对时抛出异常 */
	public static byte[] desDeCrypByte(byte[] data, byte[] key) throws Exception {
		return des(Cipher.DECRYPT_MODE, data, key);
	}
}
