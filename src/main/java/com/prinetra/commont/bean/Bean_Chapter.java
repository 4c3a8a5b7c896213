/*
 * Holds one chapter's identity, text and flags as independent fields with plain accessors. Nothing
 * is derived, so every getter returns exactly what its setter stored, or null, 0 or false if the
 * setter never ran.
 */
package com.prinetra.commont.bean;

/**
 * 章节（目录、章节内容、作者章节）。
 */
public class Bean_Chapter extends Base_Bean {

	/**
	 * Both ids are kept as String, matching the types of the same names in Bean_Book.
	 */
	private String chapterid;
	private String novelid;
	/**
	 * The two title fields are stored separately, and nothing here copies one into the other.
	 */
	private String title;
	private String chaptertitle;
	/**
	 * When the full chapter text is present, it is held in memory as a single String.
	 */
	private String chaptercontent;
	private String authorintro;
	/**
	 * The creation time stays as text while savetime is a long, so the two cannot be compared
	 * without parsing.
	 */
	private String createdatetime;
	/**
	 * The size is an int and reads 0 when absent.
	 */
	private int chapterbyte;
	private long savetime;
	/**
	 * These flags default to false, so a reply that lacks a key is treated the same as an explicit
	 * false.
	 */
	private boolean isvip;
	private boolean istuigao;
	private boolean isscpass;

	public String getChapterid() {
		return chapterid;
	}

	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}

	public String getNovelid() {
		return novelid;
	}

	public void setNovelid(String novelid) {
		this.novelid = novelid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChaptertitle() {
		return chaptertitle;
	}

	public void setChaptertitle(String chaptertitle) {
		this.chaptertitle = chaptertitle;
	}

	public String getChaptercontent() {
		return chaptercontent;
	}

	public void setChaptercontent(String chaptercontent) {
		this.chaptercontent = chaptercontent;
	}

	public String getAuthorintro() {
		return authorintro;
	}

	public void setAuthorintro(String authorintro) {
		this.authorintro = authorintro;
	}

	public String getCreatedatetime() {
		return createdatetime;
	}

	public void setCreatedatetime(String createdatetime) {
		this.createdatetime = createdatetime;
	}

	public int getChapterbyte() {
		return chapterbyte;
	}

	public void setChapterbyte(int chapterbyte) {
		this.chapterbyte = chapterbyte;
	}

	public long getSavetime() {
		return savetime;
	}

	public void setSavetime(long savetime) {
		this.savetime = savetime;
	}

	public boolean isVip() {
		return isvip;
	}

	public void setIsvip(boolean isvip) {
		this.isvip = isvip;
	}

	public boolean istuigao() {
		return istuigao;
	}

	public void setIstuigao(boolean istuigao) {
		this.istuigao = istuigao;
	}

	public boolean isscpass() {
		return isscpass;
	}

	public void setIsscpass(boolean isscpass) {
		this.isscpass = isscpass;
	}
}
