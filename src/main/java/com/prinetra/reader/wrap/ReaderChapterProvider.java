/*
 * Loads a book's chapter catalogue from a JSON file on external storage and keeps it as an ordered
 * list plus a tid-keyed map. Navigation queries (previous, next, first, last, position) work
 * against that list order. Chapter bodies are read one tid at a time from separate files by
 * getChapterInfo, which prepends the chapter title. Static helpers build storage paths from MD5
 * prefixes of the book id and tid. Chapter files sit under a per-user subfolder when logged in,
 * catalogues do not, and the delete helpers remove these files or folders, most of them on
 * background threads.
 */
package com.prinetra.reader.wrap;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.commont.dbbean.Tr_ChapterBean;
import com.prinetra.plug.SystemFuncPlugManager;
import com.prinetra.reader.content.Reader_ChapterInfo;
import com.prinetra.reader.control.Wf_BookFileManager;
import com.prinetra.reader.i._ReaderChapterProviderI;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.elrivex.mini.utils.FastJsonHelper;
import org.elrivex.mini.utils.MD5util;
import org.elrivex.mini.utils.Wf_FileUtils;

public class ReaderChapterProvider implements _ReaderChapterProviderI {

	/**
	 * Catalogue order as parsed from the JSON file; stays null if the file could not be parsed.
	 */
	List<Nomal_Chapter> chapters;
	/**
	 * Lookup by tid built from chapters; if two entries share a tid, the later one wins.
	 */
	HashMap<String, Nomal_Chapter> map;
	Nomal_Book books = null;

	public ReaderChapterProvider(final Nomal_Book books) {

		this.books = books;

		chapters = FastJsonHelper.getListObject(
				Wf_FileUtils.readFromSdcard(getBookCatePath(String
						.valueOf(books.getBookid()))), Nomal_Chapter.class);

		map = new HashMap<String, Nomal_Chapter>();
		if (chapters != null) {
			for (int i = 0; i < chapters.size(); i++) {
				Nomal_Chapter entry = chapters.get(i);
				map.put(entry.getTid(), entry);
			}
		}

	}

	@Override
	public Reader_ChapterInfo requestPreChapter(Reader_ChapterInfo dd) {


		// indexOf matches with Nomal_Chapter.equals; an entry not in the list gives -1, so null is
		// returned.
		int i = chapters.indexOf(dd.getNomal_chapter());
		if (i > 0) {
			return getChapterInfo(chapters.get(i - 1).getTid());
		}
		return null;
	}

	@Override
	public Reader_ChapterInfo requestNextChapter(Reader_ChapterInfo dd) {
		// If the chapter is not in the list, i is -1 and, for a non-empty list, the first chapter
		// is loaded.
		int i = chapters.indexOf(dd.getNomal_chapter());
		if (i < chapters.size() - 1)
			return getChapterInfo(chapters.get(i + 1).getTid());
		return null;
	}

	/**
	 * Resumes from the book's saved read_tid and read position; returns null when that chapter's
	 * file is missing or unparsable.
	 */
	public Reader_ChapterInfo getCurrentChapterInfo() {
		Reader_ChapterInfo chapterInfo = getChapterInfo(books.getRead_tid());
		if (chapterInfo == null)
			return null;
		chapterInfo.setPosition(books.getRead_position());
		chapterInfo.setNomal_chapter(map.get(books.getRead_tid()));

		return chapterInfo;

	}

	public boolean isFirstChapter(String tid) {
		if (tid == null)
			return false;
		if (chapters.size() > 0 && chapters.get(0).getTid().equals(tid)) {
			return true;
		}
		return false;
	}

	public boolean isLastChapter(String tid) {
		if (tid == null)
			return false;
		if (chapters.size() > 0
				&& chapters.get(chapters.size() - 1).getTid().equals(tid))
			return true;
		return false;
	}

	public String getFirstChapterTid() {
		if (chapters.size() > 0)
			return chapters.get(0).getTid();
		// "0" is returned when the catalogue is empty.
		return "0";
	}

	public boolean initOk() {
		// True only when the catalogue parsed and holds at least one chapter.
		return chapters != null && chapters.size() > 0;
	}

	public boolean hasPreChapter(Reader_ChapterInfo dd) {

		int i = chapters.indexOf(dd.getNomal_chapter());
		if (i > 0) {

			String tid = chapters.get(i - 1).getTid();

			// Needs the previous chapter's content file to exist and parse, not just a catalogue
			// entry; getPreNomal_Chapter returns the entry regardless.
			return getChapterInfo(tid) != null;

		}
		return false;
	}

	public Nomal_Chapter getPreNomal_Chapter(Reader_ChapterInfo dd) {

		int i = chapters.indexOf(dd.getNomal_chapter());
		if (i > 0)
			return chapters.get(i - 1);
		return null;

	}

	public boolean hasNextChapter(Reader_ChapterInfo dd) {
		int i = chapters.indexOf(dd.getNomal_chapter());
		if (i < chapters.size() - 1) {

			return getChapterInfo(chapters.get(i + 1).getTid()) != null;
		}
		return false;
	}

	public Nomal_Chapter getNextNomal_Chapter(Reader_ChapterInfo dd) {
		int i = chapters.indexOf(dd.getNomal_chapter());
		if (i < chapters.size() - 1)
			return chapters.get(i + 1);
		return null;
	}

	public Nomal_Chapter getNomal_Chapter(Reader_ChapterInfo dd) {

		// Looks up by the chapter id field, whereas the neighbour methods use the attached
		// Nomal_Chapter.
		return map.get(dd.getChapter_id());

	}

	public boolean isVipChapter(String tid) {

		Nomal_Chapter chapter = getChapterLog(tid);

		if (chapter != null) {
			return chapter.isVip();
		}
		return false;
	}

	public Nomal_Chapter getChapter(String tid) {

		Nomal_Chapter chatpeter = getChapterLog(tid);

		if (chatpeter != null) {
			return chatpeter;
		}
		return null;

	}

	public Nomal_Chapter getChapterLog(String tid) {
		// A null or empty tid gives null.
		if (!TextUtils.isEmpty(tid) && map != null)
			return map.get(tid);
		return null;

	}

	public int getChapterCount() {
		return chapters == null ? 0 : chapters.size();
	}

	/**
	 * Returns a 1-based position: 0 with no catalogue, 1 when tid is null or absent; the tid of
	 * the third entry returns 3.
	 */
	public int getCurrentChapter(String tid) {
		if (chapters == null)
			return 0;

		for (int i = 0; i < chapters.size(); i++) {
			if (tid != null && chapters.get(i).getTid().equals(tid)) {
				return (i + 1);
			}
		}

		return 1;

	}

	public Reader_ChapterInfo getChapterInfo(String tid) {

		// Reads the file at the user-specific chapter path; an empty read means the chapter is not
		// downloaded.
		String temp = Wf_BookFileManager.read_Chapter(getBookChapterPath(
				String.valueOf(books.getBookid()), tid));

		if (TextUtils.isEmpty(temp))
			return null;

		// 解析内容
		Tr_ChapterBean chapterInfo = FastJsonHelper.getObject(temp,
				Tr_ChapterBean.class);

		if (chapterInfo == null)
			return null;

		// Attaches the catalogue entry so the neighbour methods can find this chapter with
		// indexOf.
		chapterInfo.setNomal_chapter(map.get(tid));

		// For title "Ch 1" and content "Text", the stored content becomes "Ch 1\r\nText".
		chapterInfo.setChapter_content(chapterInfo.getChapter_title() + "\r\n"
				+ chapterInfo.getChapter_content());
		return chapterInfo;

	}

	public List<Nomal_Chapter> getChapters() {
		// Replaces a null catalogue with an empty list, so callers always get a list.
		if (chapters == null)
			chapters = new ArrayList<Nomal_Chapter>();
		return chapters;
	}

	public void clear() {
		if (chapters != null)
			chapters.clear();
	}

	public Nomal_Book getBook() {
		return books;
	}

	public final static String getFilePath() {
		String sdpath = "";
		// Above API 28 it uses the app-specific documents directory, otherwise the shared external
		// storage root; both append the chapter folder from the web host interface.
		if (Build.VERSION.SDK_INT > 28) {
			sdpath = AppUtils.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
					.getAbsolutePath() +  SystemFuncPlugManager.getWebHostInterface().getChapterFile();
		}else {
			sdpath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() +  SystemFuncPlugManager.getWebHostInterface().getChapterFile();
		}
		return sdpath;


	}

	// 获得书籍的详细目录地址
	public static String getBookCatePath(String bid) {
		// The catalogue name hashes "bid/cateloge.json" and is placed in the book folder without
		// the user id.
		String fileName = getFileName(bid, "cateloge.json");
		String path = getCateDir(bid) + "/" + fileName;
		return path;
	}

	public static String getBookChapterPath(String bid, String tid) {

		String fileName = getFileName(bid, tid);
		// Chapter files live in the user-specific folder from getBidDir.
		return getBidDir(bid) + "/" + fileName;

	}

	private static String getBidDir(String bid) {
		String path = "";
		// Only the first 8 hex characters of MD5(bid) name the book folder.
		String md5 = MD5util.getMD5(bid).substring(0, 8);

		if (SetUtils.getInstance().isLogin()) {
			// When logged in, the user id is added as a subfolder, so chapters saved under another
			// account are not found.
			path = getFilePath() + "/" + md5 + "/"
					+ SetUtils.getInstance().getlogin().getUserid();
		} else {
			path = getFilePath() + "/" + md5;
		}
		return path;
	}

	private static String getCateDir(String bid) {
		String path = "";
		String md5 = MD5util.getMD5(bid).substring(0, 8);

		path = getFilePath() + "/" + md5;

		return path;
	}

	private static String getFileName(String bid, String tid) {

		String fileNamePre = bid + "/" + tid;
		// Hashes "bid/tid" (for bid "42" and tid "7", the string "42/7") and keeps 16 hex
		// characters.
		String fileName = MD5util.getMD5(fileNamePre).substring(0, 16);
		return fileName;
	}

	/** 判断目录文件 cateloges 是否完整 */
	public static boolean checkBookCatelogesOk(final Nomal_Book Book) {

		// The catalogue counts as complete when the file exists and parses to a non-empty list.
		File file = new File(getBookCatePath(String.valueOf(Book.getBookid())));
		if (!file.exists()) {
			return false;
		}
		List<Nomal_Chapter> list = FastJsonHelper.getListObject(
				Wf_FileUtils.readFromSdcard(file.getAbsolutePath()),
				Nomal_Chapter.class);
		if (list == null) {
			return false;
		} else {
			if (list.size() == 0)
				return false;
			list.clear();
			list = null;
		}

		return true;
	}

	public static boolean checkBookChapterOk(final Nomal_Book Book, String tid) {

		File file = new File(getBookChapterPath(String.valueOf(Book.getBookid()), tid));
		if (!file.exists()) {
			return false;
		}
		// Only checks for non-empty content; unlike getChapterInfo, it does not parse it.
		String content = Wf_BookFileManager.read_Chapter(file.getAbsolutePath());
		if (TextUtils.isEmpty(content))
			return false;
		return true;
	}

	public static void delBookCate(Nomal_Book Book) {

		// Deletes right away on the calling thread, unlike the list variants.
		String path = getBookCatePath(String.valueOf(Book.getBookid()));
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	public static void delBookContent(String bookid) {

		 File dirbook = new File(getBidDir(bookid));

		// The deletion runs on a new thread, so the folder may still exist when this returns;
		// failures are only printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 删除文件夹
					FileUtils.deleteDirectory(dirbook);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	public static void delBooksContents(final ArrayList<String> list) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// One IOException ends the loop, so later books are not deleted.
					for (String bookid : list)
						// 删除文件夹
						FileUtils
								.deleteDirectory(new File(getBidDir(bookid)));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public static void delBooksCates(final ArrayList<String> list) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Each book's catalogue file is deleted on the background thread if present.
				for (String bookid : list) {
					File file = new File(getBookCatePath(bookid));
					if (file.exists()) {
						file.delete();
					}
				}
			}
		}).start();

	}

	public boolean isComplete(Nomal_Book dd) {

		// Returns false whatever book is passed.
		return false;
	}

}
