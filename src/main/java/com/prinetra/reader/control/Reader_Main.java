/*
 * Drives the reading screen as a lazily created singleton. openBook builds the reader view, four
 * page bitmaps with canvases and a flip controller, then asks a ReaderPageBeanProvider for the
 * current, previous and next page beans and draws each onto its canvas. Page turns move the
 * provider first, then rotate the bitmap and canvas references so usually only the newly exposed
 * neighbour is redrawn, and swapPage hands the new trio to the flip controller. At the book's
 * first page a cover is drawn and the buffers rotate so it shows as current, with the isBookCover
 * flag in Reader_SetUtils recording that state. Font, background and night changes edit the shared
 * Reader_PageStyle, then re-render or redraw before invalidating the view.
 */
package com.prinetra.reader.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.mainapp.R;
import com.prinetra.reader.WL_Reader;
import com.prinetra.reader.commont.Reader_Constant;
import com.prinetra.reader.commont.Reader_ControlCenter;
import com.prinetra.reader.content.Reader_BookIntent;
import com.prinetra.reader.content.Reader_ChapterInfo;
import com.prinetra.reader.content.Reader_DrawTextBean;
import com.prinetra.reader.content.Reader_PageStyle;
import com.prinetra.reader.db.BookDb;
import com.prinetra.reader.i.OnUserOperListener;
import com.prinetra.reader.i._ReaderPageI;
import com.prinetra.reader.set.Reader_SetUtils;
import com.prinetra.reader.ui.ReaderBookPageControl;
import com.prinetra.reader.ui.ReaderBookPageControlEmulate;
import com.prinetra.reader.ui.ReaderBookPageControlLR;
import com.prinetra.reader.ui.WL_ReaderView;
import com.prinetra.reader.wrap.ReaderChapterProvider;
import com.prinetra.reader.wrap.ReaderPageBeanProvider;

import java.util.List;

import org.elrivex.mini.utils.ToastUtil;

public class Reader_Main implements _ReaderPageI {
	 
	/**
	 * Font step in pixels; the constructor sets max to the normal size plus five steps and min to
	 * normal minus one step, e.g. normal 40 and step 4 give a range of 36 to 60.
	 */
	public int mTxtSizeDx = 0;
	public int mTxtSizeMax = 0 ;
	public int mTxtSizeMin = 0 ;
	
	private static Reader_Main mMain ;
	/**
	 * 获取Main的单例模式
	 * 
	 * @return
	 */
	public static Reader_Main getInstance() {
		// Not synchronized, so the first call is expected from one thread; the constructor reads
		// resources through the global context, which must already be available.
		if (mMain == null) {
			mMain = new Reader_Main();
		}
		return mMain;
	}
	private Reader_Main() {
		mTxtSizeDx = getResources().getDimensionPixelOffset(R.dimen.tr_reader_txtsize_dx);
		mTxtSizeMax = getResources().getDimensionPixelOffset(R.dimen.tr_reader_txtsize_nomal)+5*mTxtSizeDx ;
		mTxtSizeMin = getResources().getDimensionPixelOffset(R.dimen.tr_reader_txtsize_nomal)-1*mTxtSizeDx ;
	}
	/******变量设置部分************************************************************************************/
	//显示当前页内容的bitmap
	Bitmap mCurrentPage;
	//上一页
	Bitmap mPrePage;
	//下一页
	Bitmap mNextPage;
	//上上一页 , 只有上一页和下一页不够插入书皮
	Bitmap mTempPage;
	//当前页的画布
	Canvas mCurrentPageCanvas;
	//上一页
	Canvas mPrePageCanvas;
	//下一页
	Canvas mNextPageCanvas;
	//上上一页 , 只有上一页和下一页不够插入书皮
	Canvas mTempPageCanvas;
	
	Reader_PageStyle mPageStyle;
	Reader_DrawTextBean mCurrentBean;
	Reader_DrawTextBean mNextBean;
	Reader_DrawTextBean mPreBean;
	Reader_DrawTextBean mTempBean;
	WL_ReaderView mReaderView;
	ReaderBookPageControl mReaderBookPageControl;
	
	public ReaderPageBeanProvider mReaderProviderOnline;
	ReaderChapterProvider mChapterProvider;
	
	Bitmap mImageView, authorFace;
	Nomal_Book mBook;

	public void openBook(WL_Reader reader ,Reader_BookIntent mBookIntent, ReaderChapterProvider chapterProvider , Nomal_Book book, Bitmap imageView,	Bitmap authorfaceImageView) {
		Reader_SetUtils.getInstance().setIsBookCover(false);
		mPageStyle = Reader_ControlCenter.getPageStyle();
		// Bitmaps, canvases and controller are rebuilt only when there is no view or the reader
		// context differs; reopening in the same WL_Reader reuses the existing buffers and their
		// size.
		if(mReaderView == null || mReaderView.getContext() != reader){
			mReaderView = new WL_ReaderView(reader);
			// Four RGB_565 buffers of the saved page size are made, since the cover case shifts
			// pages by one extra slot.
			int pageWidth = Reader_SetUtils.getInstance().getPageWidth()  ;
			int pageHeight = Reader_SetUtils.getInstance().getPageHeight()  ;
			//创建bitmap
			mCurrentPage =  Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
			mPrePage =  Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
			mNextPage =  Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
			mTempPage =  Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
			//创建画布
			mCurrentPageCanvas = new Canvas(mCurrentPage);
			mPrePageCanvas = new Canvas(mPrePage);
			mNextPageCanvas = new Canvas(mNextPage);
			mTempPageCanvas = new Canvas(mTempPage);
			//初始化翻页控制
			setPageControl();
		}
		//获取带有draw权限的 TextBean
		mBook = book ;
		mImageView = imageView ;
		authorFace = authorfaceImageView ;
		this.mChapterProvider = chapterProvider ;
		// A new page provider is built on every open from the chapter provider's current chapter,
		// and the reader receives chapter-loading callbacks.
		mReaderProviderOnline = new ReaderPageBeanProvider(reader , mChapterProvider.getCurrentChapterInfo() , mChapterProvider);
		//设置章节加载监听
		mReaderProviderOnline.setReaderChapterLoadingLisetner(reader);
		mCurrentBean = mReaderProviderOnline.getCurPage();
		mCurrentBean.onPageDraw(mCurrentPageCanvas, mPageStyle ,book);
		
		
		//插入书皮的过程
		if(mReaderProviderOnline.isBookFirst()){
			Reader_SetUtils.getInstance().setIsBookCover(true);
			mPreBean = mReaderProviderOnline.getPrePage();
			mPreBean.drawBookCover(mPrePageCanvas, mPageStyle ,book  ,imageView , authorfaceImageView);
			
			mNextBean = mReaderProviderOnline.getNextPage();
			mNextBean.onPageDraw(mNextPageCanvas, mPageStyle , book);
			
			mTempPage = mNextPage ;
			mTempPageCanvas = mNextPageCanvas ;
			
			mNextPage = mCurrentPage ;
			mNextPageCanvas = mCurrentPageCanvas ;
			
			mCurrentPage = mPrePage ;
			mCurrentPageCanvas = mPrePageCanvas ;
			
			mPrePageCanvas = mTempPageCanvas ;
			mPrePage = mTempPage ;
			swapPage();
		}else{
			// Neighbours are drawn only when they exist; otherwise those buffers keep their
			// earlier pixels.
			if(!mReaderProviderOnline.isLastPage()){
				mNextBean = mReaderProviderOnline.getNextPage();
				mNextBean.onPageDraw(mNextPageCanvas, mPageStyle ,book);
			}
			if(!mReaderProviderOnline.isFirstPage()){
				mPreBean = mReaderProviderOnline.getPrePage();
				mPreBean.onPageDraw(mPrePageCanvas, mPageStyle ,book);
			}
		}
	}
	/**
	 * 根据设置选择翻页控制：0为仿真，其余为左右翻页
	 */
	public void setPageControl() {
		// Style 0 picks the emulate controller; 1 and any other value use left-right. The
		// controller takes the three current bitmaps, so this must run after they are created.
		if (Reader_SetUtils.getInstance().getFlipStyle() == 0) {
			mReaderBookPageControl = new ReaderBookPageControlEmulate(
					this.mCurrentPage, this.mPrePage, this.mNextPage, this);
		} else if (Reader_SetUtils.getInstance().getFlipStyle() == 1) {
			mReaderBookPageControl = new ReaderBookPageControlLR(
					this.mCurrentPage, this.mPrePage, this.mNextPage, this);
		} else {
			mReaderBookPageControl = new ReaderBookPageControlLR(
					this.mCurrentPage, this.mPrePage, this.mNextPage, this);
		}
		mReaderView.initDrawControl(mReaderBookPageControl);
	}

	/**
	 * 翻到下一页
	 */
	public void flipNextPage() {
		// The flip starts from two thirds of width and height, e.g. a 1080x1920 page gives (720,
		// 1280), before animating forward.
		mReaderBookPageControl.calcCornerXY(getPageWidth() * 2 / 3 ,
				getPageHeight() * 2/ 3);
		mReaderBookPageControl.animationToNext();
	}

	/**
	 * 翻到上一页
	 */
	public void flipProPage() {
		// Backward flips start at one third of the width, e.g. (360, 1280) on a 1080x1920 page.
		mReaderBookPageControl.calcCornerXY(getPageWidth() / 3 ,
				getPageHeight() * 2/ 3);
		mReaderBookPageControl.animationToPre();
	}

	/**
	 * 返回阅读视图,用来显示正文的视图
	 * 
	 * @return WLReaderView
	 */
	public WL_ReaderView getReaderView() {
		return mReaderView;
	}
	/**
	 * Saves progress: the current tid and position go into the book record, marked as read history
	 * with no pending update, then inserted through BookDb. Nothing is saved without a provider or
	 * with an empty tid.
	 */
	public void closeBook(){
		if(mReaderProviderOnline != null){
			String tid = mReaderProviderOnline.getCurrentTid();
			if(TextUtils.isEmpty(tid)){
				return ;
			}
			mBook.setRead_tid(tid);
			mBook.setRead_position(mReaderProviderOnline.getCurrentPosition());
			mBook.setHasupdata(false);
			mBook.setBook_history(1);
			BookDb.insertNomalBook(mBook);
		}
	}
	/**
	 * Never returns null: no provider and an empty tid both give an empty string.
	 */
	public String getTid(){
		if(mReaderProviderOnline != null){
			String tid = mReaderProviderOnline.getCurrentTid();
			if(TextUtils.isEmpty(tid)){
				return "";
			}
			return tid ;
		}
		return "" ;
	}

	public Nomal_Book getBook(){
		return mBook ;
	}

	@Override
	public void prePage() {
		// The provider moves first so the three beans fetched below describe the new position.
		mReaderProviderOnline.prePage();
		mCurrentBean = mReaderProviderOnline.getCurPage();
		mNextBean = mReaderProviderOnline.getNextPage();
		mPreBean = mReaderProviderOnline.getPrePage();
		if(!isFirstPage()){
			// At a chapter's first page the neighbours come from different content, so all three
			// are redrawn in place instead of rotated.
			if(mReaderProviderOnline.isCurFirstPage()){
				// 当前在翻页前已经是章节的第一页，重新绘制三页
				mNextBean.onPageDraw(mNextPageCanvas, mPageStyle ,mBook );
				mCurrentBean.onPageDraw(mCurrentPageCanvas, mPageStyle , mBook);
				mPreBean.onPageDraw(mPrePageCanvas, mPageStyle ,mBook);	
			}else{
				// Backward rotation: previous becomes current, current becomes next, and the old
				// next buffer is reused as previous, so only one page is rendered.
				mTempPage = mNextPage ;
				mTempPageCanvas = mNextPageCanvas ;
				
				mNextPage = mCurrentPage ;
				mNextPageCanvas = mCurrentPageCanvas ;
				
				mCurrentPage = mPrePage ;
				mCurrentPageCanvas = mPrePageCanvas ;
				
				mPrePageCanvas = mTempPageCanvas ;
				mPrePage = mTempPage ;
				mPreBean.onPageDraw(mPrePageCanvas, mPageStyle ,mBook);
				swapPage();
			}
		}else{
			//表示变成书皮页 ，重新绘制
			mNextBean.onPageDraw(mNextPageCanvas, mPageStyle , mBook);
			mCurrentBean.onPageDraw(mCurrentPageCanvas, mPageStyle , mBook);
			if(mReaderProviderOnline.isBookFirst()){
				mTempPage = mNextPage ;
				mTempPageCanvas = mNextPageCanvas ;
				
				mNextPage = mCurrentPage ;
				mNextPageCanvas = mCurrentPageCanvas ;
				
				mCurrentPage = mPrePage ;
				mCurrentPageCanvas = mPrePageCanvas ;
				
				mPrePageCanvas = mTempPageCanvas ;
				mPrePage = mTempPage ;
				mPreBean.drawBookCover(mPrePageCanvas,mPageStyle , mBook,
						mImageView, authorFace);
				mNextBean.onPageDraw(mNextPageCanvas, mPageStyle , mBook);
				swapPage();
			}
		}
	}

	@Override
	public void nextPage() {
		
		// When leaving the cover, setNextPostion is called once and the flag cleared before the
		// normal step.
		if (Reader_SetUtils.getInstance().isBookCover()) {
			mReaderProviderOnline.setNextPostion();
			Reader_SetUtils.getInstance().setIsBookCover(false);
		}
		
		// Start time for the render-duration log at the end.
		long time = System.currentTimeMillis() ;
		mReaderProviderOnline.nextPage(mBook);
		mCurrentBean = mReaderProviderOnline.getCurPage();
		mNextBean = mReaderProviderOnline.getNextPage();
		mPreBean = mReaderProviderOnline.getPrePage();
		
		
		// Forward rotation mirrors prePage: the old previous buffer becomes next and is the only
		// one redrawn.
		if(!isLastPage()){
			mTempPage = mPrePage ;
			mTempPageCanvas = mPrePageCanvas ;
			
			mPrePage = mCurrentPage ;
			mPrePageCanvas = mCurrentPageCanvas ;
			
			mCurrentPage = mNextPage ;
			mCurrentPageCanvas = mNextPageCanvas ;
			
			mNextPageCanvas = mTempPageCanvas ;
			mNextPage = mTempPage ;
			mNextBean.onPageDraw(mNextPageCanvas, mPageStyle ,this.mBook );
			swapPage();
		}else{
			//表示变成最后一页页 ，重新绘制
			mPreBean.onPageDraw(mPrePageCanvas, mPageStyle ,mBook);
			mCurrentBean.onPageDraw(mCurrentPageCanvas, mPageStyle ,mBook);
		}
		System.out.println("Reader_Main.nextPage()-->渲染页面需要的总时间："+(System.currentTimeMillis()-time));
	}

	public void renderPage() {
		// Full rebuild after layout changes such as font size: touch state is reset, the provider
		// re-renders, neighbours are redrawn if present, the cover goes into the previous slot at
		// the book start, and current is drawn last.
		mReaderBookPageControl.resetTouchPoint();
		mReaderProviderOnline.renderPage();
		mCurrentBean = mReaderProviderOnline.getCurPage();
		if (mReaderProviderOnline.hasNextPage()) {
			mNextBean = mReaderProviderOnline.getNextPage();
			mNextBean.onPageDraw(mNextPageCanvas, mPageStyle , mBook);
		}
		if (mReaderProviderOnline.hasPrePage()) {
			mPreBean = mReaderProviderOnline.getPrePage();
			mPreBean.onPageDraw(mPrePageCanvas, mPageStyle , mBook);
		}
		// 如果第一页就是书皮页就显示书皮，而不渲染上一个正文页面
		// 缓存页面,画第一页书皮的图片
		if (mReaderProviderOnline.isBookFirst()) {
			// The cover flag is cleared here, so reDrawPage will not rotate to the cover
			// afterwards.
			Reader_SetUtils.getInstance().setIsBookCover(false);
			mPreBean = mReaderProviderOnline.getPrePage();
			mPreBean.drawBookCover(mPrePageCanvas,mPageStyle, mBook,
					mImageView, authorFace);
		}
		mCurrentBean.onPageDraw(mCurrentPageCanvas, mPageStyle , mBook);
	}

	/**
	 * Redraws the beans already held without asking the provider to re-render, for colour-only
	 * changes; at the book start it redraws the cover and, while isBookCover is set, rotates so
	 * the cover stays current.
	 */
	public void reDrawPage() {
		mReaderBookPageControl.resetTouchPoint();
		//重画前页和后页
		
		if (mReaderProviderOnline.hasNextPage()) {
			mNextBean.onPageDraw(mNextPageCanvas, mPageStyle , mBook);
		}
		if (mReaderProviderOnline.hasPrePage()) {
			mPreBean.onPageDraw(mPrePageCanvas, mPageStyle , mBook);
		}
		mCurrentBean.onPageDraw(mCurrentPageCanvas, mPageStyle , mBook);
		if (mReaderProviderOnline.isBookFirst()) {
			mPreBean = mReaderProviderOnline.getPrePage();
			mPreBean.drawBookCover(mPrePageCanvas, mPageStyle,mBook, mImageView, authorFace);
			if (Reader_SetUtils.getInstance().isBookCover()) {
				mTempPage = mNextPage ;
				mTempPageCanvas = mNextPageCanvas ;
				
				mNextPage = mCurrentPage ;
				mNextPageCanvas = mCurrentPageCanvas ;
				
				mCurrentPage = mPrePage ;
				mCurrentPageCanvas = mPrePageCanvas ;
				
				mPrePageCanvas = mTempPageCanvas ;
				mPrePage = mTempPage ;
				swapPage();
			}
		}
	}

	void swapPage() {
		// Passes the rotated references so the flip controller draws the new trio; every rotation
		// above ends with this call.
		mReaderBookPageControl
				.swapBitmap(this.mCurrentPage, this.mPrePage, this.mNextPage);
	}

	/**
	 * 判断是否为一本书第一页
	 * 
	 * @return 是否为一本书第一页
	 */
	@Override
	public boolean isFirstPage() {
		return mReaderProviderOnline.isFirstPage();
	}
	/**
	 * 判断是否为一本书第一页
	 * 
	 * @return 是否为一本书第一页
	 */
	@Override
	public boolean isBookFirst() {
		return mReaderProviderOnline.isBookFirst();
	}
	/**
	 * 判断是否为一本书最后一页
	 * 
	 * @return 是否为一本书最后一页
	 */
	@Override
	public boolean isLastPage() {
		return mReaderProviderOnline.isLastPage();
	}

	@Override
	public void postInvalidate() {
		mReaderView.postInvalidate();
	}

	@Override
	public int getPageWidth() {
		return Reader_SetUtils.getInstance().getPageWidth();
	}

	@Override
	public int getPageHeight() {
		return Reader_SetUtils.getInstance().getPageHeight();
	}

	
	public Context mGlobeContext;
	public Resources mGlobeResources;
	@Override
	public Context getContext() {
		// The global context and its resources are fetched once and cached in these public fields.
		if (mGlobeContext == null) {
			mGlobeContext = CommontUtil.getGlobeContext();
		}

		return mGlobeContext;
	}

	@Override
	public Resources getResources() {
		if (mGlobeResources == null) {
			mGlobeResources = CommontUtil.getGlobeContext().getResources();
		}
		return mGlobeResources;
	}

	@Override
	public void postInvalidateDelayed(long delayMillis) {
		mReaderView.postInvalidateDelayed(delayMillis);
	}
	public int addSize(){
		// Grows by one step, clamped at max, e.g. 58 with step 4 and max 60 becomes 60; at or
		// above max only a toast appears and nothing is re-rendered. Returns the resulting size.
		int txtSize = mPageStyle.getFontSize() ;
		if(txtSize >= mTxtSizeMax){
			ToastUtil.showImageToast(false, "已经是最大啦"); 
		}else{
			if(txtSize + mTxtSizeDx > mTxtSizeMax){
				mPageStyle.setFontSize(mTxtSizeMax);
			}else{
				mPageStyle.setFontSize(txtSize + mTxtSizeDx);
			}
			renderPage();
			postInvalidate();
		}
		return mPageStyle.getFontSize() ;
	}
	public int delSize(){
		// Mirror of addSize: shrinks by one step, clamped at min, e.g. 38 with step 4 and min 36
		// becomes 36.
		int txtSize = mPageStyle.getFontSize() ;
		if(txtSize <= mTxtSizeMin){
			ToastUtil.showImageToast(false, "已经是最小啦"); 
		}else{
			if(txtSize - mTxtSizeDx < mTxtSizeMin){
				mPageStyle.setFontSize(mTxtSizeMin);
			}else{
				mPageStyle.setFontSize(txtSize - mTxtSizeDx);
			}
			renderPage();
			postInvalidate();
		}
		return mPageStyle.getFontSize() ;
	}
	public int getSize(){
		return mPageStyle.getFontSize() ;
	}
	
	public void setTextSize(int size){
		// No clamping here, unlike addSize and delSize; the new size takes effect through a full
		// renderPage.
		mPageStyle.setFontSize(size);
		renderPage();
		postInvalidate();
	}
	
	public void setBackground(int backgroundId){
		// Ids past the end of BACKGROUND_ID_GROUP fall back to 0; only a redraw is needed because
		// layout does not change.
		if(backgroundId >= Reader_Constant.BACKGROUND_ID_GROUP.length ) backgroundId = 0 ;
		Reader_SetUtils.getInstance().setBackGround(backgroundId);
		mPageStyle.setBackgroundColor(getContext().getResources().getColor(Reader_Constant.BACKGROUND_ID_GROUP[backgroundId]));
		reDrawPage();
		postInvalidate();
	}

	public void setNight(boolean isChecked) {
		Reader_SetUtils.getInstance().setNight(isChecked);
		mPageStyle.setIsDay(!isChecked);
		// Night mode uses a lighter grey text colour than day mode.
		if(isChecked){
			mPageStyle.setFontColor(0xff757575);
		}else{
			mPageStyle.setFontColor(0xff454545);
		}
		reDrawPage();
		postInvalidate();
	}

	public boolean isNight() {
		return Reader_SetUtils.getInstance().isNight();
	}


	public void setOnUserOperListener(OnUserOperListener listener) {
		if(mReaderBookPageControl != null){
			mReaderBookPageControl.setOnUserOperListener(listener);
		}
	}

	public List<Nomal_Chapter> getChapters() {
		return mChapterProvider.getChapters() ;
	}

	public Nomal_Chapter getCurChapter() {
		return mReaderProviderOnline.getCurChapter().getNomal_chapter();
	}

	public void setCurChapter(Nomal_Chapter mChapter) {
		// Cached chapter info is used only when its content has at least 100 characters; shorter
		// or missing content asks the provider to load the chapter instead of rendering now.
		Reader_ChapterInfo chapterInfo = mChapterProvider.getChapterInfo(mChapter.getTid());
		if(chapterInfo != null ){
			if(chapterInfo.getChapter_content().length() < 100){
				mReaderProviderOnline.needLoadchapter(mChapter);
			}else{
				mReaderProviderOnline.setChapterInfo(chapterInfo);
				renderPage();
				postInvalidate();
			}
		}else{
			mReaderProviderOnline.needLoadchapter(mChapter);
		}
	}

	public void setCurChapter(Reader_ChapterInfo chapterInfo) {
		// A null chapter info is ignored.
		if(chapterInfo != null ){
			mReaderProviderOnline.setChapterInfo(chapterInfo);
			renderPage();
			postInvalidate();
		}
	}
}
