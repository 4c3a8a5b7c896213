/*
 * Abstract base for page-turn controllers that share three page bitmaps (current, previous, next),
 * a host page view, a paint, two shadow gradients and a Scroller. Subclasses handle touch,
 * drawing, scroll stepping and turn animations. mFlag packs two independent fields, the target
 * page in the low three bits and the motion state in 0x30, and setFlags changes one field without
 * touching the other. Page turns are passed to the host view, which can then hand fresh bitmaps
 * back through swapBitmap.
 */
package com.prinetra.reader.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.prinetra.reader.i.OnUserOperListener;
import com.prinetra.reader.i._ReaderPageI;
import com.prinetra.reader.utils.Wf_DimesUtils;

/**
 * 页面的 控制器
 */

public abstract class ReaderBookPageControl implements OnUserOperListener{
	Bitmap mCurrentPage;
	Bitmap mPrePage;
	Bitmap mNextPage;
	_ReaderPageI mControlView;
	Paint mPagePaint;
	
	//阴影
	GradientDrawable mPageShapeTB;
	GradientDrawable mPageShapeLR;
	
	/**
	 * Target-page values are single bits, so a masked value equals exactly one of them when the
	 * field is set.
	 */
	static int FLAG_PREPAGE=0x01;
	static int FLAG_NEXTPAGE=0x02;
	static int FLAG_CURPAGE=0x04;
	static int FLAG_TOPAGE_MASK=0x07;
	
	static int FLAG_MOVING=0x10;
	static int FLAG_NOMOVING=0x20;
	static int FLAG_MOVE_MASK=0x30;
	
	/**
	 * Starts at zero, so neither motion value matches until a subclass calls setFlags.
	 */
	int mFlag = 0;
	
	/**
	 * ARGB values: semi-transparent black fading to fully transparent, shared by both shadow
	 * gradients.
	 */
	int[] mBackPageColors = new int[]{0x60000000,0x00000000};
	Scroller mScroller;
	
	/**
	 * 构造翻页器
	 * @param currentPage 当前页
	 * @param prePage 上一页
	 * @param nextPage 下一页
	 * @param controlView 视图
	 */
	public ReaderBookPageControl(Bitmap currentPage,Bitmap prePage,Bitmap nextPage,_ReaderPageI controlView){
		this.mCurrentPage = currentPage;
		this.mPrePage = prePage;
		this.mNextPage = nextPage;
		this.mControlView = controlView;
		// mControlView must already be assigned here and below, because the Scroller and the
		// shadow bounds both read from it.
		mScroller = new Scroller(this.mControlView.getContext());
		mPagePaint = new Paint();
		mPagePaint.setAntiAlias(true);
		mPageShapeTB = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mBackPageColors);
		mPageShapeTB.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		mPageShapeLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mBackPageColors);
		mPageShapeLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		// Shadow strips are 10 dp thick, sized from the page size at construction.
		mPageShapeTB.setBounds(0, 0, getPageWidth(), Wf_DimesUtils.dip2px(controlView.getContext(), 10));
		mPageShapeLR.setBounds(0, 0, Wf_DimesUtils.dip2px(controlView.getContext(), 10), getPageHeight());
	}
	
	/**
	 * 页面触摸事件
	 */
	public abstract void touchEvent(MotionEvent e);
	/**
	 * 页面绘制事件
	 */
	public abstract void drawPage(Canvas canvas);
	
	/**
	 * 设置动作锚点
	 */
	public void calcCornerXY(float x, float y) {
		// Coordinates are ignored; only the motion field is reset to not moving.
		setFlags(FLAG_NOMOVING,FLAG_MOVE_MASK);
	}
	
	public void resetTouchPoint(){
		
	}
	
	public void postInvalidate(){
		mControlView.postInvalidate();
	}
	
	public void requestNextPage(){
		mControlView.nextPage();
	}
	
	public void requestPrePage(){
		mControlView.prePage();
	}
	
	/**
	 * 设置flags
	 * @param flags flags
	 * @param mask 目标flags
	 */
	public void setFlags(int flags,int mask){
		// Clears the masked bits and copies them from flags; e.g. mFlag 0x14 with setFlags(0x02,
		// 0x07) gives 0x02 | 0x10 = 0x12.
		mFlag = (flags&mask)|(mFlag&(~mask));
	}
	
	public int getPageWidth(){
		return mControlView.getPageWidth();
	}
	
	public int getPageHeight(){
		return mControlView.getPageHeight();
	}
	
	/**
	 * 触发移动动画
	 */
	public abstract void computeScroll();
	
	/**
	 * 页面切换
	 * @param currentPage 当前
	 * @param prePage 上一页
	 * @param nextPage 下一页
	 */
	public void swapBitmap(Bitmap currentPage,Bitmap prePage,Bitmap nextPage){
		this.mCurrentPage = currentPage;
		this.mPrePage = prePage;
		this.mNextPage = nextPage;
	}


	OnUserOperListener mUserOper;
	
	public void setOnUserOperListener(OnUserOperListener l){
		mUserOper = l;
	}
	
	
	@Override
	public void openMenu() {
		// Does nothing when no listener has been set.
		if(mUserOper!=null)mUserOper.openMenu();
	}
	
	public abstract void animationToPre();
	public abstract void animationToNext();
}
