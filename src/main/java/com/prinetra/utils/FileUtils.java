package com.prinetra.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.text.DecimalFormat;

/**
 * 本地书文件: 大小文字、文本编码
 */
public class FileUtils {

	/** 字节数 -> "12.50K" 这样的文字(1024 进位) */
	public static String formatFileSizeToString(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024d) + "K";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024d * 1024)) + "M";
		}
		return df.format(size / (1024d * 1024 * 1024)) + "G";
	}

	/**
	 * 文本文件的编码: 看 BOM(UTF-8 / UTF-16LE / UTF-16BE); 没有 BOM 时前 64K 是合法 UTF-8 就算 UTF-8, 否则 GBK
	 */
	public static String getCharset(String path) {
		byte[] head = new byte[64 * 1024];
		int n = 0;
		InputStream in = null;
		try {
			in = new FileInputStream(new File(path));
			int r;
			while (n < head.length && (r = in.read(head, n, head.length - n)) != -1) {
				n += r;
			}
		} catch (IOException e) {
			return "GBK";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		if (n >= 3 && head[0] == (byte) 0xEF && head[1] == (byte) 0xBB && head[2] == (byte) 0xBF) {
			return "UTF-8";
		}
		if (n >= 2 && head[0] == (byte) 0xFF && head[1] == (byte) 0xFE) {
			return "UTF-16LE";
		}
		if (n >= 2 && head[0] == (byte) 0xFE && head[1] == (byte) 0xFF) {
			return "UTF-16BE";
		}
		// 读满 64K 时末尾可能截断一个多字节字符: 那时不算输入结束
		CoderResult result = Charset.forName("UTF-8").newDecoder()
				.onMalformedInput(CodingErrorAction.REPORT)
				.onUnmappableCharacter(CodingErrorAction.REPORT)
				.decode(ByteBuffer.wrap(head, 0, n), CharBuffer.allocate(n), n < head.length);
		return result.isError() ? "GBK" : "UTF-8";
	}
}
