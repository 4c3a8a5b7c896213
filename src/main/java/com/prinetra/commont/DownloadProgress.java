/*
 * Reports a book download's state through public fields.
 */
package com.prinetra.commont;

public class DownloadProgress {
	public boolean isAlreadyDownload = false;
	public int progress;
	public int status;// 成功和失败
	public String message;
	public String bookId;

	public DownloadProgress(String bookId, int progress,
			boolean isAlreadyDownload, int status) {

		this.bookId = bookId;
		this.progress = progress;
		this.isAlreadyDownload = isAlreadyDownload;
		this.status = status;
	}

	/**
	 * This form leaves progress at 0 and message null, for reports that carry only a status.
	 */
	public DownloadProgress(String bookId, boolean isAlreadyDownload, int status) {
		this.bookId = bookId;
		this.isAlreadyDownload = isAlreadyDownload;
		this.status = status;
	}

}
