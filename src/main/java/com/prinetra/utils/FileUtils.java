/*
 * File helpers for local books and bundled assets: a size formatter, a charset sniffer, and asset
 * readers. getCharset reads up to 64 KiB, checks byte-order marks, then trial-decodes as UTF-8.
 * readAssetText and copyAssetDir both go through copy, which streams in 8 KiB chunks and closes
 * both streams when done.
 */
package com.prinetra.utils;

import android.content.Context;

import com.nostra13.universalimageloader.commont.CommontUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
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
		// Example: 12800 bytes is 12800/1024 = 12.5, printed "12.50K"; 1023 prints "1023B".
		// DecimalFormat uses the default locale, so the separator may be a comma.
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
			// Loops because one read may return fewer bytes than asked; stops at 64 KiB or end of
			// file.
			while (n < head.length && (r = in.read(head, n, head.length - n)) != -1) {
				n += r;
			}
		} catch (IOException e) {
			// An unreadable file is treated as GBK.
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
		// BOM checks come before the decode test because a UTF-16 file starting with 0xFF or 0xFE
		// would fail the UTF-8 test.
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
		// A CharBuffer of n chars is enough because UTF-8 never yields more chars than bytes; an
		// empty file (n = 0) decodes without error and counts as UTF-8.
		return result.isError() ? "GBK" : "UTF-8";
	}

	/**
	 * 读取 assets 下的文本文件 (UTF-8), 读不到时为 null
	 */
	public static String readAssetText(String name) {
		try {
			InputStream in = CommontUtil.getGlobeContext().getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 把 assets 下的目录整个复制到 destDir (已有的文件覆盖); assets 中没有该目录时抛出异常
	 */
	public static void copyAssetDir(Context context, String assetDir, String destDir) throws IOException {
		// AssetManager.list returns an empty array for a plain file, which is how the loop tells
		// files from subdirectories.
		String[] names = context.getAssets().list(assetDir);
		if (names == null || names.length == 0) {
			throw new IOException("no asset dir " + assetDir);
		}
		for (String name : names) {
			String path = assetDir + "/" + name;
			String[] children = context.getAssets().list(path);
			File dest = new File(destDir, name);
			if (children != null && children.length > 0) {
				copyAssetDir(context, path, dest.getAbsolutePath());
			} else {
				// Creates missing parent folders first; FileOutputStream then truncates any
				// existing file, so it is overwritten.
				dest.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(dest);
				copy(context.getAssets().open(path), out);
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		// read returns -1 at end of stream, which ends the loop.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
	}
}
