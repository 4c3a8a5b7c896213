package org.mivalor.comment.net;

import android.content.Context;

import com.mini.app.commont.Constant;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.commont.CommontUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

/**
 * File-backed cache of response bodies, one file per URL under Constant.JSONPATH, named by the MD5
 * generator so any URL maps to a fixed file name.
 */
public class Wf_HttpCache {
	public static final String LOCAL_HOST = "local://";
	
	private static final Md5FileNameGenerator mGenerator = new Md5FileNameGenerator();

	/**
	 * Cache is served only when the network is down; the url argument does not affect the answer.
	 */
	public static boolean needCache(String url) {

		if (!CommontUtil.isNeworkEnable()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns "" both on a miss and when the cached file cannot be read, so callers cannot tell an
	 * empty body from no cache.
	 */
	public static String getCache(String url) {
		if (exsitUrl(url)) {
			return getUrlContent(url);
		}
		return "";
	}

	public static void saveCache(String url, String content) {
		writeUrlContent(url, content);
	}

	public static boolean request_local(String url) {
		if (url.startsWith(LOCAL_HOST)) {
			return true;
		}
		return false;
	}

	public static String generatorUrlName(String url) {
		return mGenerator.generate(url);
	}

	/**
	 * Any read failure yields "" rather than an exception.
	 */
	public static String getUrlContent(String url) {
		String path = getUrlContentPath(url);
		if (path.equals("")) {
			return "";
		}
		File file = new File(path);
		if (file.exists()) {
			try {
				String data = FileUtils.readFileToString(file);
				return data;

			} catch (Exception e) {
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * Write errors are printed or swallowed; a failed save leaves the previous file, if any, in
	 * place.
	 */
	private static void writeUrlContent(String url, String content) {

		String path = getUrlContentPath(url);
		if (path.equals("")) {
			return;
		}
		try {
			FileUtils.writeStringToFile(new File(path), content,"UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchMethodError e) {
			
			e.printStackTrace();
		} catch (Exception e) {
			
		}

	}

	public static boolean exsitUrl(String url) {
		String path = getUrlContentPath(url);
		if (path.equals("")) {
			return false;
		}
		File file = new File(path);
		if (file.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns "" when JSONPATH is unset, which disables every read and write. JSONPATH is
	 * concatenated directly, so it must end with a separator.
	 */
	private static String getUrlContentPath(String url) {
		if (Constant.JSONPATH == null) {
			return "";
		}
		return Constant.JSONPATH + generatorUrlName(url);
	}
	
	
	 static String getData(String filename) {
		 InputStream fis;
		try {
			fis = CommontUtil.getGlobeContext().openFileInput(filename);
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
			return "";
		}
			try {
				// available() sizes the buffer; one read() call is assumed to fill it.
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				fis.close();
				return new String(buffer);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		return "";
	}

	 static boolean writeDate(String filename,String str) {
		FileOutputStream fos = null;
		try {
			fos = CommontUtil.getGlobeContext().openFileOutput(filename,
					Context.MODE_PRIVATE);
			// Encodes with the platform default charset, matching the new String(buffer) decode in
			// getData.
			fos.write(str.getBytes());
			fos.flush();
			fos.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
}
