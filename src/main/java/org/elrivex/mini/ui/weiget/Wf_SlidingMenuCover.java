/*
 * A container that holds a sliding content view and optional left and right panels, and slides the
 * left panel open and shut over a dimming cover. A shared Scroller animates opening and closing,
 * and computeScroll copies its offset into the left panel's scroll position, while opened holds
 * the target state. Touches are handled only while the panel is open: onInterceptTouchEvent claims
 * a horizontal move past touchSlop, and onTouchEvent follows leftward drags and, on release,
 * either closes the panel or snaps it back. setLeftContent must run before setSlidingContent for
 * the cover and panel to be stacked and wired to clicks.
 */
package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import app.context.AppContext;
import app.res.ReaderResIds;
import util.widget.OnOwnTouchListener;
import util.widget.PageControl;
import util.widget.PageControlParent;

public class Wf_SlidingMenuCover extends RelativeLayout implements PageControlParent,View.OnClickListener{
	public VelocityTracker velocityTracker;
	public PageControl pageControl;
	public OnOwnTouchListener ownTouchListener;
	
	public View leftView ;
	public View rightView;
	public View slidingView;
	/**
	 * Compared with the x velocity that onTouchEvent computes per 100 ms, so this means 50 pixels
	 * per 100 ms.
	 */
	public int velocityThreshold = 50;
	
	public boolean canLeft = false;
	public boolean canRight = false;
	public boolean opened = false;
	public boolean fixedOpen = false;
	public boolean dragging = false;
	/**
	 * downX is set on ACTION_DOWN in onInterceptTouchEvent, and deltaX is the pointer's offset
	 * from it; a negative value means a leftward move.
	 */
	public int downX, deltaX;;
	public int touchSlop; 
	
	public RelativeLayout coverView ;
	public int coverWidth;
	public int coverHeight;
	
	public Scroller scroller;
	
	public final void init() {
		scroller = new Scroller(getContext());
		coverView = new RelativeLayout(getContext());
		coverWidth = AppContext.getScreenWidth();
		coverHeight = AppContext.getScreenHeight();
		LayoutParams lp = new LayoutParams(coverWidth, coverHeight);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		coverView.setLayoutParams(lp);
		getResources().getDimensionPixelSize(ReaderResIds.wf_slidmenu_bgsize);
		// A move must exceed this many pixels before a drag can start.
		touchSlop = getResources().getDimensionPixelSize(ReaderResIds.wf_slidmenu_slopsize);
	}
	
	public Wf_SlidingMenuCover(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public boolean canOpenLeft() {
		boolean canOpen = pageControl != null ? pageControl.canOpenLeft() : true;
		return canOpen && canLeft;
	}
	
    public boolean canOpenRight() {  
    	boolean canOpen = pageControl != null ? pageControl.canOpenRight() : true;
        return canOpen && canRight;  
    }  
    
	@Override
	public void computeScroll() {
		// Each frame advances the scroller and copies its position to the left panel; invalidate
		// schedules the next frame until the animation ends.
		if (!scroller.isFinished()) {
			if (scroller.computeScrollOffset()) {
				int oldX = leftView.getScrollX();
	            int oldY = leftView.getScrollY();
	            int x = scroller.getCurrX();
	            int y = scroller.getCurrY();

	            if (oldX != x || oldY != y) {
		            if(leftView!=null){
		            	leftView.scrollTo(x, y);
		            }
	            }
	            
	            invalidate();
	            // fully closed: hide the cover and the left view
	            if (!opened&&x==getLeftViewWidht()) {
	            	coverView.setVisibility(GONE);
	            	leftView.setVisibility(GONE);
	            }
			}
		}
	}
	
	public boolean isOpened() {
		return opened;
    }
	
	
	public final void endDrag() {  
        dragging = false;  
    }
	
	public void toggle () {
		// Ignored while an animation is still running or when left opening is disabled.
		if (canLeft&&scroller.isFinished()) {
			if (opened) {
				// Closing scrolls from 0 (fully shown) to the panel width, moving the panel out to
				// the left; computeScroll hides the cover once x reaches that width.
				scroller.startScroll(0, 0, getLeftViewWidht(), 0);
				invalidate();
				opened = false;
			}else {
				coverView.setVisibility(VISIBLE);
				leftView.setVisibility(VISIBLE);
				// Opening first makes the cover and panel visible, then animates over 400 ms from
				// the width back to 0; with width 300, x runs from 300 to 0.
				scroller.startScroll(getLeftViewWidht(),0,-getLeftViewWidht(),0, 400);
				invalidate();
				opened = true;
			}
		}
	}
	
	public int getLeftViewWidht () {
		return leftView == null ? 0 : leftView.getWidth();
	}
	
	@Override
	public PageControl getPageControl() {
		return pageControl;
	}

	public int getRightViewWidth() {
		return rightView == null ? 0 : rightView.getWidth();
	}

	@Override
	public void onClick(View v) {
		if (v==coverView) {
			toggle();
		}
	}
	
	@Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
		if (ownTouchListener != null) {
			ownTouchListener.onOwnTouch(this, ev);
		}
		
		if (!isOpened()) {
	           return super.onInterceptTouchEvent(ev);
	    }
		
		if (!this.scroller.isFinished()) { 
			return super.onInterceptTouchEvent(ev); 
		}
		
		 int action = ev.getAction();  
	     final int x = (int)ev.getX(); 
	     boolean intercept = false; 
	     
		 switch (action) {  
         case MotionEvent.ACTION_DOWN:  
             downX = x;  
             break; 
             
         case MotionEvent.ACTION_MOVE:  
        	 deltaX = x - downX;
        	 // Only a move past touchSlop can claim the gesture; because this code runs only while
        	 // opened, the last condition makes any such move intercept.
        	 if (Math.abs(deltaX) > touchSlop) {
        		 if ((deltaX>0 && canOpenLeft()) || 
        				 (fixedOpen) || 
        				 (deltaX <0 && canOpenRight()) || 
        				 (opened)) {  
        			 dragging = true;
        			 intercept = true;
        		 }
             }
        	 break;   
        	 
         // Falls through to ACTION_UP, so a cancelled gesture also ends the drag.
         case MotionEvent.ACTION_CANCEL:  
			 
         case MotionEvent.ACTION_UP:  
             endDrag(); 
             break; 
		 }
		 
		 return intercept;
	}
	@Override  
    public boolean onTouchEvent(MotionEvent ev) {  
		if (ownTouchListener != null) {
			ownTouchListener.onOwnTouch(this, ev);
		}
		
		if (!isOpened()) {
	           return super.onTouchEvent(ev);
	    }
		
		if(velocityTracker == null){
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		
		int action = ev.getAction();  
        final int x = (int)ev.getX(); 
        switch (action) {
		case MotionEvent.ACTION_MOVE:
			 deltaX = x - downX;  
			
			// Only leftward drags move the panel, clamped to its width so it cannot pass fully
			// closed. With width 300, a deltaX of -400 becomes -300 and the panel scrolls to 300.
			if (dragging&&deltaX<=0) {
	             
				if (opened) {  
					
					if (-deltaX >getLeftViewWidht()) {  
						deltaX = -getLeftViewWidht();  
					}  
					leftView.scrollTo(-deltaX, 0);  
					
				}  
			 }
			 break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			
			if (dragging) {
				
				int posDelta = 0;  
				
				final int viewWidth = getLeftViewWidht(); 
				final VelocityTracker velocityTracker = this.velocityTracker;  
                velocityTracker.computeCurrentVelocity(100);
				float xVelocity = velocityTracker.getXVelocity(); 
				
				// a fast fling or a drag beyond a third of the width closes the menu, otherwise it snaps back open
				if (deltaX<=0&&opened) {
					if (-xVelocity > velocityThreshold || Math.abs(deltaX) > viewWidth / 3.f) {  
						
						// Closing animates the remaining distance, from -deltaX to the width: with
						// width 300 and deltaX -120, posDelta is 180 and x runs from 120 to 300.
						posDelta = viewWidth + deltaX;  
						opened = false;  
					}else {  
						
						// Snapping back uses posDelta equal to deltaX, so with deltaX -120, x runs
						// from 120 back to 0.
						posDelta = deltaX;  
						opened = true;  
					}  
					scroller.startScroll(-deltaX, 0, posDelta, 0);  
					invalidate();  
				}
			}
			endDrag();
			velocityTracker.recycle();  
			velocityTracker.clear();  
			velocityTracker = null; 
			break;
		}
        // Reports whether a drag is still active; endDrag above has already cleared it on up and
        // cancel.
        return dragging;
	}
	
	@Override
	public void setCanLeft(boolean canLeft) {
		this.canLeft = canLeft;
	}

	@Override
	public void setCanRight(boolean canRight) {
		this.canRight = canRight;
	}

	@Override
	public void setLeftContent(View view) {
		this.leftView = view;
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(leftView, lp);
		// Adding a left panel enables opening it; the panel stays invisible until toggle shows it.
		canLeft = true;
		leftView.setVisibility(INVISIBLE);
	}


	@Override
	public void setOnOwnTouchListener(OnOwnTouchListener ownTouchListener) {
		this.ownTouchListener = ownTouchListener;
	}

	@Override
	public void setPageControl(PageControl pageControl) {
		this.pageControl = pageControl;
	}

	@Override
	public void setPageControlParent(PageControlParent parent) {
	}

	@Override
	public void setRightContent(View view) {
		this.rightView = view;
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(rightView, lp);
		canRight = true;
		rightView.setVisibility(INVISIBLE);
	}
	@Override
	public void setSlidingContent(View view) {
		this.slidingView = view;
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(slidingView,lp);
		
		lp = new LayoutParams(coverWidth, coverHeight);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		coverView.setBackgroundColor(0x66000000);
		addView(coverView,lp);
		slidingView.bringToFront();
		coverView.setOnClickListener(this);
		if (leftView!=null) {
			// The z-order ends as sliding view, then cover, then left panel on top. onClick
			// toggles only for the cover, so clicks on the panel itself do nothing.
			coverView.bringToFront();
			coverView.scrollTo(coverWidth, 0);
			coverView.setVisibility(INVISIBLE);
			leftView.bringToFront();
			leftView.setOnClickListener(this);
		}
	}
	
	
}
