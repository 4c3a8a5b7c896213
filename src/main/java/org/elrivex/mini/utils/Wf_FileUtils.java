package org.elrivex.mini.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 存储卡上的文件读写
 */
public class Wf_FileUtils {

	/** 读出整个文件的字节, 文件不存在或读失败时为 null */
	public static byte[] readFromSdcardToByte(String path) {
		File file = new File(path);
		if (!file.isFile())
			return null;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
	}

	/** 读出 UTF-8 文本, 失败时为 null */
	public static String readFromSdcard(String path) {
		byte[] data = readFromSdcardToByte(path);
		if (data == null)
			return null;
		try {
			return new String(data, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/** 写入文件(覆盖), 按需建立目录 */
	public static boolean writeToSdcard(String path, byte[] data) {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs())
			return false;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
				}
		}
	}
}
