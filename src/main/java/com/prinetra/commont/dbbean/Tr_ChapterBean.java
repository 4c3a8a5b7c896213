package com.prinetra.commont.dbbean;

import com.prinetra.reader.content.Reader_ChapterInfo;

/**
 * 已下载到本地的章节（JSON 文件解析而来），交给阅读器时即是一条 Reader_ChapterInfo。
 */
public class Tr_ChapterBean extends Reader_ChapterInfo {

}
