/*
 * Supplies pages of text for an online book reader by keeping a window of three chapters
 * (previous, current, next), each with its own ReaderParseString that lays text out into a
 * Reader_DrawTextBean. Chapter data comes from ReaderChapterProvider, while mCurPosition and
 * mNextPosition mark where the shown page and the page after it start inside the current chapter.
 * The getPrePage, getCurPage and getNextPage methods only build a page to draw, and prePage,
 * nextPage, preChapter and nextChapter then commit a move by shifting positions or rotating the
 * chapter infos and readers. Only getCurPage updates mNextPosition, which isCurLastPage and
 * nextPage read.
 */
package com.prinetra.reader.wrap;

import android.util.Log;

import com.prinetra.reader.WL_Reader;
import com.prinetra.reader.commont.Reader_ControlCenter;
import com.prinetra.reader.content.Reader_ChapterInfo;
import com.prinetra.reader.content.Reader_DrawTextBean;
import com.prinetra.reader.content.Reader_PageStyle;
import com.prinetra.reader.i._ReaderPageDrawI;
import com.prinetra.reader.i._ReaderProviderI;
import com.prinetra.reader.utils.Wf_CharsetUtil;

import org.elrivex.mini.utils.ToastUtil;

public class ReaderProviderOnline implements _ReaderProviderI<_ReaderPageDrawI> {
    // ================ 章节管理 =================
    ReaderChapterProvider mProvider;
    /**
     * mPreInfo and mNextInfo are null whenever the provider returns no neighbouring chapter, and
     * the page methods check this before touching the matching reader.
     */
    private Reader_ChapterInfo mCurInfo, mPreInfo, mNextInfo;
    /**
     * When false, chapter content is passed through Wf_CharsetUtil.charsetToF before it is parsed;
     * it starts true, so raw content is used.
     */
    boolean isJian = true;
    // ---------------- 管理2个章节(也可以是3个) ---------------------------
    private ReaderParseString mPreReader, mCurReader, mNextReader, mTempReader;
    // ---------------- 当前章节起始 字节位置 -------------------
    int mCurPosition = 0, mNextPosition = 0,
            mPrePosition = 0;

    Reader_PageStyle mInfo;
    WL_Reader mContext;

    /**
     * mProvider is assigned first because setChapterInfo asks it for the neighbouring chapters.
     */
    public ReaderProviderOnline(WL_Reader context, Reader_ChapterInfo info, ReaderChapterProvider provider) {
        mProvider = provider;
        setChapterInfo(info);
        mContext = context;
        mInfo = Reader_ControlCenter.getPageStyle();
    }

    @Override
    public boolean hasPrePage() {
        // True while the current chapter has earlier pages, or when the provider can hand back a
        // previous chapter from local or network data.
        return !isCurFirstPage() || mProvider.requestPreChapter(mCurInfo) != null;//有本地或者网络章节数据
    }

    @Override
    public boolean hasNextPage() {
        return !isCurLastPage()
                ||
                mProvider.requestNextChapter(mCurInfo) != null;//有本地或者网络章节数据
    }

    @Override
    public boolean isFirstPage() {
        return mProvider.isFirstChapter(mCurInfo.getChapter_id()) && isCurFirstPage();
    }

    @Override
    public boolean isLastPage() {
        return mProvider.isLastChapter(mCurInfo.getChapter_id()) && isCurLastPage();
    }

    @Override
    public boolean hasPreChapter() {
        return mProvider.requestPreChapter(mCurInfo) != null;//有可能
    }

    @Override
    public boolean hasNextChapter() {
        // Unlike hasPreChapter, this also rejects the last chapter by id before asking the
        // provider.
        return !mProvider.isLastChapter(mCurInfo.getChapter_id()) && mProvider.requestNextChapter(mCurInfo) != null;//有可能
    }

    @Override
    public boolean isFirstChapter() {
        return mProvider.isFirstChapter(mCurInfo.getChapter_id());
    }

    @Override
    public boolean isLastChapter() {
        return mProvider.isLastChapter(mCurInfo.getChapter_id());
    }

    @Override
    public Reader_DrawTextBean getPrePage(_ReaderPageDrawI refresh) {//写入，如果不是reedtextbean,internalview需要刷新布局
        // When the current page is the chapter's first page, the page shown is the last page of
        // the previous chapter, laid out backwards from that chapter's end (its file size). If
        // this is the first chapter or no previous chapter is cached, the blank buffer from
        // initBean is returned.
        Reader_DrawTextBean mBuffer = initBean(refresh);
        if (isCurFirstPage()) {//当前第一页
            if (!mProvider.isFirstChapter(mCurInfo.getChapter_id())
                    && mPreInfo != null) {
                System.out.println("ReaderProviderOnline.getPrePage()-->"+mPreReader.getFileSize());
                mBuffer = mPreReader.prePage(mBuffer, mInfo, mPreReader.getFileSize());
                // The start of that page is kept so that prePage can move mCurPosition straight to
                // it.
                mPrePosition = mPreReader.getCurrentPosition();
                mBuffer.setChapterPosition("章节: " + mProvider.getCurrentChapter(mPreInfo.getChapter_id()) + " /" + mProvider.getChapterCount());
                mBuffer.setChapterTitle(mPreInfo.getChapter_title());
            }
        } else {
            mBuffer = mCurReader.prePage(mBuffer, mInfo, mCurPosition);
            mPrePosition = mCurReader.getCurrentPosition();
            // If laying out backwards reaches the chapter start without filling a page, the same
            // buffer is laid out again forwards from position 0.
            if (mPrePosition == 0 && !mBuffer.isFull()) {
                mCurReader.nextPage(mBuffer, mInfo, 0);
            }
            // The label reads "章节: " followed by the chapter's index from the provider, a slash
            // and the chapter count.
            mBuffer.setChapterPosition("章节: " + mProvider.getCurrentChapter(mCurInfo.getChapter_id()) + " /" + mProvider.getChapterCount());
            mBuffer.setChapterTitle(mCurInfo.getChapter_title());
            }
        return mBuffer;
    }

    @Override
    public Reader_DrawTextBean getCurPage(_ReaderPageDrawI refresh) {
        Reader_DrawTextBean mBuffer = initBean(refresh);
        // After the page is laid out forwards from mCurPosition, the reader's position is the
        // start of the following page, which is stored for nextPage and isCurLastPage.
        mBuffer = mCurReader.nextPage(mBuffer, mInfo,mCurPosition);
        mNextPosition = mCurReader.getCurrentPosition();
        Log.i("page1",mCurPosition+ "   ");
        mBuffer.setChapterPosition("章节: " + mProvider.getCurrentChapter(mCurInfo.getChapter_id()) + " /" + mProvider.getChapterCount());
        mBuffer.setChapterTitle(mCurInfo.getChapter_title());
        return mBuffer;

    }

    @Override
    public Reader_DrawTextBean getNextPage(_ReaderPageDrawI refresh) {
        Reader_DrawTextBean mBuffer = initBean(refresh);
        // On the chapter's last page, the next chapter's first page is built from position 0.
        // Neither branch changes any position; that happens only in nextPage.
        if (isCurLastPage()) {
            if (!mProvider.isLastChapter(mCurInfo.getChapter_id())
                    && mNextInfo != null) {
                mBuffer = mNextReader.nextPage(mBuffer, mInfo, 0);
                mBuffer.setChapterPosition("章节: " + mProvider.getCurrentChapter(mNextInfo.getChapter_id()) + " /" + mProvider.getChapterCount());
                mBuffer.setChapterTitle(mNextInfo.getChapter_title());
            }
        } else {
            mBuffer = mCurReader.nextPage(mBuffer, mInfo, mNextPosition);
            mBuffer.setChapterPosition("章节: " + mProvider.getCurrentChapter(mCurInfo.getChapter_id()) + " /" + mProvider.getChapterCount());
            mBuffer.setChapterTitle(mCurInfo.getChapter_title());
        }
        return mBuffer;
    }

    @Override
    public void prePage() {
        // Crossing into the previous chapter uses mPrePosition, so getPrePage must have run first
        // for the new position to be the start of that chapter's last page.
        if (isCurFirstPage()) {
            if (!mProvider.isFirstChapter(mCurInfo.getChapter_id())) {
                if (mPreInfo != null) {
                    mCurPosition = mPrePosition;
                    mNextInfo = mCurInfo;
                    mCurInfo = mPreInfo;
                    mPreInfo = mProvider.requestPreChapter(mCurInfo);// 可能返回空
                    // ====== 缓存3个对象，就可以循环利用，节省对象开支了 ========
                    mTempReader = mNextReader;
                    mNextReader = mCurReader;
                    mCurReader = mPreReader;
                    // -------------------------------------------------------
                    if (mPreInfo != null) {
                        if (mTempReader != null) {
                            mTempReader.out_init(isJian ?
                                    mPreInfo.getChapter_content() : Wf_CharsetUtil.charsetToF(mPreInfo.getChapter_content()), 0);
                        } else {
                            mTempReader = new ReaderParseString(isJian ?
                                    mPreInfo.getChapter_content() : Wf_CharsetUtil.charsetToF(mPreInfo.getChapter_content()), 0);
                        }
                        mPreReader = mTempReader;
                    } else {
                        // With no earlier chapter, the previous slot is left empty, and getPrePage
                        // skips it because mPreInfo is null.
                        mPreReader = null;
                    }
                }
            }
        } else {
            // Inside a chapter, going back only moves the start to the page found by getPrePage.
            mCurPosition = mPrePosition;
        }
    }

    @Override
    public void nextPage() {
        if (isCurLastPage()) {
            if (!mProvider.isLastChapter(mCurInfo.getChapter_id())) {
                // With no next chapter cached, nothing moves and the reader stays on this page.
                if (mNextInfo == null) {
                    System.out.println("ReaderProviderOnline.nextPage()requestOnLineChapter");
                } else {
                    // The new current chapter starts at its first page, and the reader that held
                    // the old previous chapter is reused for the newly fetched next one.
                    mCurPosition = 0;
                    mPreInfo = mCurInfo;
                    mCurInfo = mNextInfo;
                    mNextInfo = mProvider.requestNextChapter(mCurInfo);
                    mTempReader = mPreReader;
                    mPreReader = mCurReader;
                    mCurReader = mNextReader;
                    if (mNextInfo != null) {
                        if (mTempReader != null) {
                            mTempReader.out_init(isJian ?
                                    mNextInfo.getChapter_content() : Wf_CharsetUtil.charsetToF(mNextInfo.getChapter_content()), 0);
                        } else {
                            mTempReader = new ReaderParseString(isJian ?
                                    mNextInfo.getChapter_content() : Wf_CharsetUtil.charsetToF(mNextInfo.getChapter_content()), 0);
                        }
                        mNextReader = mTempReader;
                    } else {
                        mNextReader = null;
                    }
                }
            }
        } else {
            System.out.println("ReaderProviderOnline.nextPage()-->mCurPosition:"+mCurPosition+", mNextPosition:"+mNextPosition);

            // Advancing inside a chapter takes the start that getCurPage recorded in
            // mNextPosition.
            mCurPosition = mNextPosition;
        }
    }

    @Override
    public void preChapter() {
        System.out.println("ReaderProviderOnline.preChapter()");
        // hasPreChapter only checks that a previous chapter can be fetched now, so mPreInfo is
        // loaded here when it was not cached.
        if (hasPreChapter()) {
            // A previous chapter may be fetchable without being cached, for example after the
            // provider had none earlier; in that case it is loaded and parsed before the rotation
            // below.
            if (mPreInfo == null) {
                mPreInfo = mProvider.requestPreChapter(mCurInfo);
                mPreReader = new ReaderParseString(isJian ?
                        mPreInfo.getChapter_content() : Wf_CharsetUtil.charsetToF(mPreInfo.getChapter_content()), 0);
            }
            // Unlike prePage, jumping back a chapter lands on its first page, not its last.
            mCurPosition = 0;
            mNextInfo = mCurInfo;
            mCurInfo = mPreInfo;
            mPreInfo = mProvider.requestPreChapter(mCurInfo);
            mTempReader = mNextReader;
            mNextReader = mCurReader;
            mCurReader = mPreReader;
            if (mPreInfo != null) {
                if (mTempReader != null) {
                    mTempReader.out_init(isJian ?
                            mPreInfo.getChapter_content() : Wf_CharsetUtil.charsetToF(mPreInfo.getChapter_content()), 0);
                } else {
                    mTempReader = new ReaderParseString(isJian ?
                            mPreInfo.getChapter_content() : Wf_CharsetUtil.charsetToF(mPreInfo.getChapter_content()), 0);
                }
                mPreReader = mTempReader;
            } else {
                mPreReader = null;
            }
        } else if (isFirstChapter()) {
            ToastUtil.showImageToast(false, "亲，已经是第一章了哦");
        }
    }

    @Override
    public void nextChapter() {
        System.out.println("ReaderProviderOnline.nextChapter()");
        if (hasNextChapter()) {
            // The same load-if-missing step as in preChapter, for the next chapter.
            if (mNextInfo == null) {
                mNextInfo = mProvider.requestNextChapter(mCurInfo);
                mNextReader = new ReaderParseString(isJian ?
                        mNextInfo.getChapter_content() : Wf_CharsetUtil.charsetToF(mNextInfo.getChapter_content()), 0);
            }
            // The rotation mirrors nextPage: the new chapter opens at position 0, and the reader
            // that drops out of the window is reused for the new next chapter.
            mCurPosition = 0;
            mPreInfo = mCurInfo;
            mCurInfo = mNextInfo;
            mNextInfo = mProvider.requestNextChapter(mCurInfo);
            mTempReader = mPreReader;
            mPreReader = mCurReader;
            mCurReader = mNextReader;
            if (mNextInfo != null) {
                if (mTempReader != null) {
                    mTempReader.out_init(isJian ?
                            mNextInfo.getChapter_content() : Wf_CharsetUtil.charsetToF(mNextInfo.getChapter_content()), 0);
                } else {
                    mTempReader = new ReaderParseString(isJian ?
                            mNextInfo.getChapter_content() : Wf_CharsetUtil.charsetToF(mNextInfo.getChapter_content()), 0);
                }
                mNextReader = mTempReader;
            } else {
                mNextReader = null;
            }
        } else if (isLastChapter()) {
            ToastUtil.showImageToast(false, "亲，已经最后一章啦，换本书看看吧");
        } else {
            System.out.println("ReaderProviderOnline.nextChapter()");
        }
    }

    // ===================== 模块方法 私有 ===========================================
    // 初始化bean
    private Reader_DrawTextBean initBean(_ReaderPageDrawI refresh) {
        Reader_DrawTextBean mBuffer = null;
        // A caller's existing Reader_DrawTextBean is reused so it can be redrawn in place;
        // anything else gets a fresh bean built from the page style.
        if (refresh == null || !(refresh instanceof Reader_DrawTextBean)) {
            mBuffer = new Reader_DrawTextBean(mInfo);
        } else {
            mBuffer = (Reader_DrawTextBean) refresh;
        }
        return mBuffer;
    }

    // 当前为本章节的第1页
    boolean isCurFirstPage() {
        return mCurPosition == 0;
    }

    // 当前为本章节的最后一页
    boolean isCurLastPage() {
        // The current page is the last one when the page after it would start at the chapter's
        // end. For example, with a file size of 1200, a page that ends at 1200 sets mNextPosition
        // to 1200, which makes this true.
        return  mNextPosition == mCurReader.getFileSize();
    }

    // 请求回调函数声明
    OnRequestChapterLintener mLintener;

    @Override
    public void setOnRequestChapterListener(
            OnRequestChapterLintener mLintener) {
        this.mLintener = mLintener;
    }

    /**
     * Each reader starts at its chapter's stored position, and the current page starts at
     * current.getPosition(). mNextPosition is not reset here, so getCurPage has to run before
     * isCurLastPage gives a meaningful answer.
     */
    @Override
    public void setChapterInfo(Reader_ChapterInfo current) {
        mCurInfo = current;
        mNextInfo = mProvider.requestNextChapter(current);
        mPreInfo = mProvider.requestPreChapter(current);
        mCurReader = new ReaderParseString(isJian ?
                mCurInfo.getChapter_content() : Wf_CharsetUtil.charsetToF(mCurInfo.getChapter_content()),mCurInfo.getPosition());
        if (mNextInfo != null)
            mNextReader = new ReaderParseString(isJian ?
                    mNextInfo.getChapter_content() : Wf_CharsetUtil.charsetToF(mNextInfo.getChapter_content()), mNextInfo.getPosition());
        if (mPreInfo != null) {
            mPreReader = new ReaderParseString(isJian ?
                    mPreInfo.getChapter_content() : Wf_CharsetUtil.charsetToF(mPreInfo.getChapter_content()), mPreInfo.getPosition());
        }
        mCurPosition=current.getPosition();
    }
    /**
     * Forwards a code and message to the registered listener, and is ignored when no listener is
     * set.
     */
    public void requestReport(int code, String msg) {
        if (null != mLintener) {
            mLintener.request(code, msg);
        }
    }
    public Reader_ChapterInfo getCurChapter() {
        return mCurInfo;
    }
}
