/*
 * Encrypts and decrypts byte arrays with DES in ECB mode and PKCS5 padding. Both public methods go
 * through doFinal, which builds a key and a cipher on every call; encryption turns failures into
 * null, and decryption passes them to the caller.
 */
package org.elrivex.mini.utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 章节缓存文件的 DES 加解密(DES/ECB/PKCS5Padding, 密钥取调用方给的字节的前 8 个)
 */
public class DesUtils {

	private static final String ALGORITHM = "DES";
	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	/** 加密; 失败返回 null */
	public static byte[] desCrypByte(byte[] data, byte[] key) {
		try {
			return doFinal(Cipher.ENCRYPT_MODE, data, key);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 解密; 密钥不对或数据坏了抛异常 */
	public static byte[] desDeCrypByte(byte[] data, byte[] key) throws Exception {
		return doFinal(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] doFinal(int mode, byte[] data, byte[] key) throws Exception {
		SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM)
				.generateSecret(new DESKeySpec(key));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, secretKey, new SecureRandom());
		// Padding rounds the output up to the next multiple of 8: 13 bytes become 16, and 16
		// become 24.
		return cipher.doFinal(data);
	}
}
