/*
 * Converts between network book and chapter beans, shelf and local-file records, the reader's
 * chapter object, and author works and drafts. Server books keep their numeric id, local files get
 * a negative id derived from the path, and coverToBeanBook uses that sign to flag SD-card books.
 * Most nullable text fields become empty strings on the way into storage.
 */
package com.prinetra.reader.db;

import com.prinetra.author.bean.Author_Book;
import com.prinetra.author.bean.Author_Chapters;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.dbbean.Local_Book;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.reader.content.Reader_ChapterInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络书籍 bean 与本地数据库 / 阅读器对象之间的转换
 */
public class BookCover {

	/**
	 * 书籍详情 -> 书架数据库中的书
	 */
	public static Nomal_Book coverToNomalBook(Bean_Book book) {
		if (book == null)
			return null;
		Nomal_Book nomal_book = new Nomal_Book();
		// A null or non-numeric novelid throws here, whereas coverToAuthor_Book returns null for
		// the same input.
		nomal_book.setBookid(Long.parseLong(book.getNovelid().trim()));
		nomal_book.setBookname(book.getBookname());
		nomal_book.setAuthor(book.getAuthorname() == null ? "" : book.getAuthorname());
		nomal_book.setDia(book.getIntro() == null ? "" : book.getIntro());
		nomal_book.setBookimage(book.getBookimage() == null ? "" : book.getBookimage());
		nomal_book.setCate(book.getNovelclass() == null ? "" : book.getNovelclass());
		nomal_book.setSum(book.getContentbyte());
		nomal_book.setState(String.valueOf(book.getIslianzai()));
		nomal_book.setUpdatetime(book.getLastchaptertime());
		return nomal_book;
	}

	/**
	 * 本地书(文件路径为 id) -> 书架中的书: id 取负数(由路径得出), 封面字段记下文件路径
	 */
	public static Nomal_Book coverToNomalBook(Local_Book book) {
		if (book == null)
			return null;
		Nomal_Book nomal_book = new Nomal_Book();
		// Casting to long before Math.abs avoids overflow for Integer.MIN_VALUE, and the +1 keeps
		// the id at -1 or below even when the hash is 0; for example, a hash of -5 gives -6.
		nomal_book.setBookid(-(Math.abs((long) book.getBookid().hashCode()) + 1));
		nomal_book.setBookimage(book.getBookid());
		String name = new File(book.getBookid()).getName();
		// Cuts at the last dot only when it is not the first character: "book.txt" becomes "book",
		// while ".txt" stays ".txt".
		if (name.lastIndexOf('.') > 0)
			name = name.substring(0, name.lastIndexOf('.'));
		nomal_book.setBookname(name);
		return nomal_book;
	}

	/**
	 * 书架中的书 -> 列表与接口用的书籍 bean
	 */
	public static Bean_Book coverToBeanBook(Nomal_Book book) {
		if (book == null)
			return null;
		Bean_Book bean = new Bean_Book();
		bean.setNovelid(String.valueOf(book.getBookid()));
		bean.setBookname(book.getBookname());
		bean.setAuthorname(book.getAuthor());
		bean.setIntro(book.getDia());
		bean.setBookimage(book.getBookimage());
		bean.setNovelclass(book.getCate());
		bean.setContentbyte(book.getSum());
		bean.setHasUpdate(book.isHasupdata());
		bean.setLastchaptertime(book.getUpdatetime());
		bean.setChapterid(book.getRead_tid());
		// The local-file conversion always yields a negative id, so the sign marks SD-card books.
		bean.setFromSD(book.getBookid() < 0);
		try {
			// Integer.parseInt throws NumberFormatException for null or non-numeric text, such as
			// a local book with no state, and islianzai then keeps the bean's default.
			bean.setIslianzai(Integer.parseInt(book.getState()));
		} catch (NumberFormatException e) {
		}
		return bean;
	}

	/**
	 * 本地扫描到的书(novelid 为文件路径)
	 */
	public static Local_Book coverToLocal_Book(Bean_Book book) {
		if (book == null || book.getNovelid() == null)
			return null;
		Local_Book local = new Local_Book();
		local.setBookid(book.getNovelid());
		return local;
	}

	/**
	 * 接口目录 -> 本地目录(带前后章 tid, 两端为 "0")
	 */
	public static List<Nomal_Chapter> coverToNomal_Chapter(List<Bean_Chapter> list) {
		List<Nomal_Chapter> chapters = new ArrayList<Nomal_Chapter>();
		for (int i = 0; i < list.size(); i++) {
			Bean_Chapter bean = list.get(i);
			Nomal_Chapter chapter = new Nomal_Chapter();
			chapter.setTid(bean.getChapterid());
			chapter.setBid(bean.getNovelid());
			chapter.setTitle(bean.getTitle());
			chapter.setVip(bean.isVip());
			// Neighbours come from list order: for chapters a, b, c, a gets pre "0" and next b,
			// and c gets pre b and next "0". A single chapter gets "0" for both, and an empty list
			// gives an empty result.
			chapter.setPreTid(i > 0 ? list.get(i - 1).getChapterid() : "0");
			chapter.setNextTid(i < list.size() - 1 ? list.get(i + 1).getChapterid() : "0");
			chapters.add(chapter);
		}
		return chapters;
	}

	/**
	 * 接口章节 -> 阅读器章节(存入本地的内容)
	 */
	public static Reader_ChapterInfo coverToReader_Chapter(Bean_Chapter bean) {
		// There is no null check here, so a null bean throws.
		Reader_ChapterInfo info = new Reader_ChapterInfo(bean.getChapterid(), bean.getTitle());
		info.setChapter_content(bean.getChaptercontent() == null ? "" : bean.getChaptercontent());
		info.setVip(bean.isVip());
		return info;
	}

	/**
	 * 作者作品(服务端) -> 作者书库中的书
	 */
	public static Author_Book coverToAuthor_Book(Bean_Book book) {
		if (book == null || book.getNovelid() == null)
			return null;
		Author_Book author_book = new Author_Book();
		try {
			// A non-numeric id makes the whole conversion return null.
			author_book.setBookid(Long.parseLong(book.getNovelid().trim()));
		} catch (NumberFormatException e) {
			return null;
		}
		author_book.setBookname(book.getBookname());
		author_book.setAuthor(book.getAuthorname() == null ? "" : book.getAuthorname());
		author_book.setDia(book.getIntro() == null ? "" : book.getIntro());
		author_book.setBookimage(book.getBookimage() == null ? "" : book.getBookimage());
		author_book.setCate(book.getNovelclass() == null ? "" : book.getNovelclass());
		author_book.setSum(book.getContentbyte());
		author_book.setState(String.valueOf(book.getIslianzai()));
		author_book.setUpdatetime(book.getLastchaptertime());
		return author_book;
	}

	/**
	 * 作者草稿 -> 章节 bean (章节 id 为草稿的本地 id)
	 */
	public static Bean_Chapter coverToBean_Chapter(Author_Chapters chapter) {
		if (chapter == null)
			return null;
		Bean_Chapter bean = new Bean_Chapter();
		bean.setChapterid(String.valueOf(chapter.getLocaltid()));
		bean.setNovelid(chapter.getBookid());
		bean.setTitle(chapter.getChaptername());
		bean.setChaptertitle(chapter.getChaptername());
		bean.setChaptercontent(chapter.getContent());
		bean.setAuthorintro(chapter.getAuthorsay());
		bean.setChapterbyte(chapter.getSum());
		// savetime is updatetime multiplied by 1000; for example, 1700 becomes 1700000.
		bean.setSavetime(chapter.getUpdatetime() * 1000);
		return bean;
	}
}
