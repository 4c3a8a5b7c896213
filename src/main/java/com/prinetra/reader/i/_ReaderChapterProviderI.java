/*
 * Given one chapter's info, returns the neighbouring chapter's info in either direction.
 */
package com.prinetra.reader.i;

import com.prinetra.reader.content.Reader_ChapterInfo;

/**
 * 提供某章节的前后章节(没有缓存时为 null)
 */
public interface _ReaderChapterProviderI {

	Reader_ChapterInfo requestPreChapter(Reader_ChapterInfo info);

	Reader_ChapterInfo requestNextChapter(Reader_ChapterInfo info);
}
