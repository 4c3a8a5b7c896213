/*
 * Builds the page images for a paged chapter reader by keeping a sliding window of three chapters
 * (previous, current, next), each with its own ReaderParseString, plus three page beans laid out
 * from offsets into the current chapter. renderPage lays out the current page at mCurPosition and
 * records where it ends in mNextPosition. It then fills the next and previous beans, crossing into
 * the neighbouring chapter's parser at a chapter edge. Page turns move mCurPosition and re-render;
 * at a chapter edge they rotate the window and recycle the parser that drops out. When a
 * neighbouring chapter is missing or too short, the loading listener is asked to fetch it.
 */
package com.prinetra.reader.wrap;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.reader.WL_Reader;
import com.prinetra.reader.commont.Reader_ControlCenter;
import com.prinetra.reader.content.Reader_ChapterInfo;
import com.prinetra.reader.content.Reader_DrawTextBean;
import com.prinetra.reader.content.Reader_PageStyle;
import com.prinetra.reader.i._ReaderPageDrawI;
import com.prinetra.reader.i._ReaderPageProviderI;
import com.prinetra.reader.set.Reader_SetUtils;

import java.text.DecimalFormat;

import org.elrivex.mini.utils.ToastUtil;

public class ReaderPageBeanProvider implements _ReaderPageProviderI<_ReaderPageDrawI> {

	Reader_DrawTextBean mCurrentBean;
	private Reader_ChapterInfo mCurInfo;
	private Reader_ChapterInfo mNextInfo;
	private Reader_ChapterInfo mPreInfo;
	private ReaderParseString mCurReader; //当前章节落座
	private ReaderParseString mNextReader; //下一章节落座
	private ReaderParseString mPreReader; //上一章节落座
	/**
	 * Holds whichever parser drops out of the window during a rotation, so it can be
	 * re-initialised with the newly requested neighbour's content.
	 */
	private ReaderParseString mTempReader; //中间转换落座
	 
	public Reader_DrawTextBean getTempBean() {
		return mTempBean;
	}

	Reader_DrawTextBean mPreBean;
	Reader_DrawTextBean mNextBean; 
	Reader_DrawTextBean mTempBean; 
	
	/**
	 * Start offset of the current page within the current chapter's content; 0 means the chapter's
	 * first page.
	 */
	protected int mCurPosition=0;
	OnRequestChapterLintener mLintener;
	/**
	 * Offset where the current page ends, set by renderPage; when it equals the parser's file
	 * size, the current page is the chapter's last.
	 */
	protected int mNextPosition=0;
	/**
	 * Start offset of the page before the current one, set by renderPrePage; on a chapter's first
	 * page it holds the start of the previous chapter's last page.
	 */
	protected int mPrePosition=0;
	protected final int noPage=0;
	protected final int toPrePage=1;
	protected final int toNextPage=2;
	protected final int toPreChapter=3;
	protected final int toNextChapter=4;
	/**
	 * Records the most recent navigation request, one of the five constants above; each turn
	 * method sets it first.
	 */
	protected int toPageTag=noPage;

	Reader_PageStyle mPageStyle;
	ReaderChapterProvider mProvider;
	WL_Reader mContext;

	/**
	 * mProvider must be assigned before setChapterInfo, which asks it for the neighbouring
	 * chapters, and setChapterInfo must run before initPageBean because renderPage needs
	 * mCurReader and mCurInfo.
	 */
	public ReaderPageBeanProvider(WL_Reader context,Reader_ChapterInfo info,ReaderChapterProvider provider){
		mProvider = provider;  
		mContext = context;
		mPageStyle = Reader_ControlCenter.getPageStyle();
		setChapterInfo(info);
		initPageBean();
	}
 
	protected void initPageBean(){ 
		mCurrentBean = new Reader_DrawTextBean(mPageStyle);
		mPreBean = new Reader_DrawTextBean(mPageStyle);
		mNextBean = new Reader_DrawTextBean(mPageStyle);
		mTempBean = new Reader_DrawTextBean(mPageStyle);
		renderPage();
	}
  
	@Override
	public boolean hasPrePage() { 
		// True when the current page is not the chapter's first, or when the provider can supply a
		// previous chapter to cross into.
		return !isCurFirstPage() || mProvider.requestPreChapter(mCurInfo)!=null ;
	} 

	@Override
	public boolean hasNextPage() { 
		return !isCurLastPage()  || mProvider.requestNextChapter(mCurInfo)!=null;
	}
	
	@Override
	public boolean isFirstPage() { 
		// Both branches require the chapter's first page; it then counts as the book's first page
		// when the chapter is first in the book or the provider reports no earlier chapter.
		return mProvider.isFirstChapter(mCurInfo.getChapter_id()) && isCurFirstPage()
				||isCurFirstPage() && !mProvider.hasPreChapter(mCurInfo);
	}
	
	/**
	 * 代表书第一页
	 * @return
	 */
	@Override
	public boolean isBookFirst(){
		return mProvider.isFirstChapter(mCurInfo.getChapter_id()) && isCurFirstPage();
	}
	
	@Override
	public boolean isLastPage() { 
		return mProvider.isLastChapter(mCurInfo.getChapter_id()) && isCurLastPage()
				||isCurLastPage() && !mProvider.hasNextChapter(mCurInfo);
	}

	@Override
	public boolean hasPreChapter() {
		return !mProvider.isFirstChapter(mCurInfo.getChapter_id()) && mProvider.requestPreChapter(mCurInfo)!=null;
	}
 

	@Override
	public boolean hasNextChapter() {
		return !mProvider.isLastChapter(mCurInfo.getChapter_id())&& mProvider.requestNextChapter(mCurInfo)!=null;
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
	public Reader_DrawTextBean getPrePage() {
		// With the cover setting on, going back from the book's first page yields mTempBean
		// instead of the previous-page bean.
		if(Reader_SetUtils.getInstance().isBookCover() && isBookFirst()){
			return mTempBean;
		}else{
			return mPreBean;
		} 
	}

	@Override
	public Reader_DrawTextBean getCurPage() { 
		return mCurrentBean;
	}

	@Override
	public Reader_DrawTextBean getNextPage() { 
		return mNextBean;
	}

	@Override
	public void prePage() {   
		toPageTag = toPrePage;
		if(isCurFirstPage()){
			if(mProvider.isFirstChapter(mCurInfo.getChapter_id())){//书籍第一章
				// At the book's first page without a cover, the current page is simply laid out
				// again; with a cover, nothing changes here.
				if(!Reader_SetUtils.getInstance().isBookCover()){
					renderPage();
				}
			}else{
				if(mPreInfo == null){
					if(mListener!=null){
						//需要加载章节
						mListener.needLoadPreChapter(mCurInfo);
					}
				}else{
					// A neighbouring chapter whose content is shorter than 100 characters is
					// treated as not yet loaded, so the listener is asked to fetch it instead of
					// switching to it.
					if(mPreInfo.getChapter_content().length() <100){
						if(mListener!=null){
							//需要加载章节
							mListener.needLoadPreChapter(mCurInfo);
						}
					}else{ 
						// Shifts the window back one chapter; the page shown becomes the previous
						// chapter's last page, whose start renderPrePage stored in mPrePosition.
						mCurPosition = mPrePosition;
						mNextInfo = mCurInfo;
						mCurInfo =mPreInfo;
						mPreInfo = mProvider.requestPreChapter(mCurInfo);
						// The old next-chapter parser is reused, or created if absent, for the new
						// previous chapter, starting at offset 0.
						mTempReader = mNextReader;
						mNextReader = mCurReader;
						mCurReader = mPreReader;
						if(mPreInfo!=null){ 
							if(mTempReader!=null){
								mTempReader.out_init(mPreInfo.getChapter_content(), 0);
							}else{
								mTempReader = new ReaderParseString(mPreInfo.getChapter_content(), 0);
							} 
							mPreReader = mTempReader;
						}else{ 
							mPreReader = null;  
						} 
						renderPage();
					}
				}
			}
		}else{
			// Within a chapter the previous page starts at mPrePosition, as computed by the last
			// renderPage.
			mCurPosition = mPrePosition;
			renderPage();
		} 
	}

	@Override
	public void nextPage(Nomal_Book book) {
		toPageTag = toNextPage;
		if(isCurLastPage()){
			if(mProvider.isLastChapter(mCurInfo.getChapter_id())){
				// At the end of the book, a toast is shown and the continue-reading screen is
				// opened for the reader's book bean.
				ToastUtil.showImageToast(false, "已经是最后一章啦");
				Wf_IntentManager.openContinueRead(mContext, mContext.getBookBean());
			}else{ 
				if(mNextInfo == null){
					if(mListener!=null){
						//需要加载章节
						mListener.needLoadNextChapter(mCurInfo);
					}
				}else{
					if(mNextInfo.getChapter_content().length() < 100){
						if(mListener!=null){
							//需要加载章节
							mListener.needLoadNextChapter(mCurInfo);
						}
					}else{
						// Moving forward across chapters always lands on the new chapter's first
						// page, offset 0.
						mCurPosition = 0;
						mPreInfo = mCurInfo;
						mCurInfo =mNextInfo;
						mNextInfo = mProvider.requestNextChapter(mCurInfo);
						mTempReader = mPreReader;
						mPreReader = mCurReader;
						mCurReader = mNextReader;
						if(mNextInfo!=null){ 
							if(mTempReader!=null){
								mTempReader.out_init(mNextInfo.getChapter_content(), 0);
							}else{
								mTempReader = new ReaderParseString(mNextInfo.getChapter_content(), 0);
							} 
							mNextReader = mTempReader;
						}else{ 
							mNextReader = null;  
						} 
						renderPage();
					}
				} 
			} 
		}else{ 
			mCurPosition = mNextPosition;
			renderPage();
		}
	}

	/**设置下一页为第一页 */
	public void setNextPostion() {
		// With mNextPosition at 0, isCurLastPage is false for any non-empty chapter until
		// renderPage recomputes it.
		mNextPosition = 0;
		
	}

	@Override
	public void preChapter() { 
		toPageTag = toPreChapter;
		// Here hasPreChapter alone decides, so the window rotates to the previous chapter's start
		// whenever the provider returns one; no page is rendered in this method.
		if(hasPreChapter()){
			mCurPosition = 0;
			mNextInfo = mCurInfo;
			mCurInfo =mPreInfo;
			mPreInfo = mProvider.requestPreChapter(mCurInfo);
			mTempReader = mNextReader;
			mNextReader = mCurReader;
			mCurReader = mPreReader;
			if(mPreInfo!=null){ 
				if(mTempReader!=null){
					mTempReader.out_init(mPreInfo.getChapter_content(), 0);
				}else{
					mTempReader = new ReaderParseString(mPreInfo.getChapter_content(), 0);
				} 
				mPreReader = mTempReader;
			}else{ 
				mPreReader = null;  
			}
		}else{
			// The toast appears only at the book's first chapter; otherwise an unavailable
			// previous chapter leaves everything unchanged.
			if(isFirstChapter()){
				ToastUtil.showImageToast(false, "已经是第一章了哦");
			} 
		}
	}

	@Override
	public void nextChapter() {
		toPageTag = toNextChapter;
		if(hasNextChapter()){
			mCurPosition = 0;
			mPreInfo = mCurInfo;
			mCurInfo =mNextInfo;
			mNextInfo = mProvider.requestNextChapter(mCurInfo);
			mTempReader = mPreReader;
			mPreReader = mCurReader;
			mCurReader = mNextReader;
			if(mNextInfo!=null){ 
				if(mTempReader!=null){
					mTempReader.out_init(mNextInfo.getChapter_content(), 0);
				}else{
					mTempReader = new ReaderParseString(mNextInfo.getChapter_content(), 0);
				} 
				mNextReader = mTempReader;
			}else{ 
				mNextReader = null;  
			} 
		}else{
			if(isLastChapter()){
				ToastUtil.showImageToast(false, "已经最后一章啦，换本书看看吧");
			}
		}   
	}
 
	public void renderPage(){
		if(isCurFirstPage()){
			// On a chapter's first page, loadTanmu is called with the chapter id; any exception it
			// throws is ignored, so page layout still runs.
			try{
				mContext.loadTanmu(getCurrentTid());
			}catch(Exception e){
				
			}
		}
		mCurReader.nextPage(mCurrentBean, mPageStyle, mCurPosition); 
		// The parser's position after laying out one page is where the next page begins.
		mNextPosition = mCurReader.getCurrentPosition();
		// Progress through the chapter as a percentage of its size; for example, offset 500 of
		// 2000 gives 25.0, shown as 25.00%.
		float a = 100f*mCurPosition/mCurReader.getFileSize();
		DecimalFormat df = new DecimalFormat("#0.00");
		mCurrentBean.setChapterPosition(df.format(a)+"%");
		mCurrentBean.setCurPosition(mCurPosition);
		mCurrentBean.setChapterTitle(mCurInfo.getChapter_title());
		// Next is rendered before previous because renderPrePage moves mCurReader's position, and
		// mNextPosition must already have been read.
		renderNextPage();
		renderPrePage();
	}
	
	private void renderNextPage(){ 
		// Inside the chapter the next page starts at mNextPosition; at the chapter's end, the next
		// chapter's first page is laid out from 0, provided its parser and info exist.
		if(!isCurLastPage()){
			mCurReader.nextPage(mNextBean, mPageStyle, mNextPosition); 
			float a = 100f*mNextPosition/mCurReader.getFileSize();
			DecimalFormat df = new DecimalFormat("#0.00");
			mNextBean.setChapterPosition(df.format(a)+"%");
			mNextBean.setCurPosition(mNextPosition);
			mNextBean.setChapterTitle(mCurInfo.getChapter_title());
		}else{ 
			if(hasNextChapter()){ 
				if(mNextReader != null && mNextInfo!=null){
					mNextReader.nextPage(mNextBean, mPageStyle, 0); 
					float a = 100f*0/mNextReader.getFileSize();
					DecimalFormat df = new DecimalFormat("#0.00");
					mNextBean.setChapterPosition(df.format(a)+"%");
					mNextBean.setCurPosition(0);
					mNextBean.setChapterTitle(mNextInfo.getChapter_title());
				}  
			}
		}
	}
	
	private void renderPrePage(){
		if(!isCurFirstPage()){ 
			// Laying out backwards from the current start leaves the parser at the previous page's
			// start.
			mCurReader.prePage(mPreBean, mPageStyle, mCurPosition);
			mPrePosition = mCurReader.getCurrentPosition();
			// When the previous page reaches the chapter start, it is laid out again forward from
			// 0, so it matches the page renderPage shows at offset 0.
			if(mPrePosition==0){
				mCurReader.nextPage(mPreBean, mPageStyle, 0);
			}  
			float a = 100f*mPrePosition/mCurReader.getFileSize();
			DecimalFormat df = new DecimalFormat("#0.00");
			mPreBean.setChapterPosition(df.format(a)+"%");
			mPreBean.setCurPosition(mPrePosition);
			mPreBean.setChapterTitle(mCurInfo.getChapter_title());
		}else{ 
			if(hasPreChapter()){
				if(mPreReader == null  || mPreInfo==null) return;
				// Laying out backwards from the previous chapter's end gives its last page; that
				// start is kept in mPrePosition for prePage.
				mPreReader.prePage(mPreBean, mPageStyle, mPreReader.getFileSize());
				mPrePosition = mPreReader.getCurrentPosition(); 
				float a = 100f*mPrePosition/mPreReader.getFileSize();
				DecimalFormat df = new DecimalFormat("#0.00");
				mPreBean.setChapterPosition(df.format(a)+"%");
				mPreBean.setCurPosition(mPrePosition);  
				mPreBean.setChapterTitle(mPreInfo.getChapter_title());
			}else{ 
				isBookFirst();
			} 
		}
		
	}
  
	Reader_DrawTextBean initBean(_ReaderPageDrawI page){
		// Reuses the given page when it is a Reader_DrawTextBean; otherwise, including for null,
		// it makes a new bean with the current style.
		return (page == null || !(page instanceof Reader_DrawTextBean))? new Reader_DrawTextBean(mPageStyle):(Reader_DrawTextBean)page;
	}
      
	public boolean isCurFirstPage(){
		return mCurPosition==0;
	}
	
	boolean isCurLastPage(){
		return mNextPosition==mCurReader.getFileSize();
	}

	@Override
	public void setOnRequestChapterListener(OnRequestChapterLintener lintener) {
		mLintener = lintener;
	}

	@Override
	public void setChapterInfo(Reader_ChapterInfo info) {
		// Replaces the whole window around info; each parser starts at its chapter's stored
		// position, and so does the current page. Nothing is rendered here.
		mCurInfo = info;  
		mNextInfo = mProvider.requestNextChapter(mCurInfo);
		mPreInfo = mProvider.requestPreChapter(mCurInfo);
		mCurReader = new ReaderParseString(mCurInfo.getChapter_content(),mCurInfo.getPosition());
		if(mNextInfo != null){
			mNextReader = new ReaderParseString(mNextInfo.getChapter_content(),mNextInfo.getPosition());
		}
		if(mPreInfo !=null){
			mPreReader = new ReaderParseString(mPreInfo.getChapter_content(),mPreInfo.getPosition());
		}
		mCurPosition = mCurInfo.getPosition();
	}
 

	public void requestReport(int type) {
		if(mLintener!=null){
			mLintener.request(type);
		} 
	}

	public Reader_ChapterInfo getCurChapter() {
		return mCurInfo;
	}

	public void needLoadchapter(Nomal_Chapter item) {
		if(mListener!=null){
			mListener.needLoadChapter(item);
		}
	}
	
	public interface ReaderChapterLoadingListener{
		public void needLoadChapter(Nomal_Chapter item);
		public void needLoadNextChapter(Reader_ChapterInfo curInfo);
		public void needLoadPreChapter(Reader_ChapterInfo curInfo);
	} 
	ReaderChapterLoadingListener mListener;
	
	public void setReaderChapterLoadingLisetner(ReaderChapterLoadingListener listener){
		mListener = listener;
	}

	public String getCurrentTid() {
		if(mCurInfo == null) return "";
		return mCurInfo.getChapter_id();
	}

	public int getCurrentPosition() {
		// A negative offset is clamped to 0 and stored, so later calls also see 0.
		if(mCurPosition < 0) mCurPosition =0;
		return mCurPosition;
	}
 
}
