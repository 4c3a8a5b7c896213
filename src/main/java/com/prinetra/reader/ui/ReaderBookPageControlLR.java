/*
 * Horizontal slide page turning. touchEvent records the down point, treats a tap in the central
 * zone as a menu request, tracks horizontal drag offset movedx and asks for redraws. On release it
 * opens the menu, turns by tap side, or animates toward the drag direction. animationToPre and
 * animationToNext set the flags and start a 250 ms Scroller run; computeScroll, called by the
 * host, copies the scroller position into draw_x and redraws until the run ends, then tells the
 * view to turn the page and resets to idle. drawPage layers bitmaps according to the flags.
 */
package com.prinetra.reader.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.mainapp.R;
import com.prinetra.reader.i._ReaderPageI;
import com.prinetra.reader.set.Reader_SetUtils;

/**
 * 左右翻页形式
 */
public class ReaderBookPageControlLR extends ReaderBookPageControl {	
	/**最小宽度*/
    private int mTouchSlop = 8;
    /**
     * Horizontal offset of the sliding bitmap during an animation, taken from the Scroller.
     */
    int draw_x = 0;
    float mClickX = 0;
    float mClickY = 0;
    /**
     * Drag distance from the down point; positive means a rightward drag toward the previous page.
     */
    float movedx = 0;
    boolean isAnimation = false;//是否浏在动画中
    
    boolean isFirstPage =false;
    boolean isLastPage  =false;

    /**
     * Drag amount recorded at a book boundary, where movedx itself is held at zero.
     */
    float firstPageMove =0;
    float lastPageMove = 0;
    
    
	public ReaderBookPageControlLR(Bitmap currentPage, Bitmap prePage,
			Bitmap nextPage, _ReaderPageI controlView) {
		super(currentPage, prePage, nextPage, controlView);
		setFlags(FLAG_NOMOVING, FLAG_MOVE_MASK);
		setFlags(FLAG_CURPAGE, FLAG_TOPAGE_MASK);
		float density = mControlView.getResources().getDisplayMetrics().density;
		// Converts dp to pixels with rounding; e.g. density 2.0 gives 6 * 2 + 0.5 = 12.5,
		// truncated to 12.
		mTapThreshold = (int) (6.0f * density + 0.5f);
		mMaximumTapVelocity = (int) (100.0f * density + 0.5f);
		mMaximumMinorVelocity = (int) (150.0f * density + 0.5f);
		mMaximumMajorVelocity = (int) (200.0f * density + 0.5f);
		mMaximumAcceleration = (int) (2000.0f * density + 0.5f);
		mVelocityUnits = (int) (1000 * density + 0.5f);
		mVelocityTracker = VelocityTracker.obtain();
		// Replaces the initial value of 8 with a dimension resource.
		mTouchSlop = CommontUtil.getGlobeContext().getResources()
				.getDimensionPixelSize(R.dimen.wf_view_touch_slop);

	}
	
	private static final int TAP_THRESHOLD = 6;
	private static final float MAXIMUM_TAP_VELOCITY = 100.0f;
	private static final float MAXIMUM_MINOR_VELOCITY = 150.0f;
	private static final float MAXIMUM_MAJOR_VELOCITY = 200.0f;
	private static final float MAXIMUM_ACCELERATION = 2000.0f;
	private static final int VELOCITY_UNITS = 1000;
	final int mTapThreshold;
	final int mMaximumTapVelocity;
	final int mMaximumMinorVelocity;
	final int mMaximumMajorVelocity;
	final int mMaximumAcceleration;
	private final int mVelocityUnits;
	private VelocityTracker mVelocityTracker;
	long click_time =0;

	boolean isC =false;

    @Override
	public void touchEvent(MotionEvent e) {
		mVelocityTracker.addMovement(e);

		int action = e.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A press during an animation flags the whole gesture to be ignored until up or cancel
			// clears it.
			if ((mFlag&FLAG_MOVE_MASK) == FLAG_MOVING) {
				isAnimation = true;
				return;
			}
			click_time = System.currentTimeMillis();
			isFirstPage =false;
			isLastPage =false;
			mClickX = e.getX();
			mClickY = e.getY();
			isC =false;
			// Central zone is the middle third horizontally and the middle half vertically; e.g.
			// width 1080 accepts x between 356.4 and 712.8.
			if(		mClickX < getPageWidth()*0.66f
				&&  mClickX > getPageWidth()*0.33f
				&&	mClickY < getPageHeight()*0.75f
				&&	mClickY > getPageHeight()*0.25f)isC =true;
			this.setFlags(FLAG_NOMOVING , FLAG_MOVE_MASK);
			break;

		case MotionEvent.ACTION_MOVE:
			if(isAnimation)return;
			if(isC)return;
			float movdx_tmp =movedx;
			// movdx_tmp keeps the previous offset so the redraw check below can see how much it
			// changed.
			movedx = e.getX()-mClickX;
			
			// At a boundary the drag is not drawn: the amount goes to firstPageMove or
			// lastPageMove and movedx stays zero.
			if(movedx>0&&mControlView.isBookFirst()&&Reader_SetUtils.getInstance().isBookCover()){
				firstPageMove = movedx;
				isFirstPage =true;
				movedx =0;
				return;
			}
			
			
			if(movedx>0&&mControlView.isFirstPage()&&!mControlView.isBookFirst()){
				firstPageMove = movedx;
				isFirstPage =true;
				movedx =0;
				return;
			}
			if(movedx<0&&mControlView.isLastPage()){
				lastPageMove = movedx;
				isLastPage =true;
				movedx =0;
				return;
			}
			// Redraws only when the offset exceeds 0.5 px and moved by at least 0.4 px since the
			// last event, skipping tiny jitter.
			if(	Math.abs(movedx)>0.5f
				&&
				!(Math.abs(movdx_tmp-movedx)<0.4f)
				)
				postInvalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isAnimation) {
				isAnimation = false;

				return;
			}
			//处理点击逻辑
			if(isC&&Math.abs(movedx)<mTouchSlop){
				// Three outcomes: a central tap opens the menu, a short off-center tap turns by
				// which half was touched, and anything else animates toward the drag direction.
				openMenu();
				snapToPage();
			}else if(!isC&&Math.abs(movedx)<mTouchSlop
					&&!(isFirstPage&&firstPageMove>=mTouchSlop)
					&&!(isLastPage&&-lastPageMove>=mTouchSlop)){
				//点击翻页效果
				if(mClickX<getPageWidth()/2)animationToPre();
				else animationToNext();
				
			}else{
				snapToPage();
				// A boundary drag longer than a third of the width still turns; e.g. width 1080
				// needs more than 360 px, and the animation method then calls the view directly.
				if (isFirstPage&&Math.abs(firstPageMove)>getPageWidth()/3) {//手势翻页logic
					animationToPre();
					isFirstPage =false;
					firstPageMove =0;
				}
				if (isLastPage&&Math.abs(lastPageMove)>getPageWidth()/3) {
					animationToNext();
					isLastPage =true;
					lastPageMove =0;
				}
			}
			final VelocityTracker velocityTracker = mVelocityTracker;
			velocityTracker.computeCurrentVelocity(mVelocityUnits);
			final float velocityY = velocityTracker.getYVelocity();
			final float velocityX = velocityTracker.getXVelocity();

			// Cleared so the next gesture starts with fresh samples.
			velocityTracker.clear();
			break;
		}
	}

    //**********Drawer*********//
	
	@Override
	public void drawPage(Canvas canvas) {
		// The current page is always drawn first; the branches then layer the other bitmaps
		// according to the flags.
		canvas.drawBitmap(mCurrentPage, 0, 0, mPagePaint);
		if((mFlag&FLAG_MOVE_MASK)==FLAG_NOMOVING&&(mFlag&FLAG_TOPAGE_MASK)==FLAG_CURPAGE){
			canvas.drawBitmap(mCurrentPage, 0, 0, mPagePaint);
			if(movedx!=0){
				if(movedx>0){
					// Places the previous page so its right edge sits at the drag point; e.g.
					// width 1080 and movedx 300 draw it at x = -780.
					canvas.drawBitmap(mPrePage, movedx - mControlView.getPageWidth(), 0, mPagePaint);
					// Moves the origin to the dragged edge so the shadow strip, whose bounds start
					// at 0, is drawn there.
					canvas.translate(movedx, 0);
					mPageShapeLR.draw(canvas);
					canvas.save();
					canvas.restore();
				}
				if(movedx<0){
					// Dragging left shows the next page underneath while the current page slides
					// off by movedx.
					canvas.drawBitmap(mNextPage, 0, 0, mPagePaint);
					canvas.drawBitmap(mCurrentPage, movedx, 0, mPagePaint);
					canvas.translate(movedx+getPageWidth(), 0);
					mPageShapeLR.draw(canvas);
					canvas.save();
					canvas.restore();
				}
			}
			
		}else if((mFlag&FLAG_MOVE_MASK)==FLAG_MOVING&&(mFlag&FLAG_TOPAGE_MASK)==FLAG_PREPAGE){
			canvas.drawBitmap(mCurrentPage, 0, 0, mPagePaint);
			canvas.drawBitmap(mPrePage, draw_x, 0, mPagePaint);
		}else if((mFlag&FLAG_MOVE_MASK)==FLAG_MOVING&&(mFlag&FLAG_TOPAGE_MASK)==FLAG_NEXTPAGE){
			canvas.drawBitmap(mNextPage, 0, 0, mPagePaint);
			canvas.drawBitmap(mCurrentPage, draw_x, 0, mPagePaint);
		}else if((mFlag&FLAG_MOVE_MASK)==FLAG_MOVING&&(mFlag&FLAG_TOPAGE_MASK)==FLAG_CURPAGE){
			//拖动动画
			if(movedx>0)canvas.drawBitmap(mPrePage, draw_x, 0, mPagePaint);
			if(movedx<0){
				canvas.drawBitmap(mNextPage, 0, 0, mPagePaint);
				canvas.drawBitmap(mCurrentPage, draw_x, 0, mPagePaint);
			}
		}
	}
	
	/**
	 * A zero offset starts no animation.
	 */
	private void snapToPage() {
		if (movedx > 0)
			animationToPre();
		if (movedx < 0)
			animationToNext();
	}
	
	/**
	 * 动画功能 左右翻页
	 */
	@Override
	public void animationToPre(){
		//exception
		if(mControlView.isBookFirst()&&Reader_SetUtils.getInstance().isBookCover()){
			// At boundaries no slide is shown; the view is asked to turn directly.
			mControlView.prePage();
			return;
		}
		if(mControlView.isFirstPage()&&!mControlView.isBookFirst()){
			mControlView.prePage();
			return;
		}
		
		if(mControlView.isBookFirst()){
			// From the book-first position this sets the cover setting, so the next backward turn
			// there takes the first branch above.
			Reader_SetUtils.getInstance().setIsBookCover(true);
		}
		
		this.setFlags(FLAG_MOVING, FLAG_MOVE_MASK);
		this.setFlags(FLAG_PREPAGE,FLAG_TOPAGE_MASK);
		 // Slides the previous page in from where the drag left it; e.g. width 1080, movedx 300
		 // runs x from -780 to 0.
		 mScroller.startScroll(-getPageWidth()+(int)movedx, 0, getPageWidth()-(int)movedx, 0,
				250);
		

		postInvalidate();
	};
	
	@Override
	public void animationToNext(){
		
		//exception
		if(mControlView.isLastPage()){
			mControlView.nextPage();
			return;
		}
		
		//下一页动画 从用户触摸点开始
		this.setFlags(FLAG_MOVING, FLAG_MOVE_MASK);
		this.setFlags(FLAG_NEXTPAGE,FLAG_TOPAGE_MASK);
		 // Slides the current page out from the drag offset; e.g. movedx -200 runs x from -200 to
		 // -1080.
		 mScroller.startScroll((int)movedx, 0, -getPageWidth()-(int)movedx, 0,
				250);
		

		postInvalidate();
	};
	
	public void end(){
		// After recycling, touchEvent must not be called, since it feeds the tracker.
		mVelocityTracker.recycle();
		
	}
	
	@Override
	public void computeScroll() {
		//PreAnimalA
		if((mFlag&FLAG_MOVE_MASK)==FLAG_MOVING&&(mFlag&FLAG_TOPAGE_MASK)==FLAG_PREPAGE){
			//前进
			if(mScroller.computeScrollOffset()){
				// While the run is active, draw_x follows the scroller and another redraw is
				// posted; the next computeScroll continues the loop.
				draw_x = mScroller.getCurrX();
				postInvalidate();
			}else{
				// The view turns the page before the reset, so the following draw shows only the
				// new current page.
				mControlView.prePage();
				animationEndReset();
			}
		}else if(movedx>0&&(mFlag&FLAG_MOVE_MASK)==FLAG_MOVING&&(mFlag&FLAG_TOPAGE_MASK)==FLAG_CURPAGE){
			//后退
			if(mScroller.computeScrollOffset()){
				draw_x = mScroller.getCurrX();
				postInvalidate();
			}else{
				// Ends without asking the view to change page.
				animationEndReset();
			}
		}else
		if((mFlag&FLAG_MOVE_MASK)==FLAG_MOVING&&(mFlag&FLAG_TOPAGE_MASK)==FLAG_NEXTPAGE){
			//放动画 （后移）
			if(mScroller.computeScrollOffset()){
				draw_x = mScroller.getCurrX();
				postInvalidate();
			}else{
				mControlView.nextPage();
				animationEndReset();
			}
		}
		//下一页翻页到回移动画
		if(	movedx<0&&
			(mFlag&FLAG_MOVE_MASK)==FLAG_MOVING&&(mFlag&FLAG_TOPAGE_MASK)==FLAG_CURPAGE){
			if(mScroller.computeScrollOffset()){
				draw_x = mScroller.getCurrX();
				postInvalidate();
			}else{
				animationEndReset();
			}
		}
	}
	
	
	private void animationEndReset(){
		// Back to idle with all offsets zeroed, so drawPage draws only the current page.
		this.setFlags(FLAG_NOMOVING, FLAG_MOVE_MASK);
		this.setFlags(FLAG_CURPAGE,FLAG_TOPAGE_MASK);
		mClickX =0;
		movedx=0;
		draw_x =0;
		postInvalidate();
	}

}
