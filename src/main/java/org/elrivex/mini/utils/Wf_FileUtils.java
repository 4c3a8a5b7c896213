/*
 * Reads whole files into memory and writes byte arrays to files by path, returning null or false
 * instead of throwing. readFromSdcard decodes the bytes from readFromSdcardToByte as UTF-8.
 */
package org.elrivex.mini.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读写 SD 卡上的缓存文件(目录、章节)
 */
public class Wf_FileUtils {

	/** 读出整个文件(UTF-8); 文件不在或读不了返回 null */
	public static String readFromSdcard(String path) {
		byte[] data = readFromSdcardToByte(path);
		if (data == null) {
			return null;
		}
		try {
			return new String(data, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/** 读出整个文件; 文件不在或读不了返回 null */
	public static byte[] readFromSdcardToByte(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		// Missing paths and directories both give null.
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// The file length only sizes the first buffer; reading until -1 still gets every byte
			// if the file changed in the meantime.
			ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	/** 写入(覆盖)文件, 缺的目录一并建好; 成功返回 true */
	public static boolean writeToSdcard(String path, byte[] data) {
		if (path == null || data == null) {
			return false;
		}
		File file = new File(path);
		File dir = file.getParentFile();
		// Fails only when the folder is missing and cannot be made; an existing file is truncated
		// by FileOutputStream.
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Close errors are ignored, so the result is already true once write and flush have
			// succeeded.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
