/*
 * Works with one CHM book at a time, held in the static chmFile. getBookFileName opens it,
 * extractBook writes its pages and .hhc files under a directory, and listHtmlFiles records the
 * page order plus a start index taken from the table of contents. Later sessions read that list
 * back with loadHtmlFiles and getStartIndex without reopening the book. extractBook and
 * extractFile open path themselves only when no book is open. Entries that would resolve outside
 * the target directory are never written.
 */
package app.reader.ui.fragment.chm;

import org.apache.tika.parser.chm.accessor.DirectoryListingEntry;
import org.apache.tika.parser.chm.core.ChmExtractor;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CHM 书: 打开文件, 把其中的网页解到目录里, 记下网页列表与目录(.hhc)
 * 列表存在解出目录下的 &lt;书名&gt;.list, 第一行是起始网页的下标
 */
public class ChmBookStore {

	/** 当前打开的 CHM 文件 */
	public static ChmFile chmFile;

	/**
	 * The input stream is closed as soon as the constructor returns, so every later read goes
	 * through the extractor.
	 */
	public static class ChmFile {
		final ChmExtractor extractor;

		public ChmFile(String path) throws Exception {
			InputStream in = new FileInputStream(path);
			try {
				extractor = new ChmExtractor(in);
			} finally {
				in.close();
			}
		}

		/**
		 * Names in the directory listing begin with '/', so a bare name gets one prepended; the
		 * match ignores case and returns the first hit, or null if there is none.
		 */
		DirectoryListingEntry find(String name) {
			if (!name.startsWith("/"))
				name = "/" + name;
			for (DirectoryListingEntry entry : extractor.getChmDirList().getDirectoryListingEntryList()) {
				if (entry.getName().equalsIgnoreCase(name))
					return entry;
			}
			return null;
		}

		/**
		 * Reads the whole entry into memory and serves it from a byte array; a missing name or any
		 * extractor failure surfaces as IOException.
		 */
		public InputStream openStream(String name) throws IOException {
			DirectoryListingEntry entry = find(name);
			if (entry == null)
				throw new IOException("no " + name + " in the book");
			try {
				return new ByteArrayInputStream(extractor.extractChmEntry(entry));
			} catch (Exception e) {
				throw new IOException(e);
			}
		}
	}

	/** 打开 CHM 文件, 返回书名(文件名去掉扩展名); 打不开时为 null */
	public static String getBookFileName(String path) {
		// Every call replaces the shared chmFile, so opening another book discards the previous
		// one; on failure it is reset to null.
		try {
			chmFile = new ChmFile(path);
		} catch (Throwable e) {
			e.printStackTrace();
			chmFile = null;
			return null;
		}
		String name = new File(path).getName();
		// A dot at index 0 is not treated as an extension start: ".chm" stays ".chm", while
		// "a.b.chm" gives "a.b".
		return name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
	}

	static boolean isPage(String name) {
		String lower = name.toLowerCase();
		return lower.endsWith(".htm") || lower.endsWith(".html");
	}

	/** 书中的一项解出后是否仍在 dir 之内 */
	private static boolean isInside(String dir, String name) {
		try {
			// Canonical paths resolve ".." segments. With dir "/sd/book" and name "/../x.htm", the
			// target becomes "/sd/x.htm", which does not start with "/sd/book/" and is rejected.
			// The added separator also stops a sibling such as "/sd/book2" from matching.
			String base = new File(dir).getCanonicalPath();
			String target = new File(dir + name).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/** 解出书中全部网页与目录文件, 有网页时为 true */
	public static boolean extractBook(String path, String dir) {
		// A book that is already open is used as it is; path is opened only when chmFile is null.
		if (chmFile == null && getBookFileName(path) == null)
			return false;
		boolean found = false;
		for (DirectoryListingEntry entry : chmFile.extractor.getChmDirList().getDirectoryListingEntryList()) {
			String name = entry.getName();
			// Entries ending in '/' are directories and produce no file. Names under "/#", "/$"
			// and "::" are left out, just as "/#" and "/$" are in listHtmlFiles.
			if (name.endsWith("/") || name.startsWith("/#") || name.startsWith("/$") || name.startsWith("::"))
				continue;
			if (!isInside(dir, name))
				continue;
			// Only pages and .hhc files are written, and the .hhc files are what
			// loadTableOfContents later scans in dir. found turns true only for a page, so a book
			// holding just an .hhc returns false.
			if (isPage(name) || name.toLowerCase().endsWith(".hhc")) {
				if (extractFile(path, dir + name, name) && isPage(name))
					found = true;
			}
		}
		return found;
	}

	/** 把书中的一项解到 dest */
	public static boolean extractFile(String path, String dest, String name) {
		try {
			if (chmFile == null && getBookFileName(path) == null)
				return false;
			InputStream in = chmFile.openStream(name);
			File file = new File(dest);
			// Creates the entry's subdirectories under dest before the file is opened for writing.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
			out.close();
			in.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 书中网页(相对路径)按书内顺序列出, 连同起始下标存入列表文件 */
	public static ArrayList<String> listHtmlFiles(String path, String dir, String bookName) throws IOException {
		ArrayList<String> pages = new ArrayList<String>();
		for (DirectoryListingEntry entry : chmFile.extractor.getChmDirList().getDirectoryListingEntryList()) {
			String name = entry.getName();
			if (isPage(name) && !name.startsWith("/#") && !name.startsWith("/$"))
				pages.add(name.substring(1));
		}
		int start = 0;
		ArrayList<String> toc = loadTableOfContents(dir, bookName);
		// Example: pages [a.htm, b/index.htm] with first link "b/index.htm" give start 1. A link
		// not in the list, or an empty table of contents, leaves start at 0.
		if (!toc.isEmpty() && pages.indexOf(toc.get(0)) >= 0)
			start = pages.indexOf(toc.get(0));
		// Writes the format that loadHtmlFiles and getStartIndex read back: the start index on the
		// first line, then one page per line.
		FileWriter writer = new FileWriter(new File(dir, bookName + ".list"));
		writer.write(start + "\n");
		for (String page : pages)
			writer.write(page + "\n");
		writer.close();
		return pages;
	}

	/**
	 * A missing list file yields an empty list; a read error part way through keeps the lines read
	 * before it.
	 */
	static ArrayList<String> readList(String dir, String bookName) {
		ArrayList<String> lines = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(new File(dir, bookName + ".list")));
			String line;
			while ((line = reader.readLine()) != null)
				lines.add(line);
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lines;
	}

	/** 已解出的书: 读回网页列表 */
	public static ArrayList<String> loadHtmlFiles(String dir, String bookName) {
		ArrayList<String> lines = readList(dir, bookName);
		// Drops the start-index line so only page names remain.
		if (!lines.isEmpty())
			lines.remove(0);
		return lines;
	}

	/** 已解出的书: 起始网页的下标 */
	public static int getStartIndex(String dir, String bookName) {
		ArrayList<String> lines = readList(dir, bookName);
		try {
			// An empty list, or a blank or non-numeric first line, falls back to 0.
			return Integer.parseInt(lines.get(0).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 目录: .hhc 文件中各项指向的网页 */
	public static ArrayList<String> loadTableOfContents(String dir, String bookName) {
		ArrayList<String> toc = new ArrayList<String>();
		// Scans only the top level of dir and appends links from every .hhc file, in the order
		// listFiles returns them.
		File[] files = new File(dir).listFiles();
		if (files == null)
			return toc;
		// Captures the value in name="Local" value="..." pairs regardless of case. Lines are
		// matched one at a time, so a pair split across lines is not found.
		Pattern local = Pattern.compile("name=\"Local\"\\s+value=\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);
		for (File file : files) {
			if (!file.getName().toLowerCase().endsWith(".hhc"))
				continue;
			try {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				String line;
				while ((line = reader.readLine()) != null) {
					Matcher m = local.matcher(line);
					while (m.find())
						toc.add(m.group(1));
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return toc;
	}
}
