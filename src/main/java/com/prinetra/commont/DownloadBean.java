/*
 * Carries one batch download request as public fields: the book, the chapters to fetch, the book
 * id, the single-chapter order flag and whether this is the first request. The constructor sets
 * every field.
 */
package com.prinetra.commont;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;

import java.util.List;

/**
 * 单次批量请求下载
 *
 */
public class DownloadBean {
	public boolean isfirst;// 是否是第一次请求
	public Nomal_Book nomal_book;// 书籍对象
	public List<Nomal_Chapter> chapters;// 章节列表
	public String bookid;

	/** 是否是单章收费下载 */
	public String issigleorder;

	public DownloadBean(Nomal_Book nomal_book, List<Nomal_Chapter> chapters, String bookid,
			String issigleorder,boolean isfirst) {
		this.nomal_book = nomal_book;
		this.chapters = chapters;
		this.bookid = bookid;
		this.issigleorder = issigleorder;
		this.isfirst = isfirst;
	}

}
