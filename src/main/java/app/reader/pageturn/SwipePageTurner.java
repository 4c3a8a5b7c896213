/*
 * Implements a horizontal swipe page turn. onTouchEvent records the press and tracks the finger
 * offset in moveOffset, then on release treats the gesture as a center tap, a side tap or a drag
 * to settle. flipToNext and flipToPrev mark the state word active with a direction and start the
 * shared scroller. computeScroll then feeds the scroller's x into scrollX and redraws until the
 * scroll ends. onDraw places curBitmap, prevBitmap, nextBitmap and the shadow from moveOffset or
 * scrollX, depending on that state. When an animation ends, computeScroll notifies
 * ReaderPageLoader for its direction, and resetState returns to idle with zero offsets.
 */
package app.reader.pageturn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import base.app.AppContext;
import app.reader.page.PageProvider;
import app.reader.settings.ReaderSettings;
import app.res.ReaderResIds;

/**
 * public void flipToNext();
 * public void flipToPrev();
 * 这两个方法 ，做翻页操作。
 */

public class SwipePageTurner extends BasePageTurner {


    public boolean touchBlocked = false;//当动画没执行完成时，触屏事件会被 拦截掉 。
    public float downX = 0;
    public float downY = 0;
    public long downTime = 0;
    public float moveOffset = 0;
    /**
     * Eight pixels holds only until the constructor replaces it with the touch-slop dimension
     * resource; release compares the absolute moveOffset with it to tell a tap from a drag.
     */
    public int touchSlop = 8;
    public int scrollX = 0;
    public boolean flipPrevPending = false;//翻前一页悬而未决的
    /**
     * Drag distance saved when ACTION_MOVE intercepts a rightward drag; release turns it into
     * flipToNext only when it exceeds a third of the page width.
     */
    public float pendingPrevOffset = 0;
    /**
     * Counterpart for a leftward drag on the first page; its offset in pendingNextOffset is
     * checked against the same one-third threshold.
     */
    public boolean flipNextPending = false;
    public float pendingNextOffset = 0;
    public final int velocityUnits;
    public VelocityTracker velocityTracker;
    public boolean centerTap = false;  //是否点击屏幕中央区域

    public SwipePageTurner(Bitmap bitmap, Bitmap bitmap2, Bitmap bitmap3, PageProvider pageLoader) {
        super(bitmap, bitmap2, bitmap3, pageLoader);
        // Starts idle and at rest, so the first ACTION_DOWN and onDraw take the idle branch.
        updateState(STATE_IDLE, STATE_MASK);
        updateState(DIR_REST, DIR_MASK);

        //用于 computeCurrentVelocity
        DisplayMetrics dm = ReaderPageLoader.getResources().getDisplayMetrics();
        // Units passed to computeCurrentVelocity scale with screen density: density 2.0 gives
        // (int)(2000 + 0.5) = 2000.
        velocityUnits = (int) (1000 * dm.density + 0.5f);
        velocityTracker = VelocityTracker.obtain();
        touchSlop = AppContext.get().getResources().getDimensionPixelSize(ReaderResIds.wf_view_touch_slop);
    }

    /**
     * Each call advances the scroller once while the turner is active. In the DIR_NEXT and
     * DIR_PREV cases, the end of the scroll calls ReaderPageLoader.onLastPage or onFirstPage
     * before resetState; a rest settle only resets.
     */
    @Override
    public void computeScroll() {

        int state = this.state;

        if ((state & STATE_MASK) == STATE_ACTIVE && (state & DIR_MASK) == DIR_NEXT) {
            if (!scroller.computeScrollOffset()) {
                ReaderPageLoader.onLastPage();
                resetState();
            } else {
                scrollX = scroller.getCurrX();
                invalidateView();
            }
        } else if (moveOffset > 0 && (state & STATE_MASK) == STATE_ACTIVE && (state & DIR_MASK) == DIR_REST) {
            if (!scroller.computeScrollOffset()) {
                resetState();
            } else {
                scrollX = scroller.getCurrX();
                invalidateView();
            }


        } else if ((state & STATE_MASK) == STATE_ACTIVE && (state & DIR_MASK) == DIR_PREV) {
            if (!scroller.computeScrollOffset()) {
                ReaderPageLoader.onFirstPage();

                resetState();
            } else {
                scrollX = scroller.getCurrX();
                invalidateView();
            }


        }
        // Covers a rest settle after a leftward drag, since the chain above only settles rest
        // scrolls with a positive moveOffset; this.state is read again, so a reset above leaves
        // this block skipped.
        if (moveOffset < 0 && (this.state & STATE_MASK) == STATE_ACTIVE && (this.state & DIR_MASK) == DIR_REST) {

            if (scroller.computeScrollOffset()) {
                scrollX = scroller.getCurrX();
                invalidateView();
            } else {
                resetState();

            }


        }

    }

    @Override
    public void onDraw(Canvas canvas) {


        // curBitmap is painted first as the base layer for every state.
        canvas.drawBitmap(curBitmap, 0, 0, paint);
        int state = this.state;

        if ((state & STATE_MASK) == STATE_IDLE && (state & DIR_MASK) == DIR_REST) {
            canvas.drawBitmap(curBitmap, 0, 0, paint);
            if (moveOffset != 0) {

                if (moveOffset > 0) {

                    // Places prevBitmap so its right edge sits at the finger: width 1080 and
                    // moveOffset 300 put it at x = -780, covering 0 to 300, and the shadow is
                    // translated to x = 300.
                    canvas.drawBitmap(prevBitmap, -ReaderPageLoader.getScreenWidth() + moveOffset, 0, paint);

                    canvas.translate(moveOffset, 0f);
                    shadow.draw(canvas);
                    canvas.save();
                    canvas.restore();

                }


                // Leftward drag: nextBitmap lies underneath while curBitmap slides left by the
                // offset, and the shadow follows curBitmap's right edge at pageWidth + moveOffset.
                if (moveOffset < 0) {
                    canvas.drawBitmap(nextBitmap, 0, 0, paint);

                    canvas.drawBitmap(curBitmap, moveOffset, 0, paint);
                    canvas.translate(getPageWidth() + moveOffset, 0f);
                    shadow.draw(canvas);
                    canvas.save();
                    canvas.restore();

                }
            }


        } else if ((state & STATE_MASK) == STATE_ACTIVE && (state & DIR_MASK) == DIR_NEXT) {
            // During a DIR_NEXT animation, prevBitmap slides over curBitmap at scrollX, which runs
            // from -pageWidth + moveOffset up to 0.
            canvas.drawBitmap(curBitmap, 0, 0, paint);
            canvas.drawBitmap(prevBitmap, scrollX, 0, paint);


        } else if ((state & STATE_MASK) == STATE_ACTIVE && (state & DIR_MASK) == DIR_PREV) {


            // During a DIR_PREV animation, curBitmap slides left off nextBitmap as scrollX moves
            // from moveOffset down to -pageWidth.
            canvas.drawBitmap(nextBitmap, 0, 0, paint);
            canvas.drawBitmap(curBitmap, scrollX, 0, paint);


        } else if ((state & STATE_MASK) == STATE_ACTIVE && (state & DIR_MASK) == DIR_REST) {

            if (moveOffset > 0) {
                canvas.drawBitmap(prevBitmap, scrollX, 0, paint);
            }

            if (moveOffset < 0) {
                canvas.drawBitmap(nextBitmap, 0, 0, paint);
                canvas.drawBitmap(curBitmap, scrollX, 0, paint);
            }

        }

    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Every event goes to velocityTracker first, so the velocity computed at release covers
        // the whole gesture.
        velocityTracker.addMovement(event);
        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A press during an animation sets touchBlocked. The moves that follow are then
                // ignored, and the release only clears the flag.
                if ((state & STATE_MASK) == STATE_ACTIVE) {
                    touchBlocked = true;
                    break;
                }
                downTime = System.currentTimeMillis();
                flipPrevPending = false;
                flipNextPending = false;
                downX = event.getX();
                downY = event.getY();


                centerTap = false;
                // The center zone is the middle third across and the middle half down: on a 1080
                // by 1920 page, x between 356.4 and 712.8 and y between 480 and 1440.
                if (downX < getPageWidth() * 0.66f && downX > getPageWidth() * 0.33f) {
                    if (downY < getPageHeight() * 0.75f && downY > getPageHeight() * 0.25f) {
                        centerTap = true;
                    }
                }
                updateState(STATE_IDLE, STATE_MASK);
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                if (touchBlocked)
                    return;

                if (centerTap)
                    return;

                float oldOffset = this.moveOffset;
                this.moveOffset = event.getX() - downX;//手指按钮 向右移动 moveOffset为 正值；手指向左移动... moveOffset为负值。


                // A rightward drag is not shown when ReaderPageLoader has a previous page and the
                // book-cover setting is on, or has a next page but no previous one. The offset is
                // kept as pending and moveOffset is zeroed, so the page stays still. These are the
                // same conditions under which flipToNext returns early through onLastPage.
                if (moveOffset > 0 && (ReaderPageLoader.hasPrevPage() && ReaderSettings.getInstance().isBookCover())
                        || moveOffset > 0 && (ReaderPageLoader.hasNextPage() && !ReaderPageLoader.hasPrevPage())
                        ) {
                    pendingPrevOffset = this.moveOffset;
                    flipPrevPending = true;
                    this.moveOffset = 0;
                    break;
                }

                // Leftward drags on the first page are likewise kept as pending, matching the case
                // where flipToPrev returns early through onFirstPage.
                if (moveOffset < 0 && ReaderPageLoader.isFirstPage()) {
                    pendingNextOffset = this.moveOffset;
                    flipNextPending = true;
                    this.moveOffset = 0;
                    break;
                }


                // Offsets within half a pixel of the press, or changed by less than 0.4 pixels
                // since the previous move, skip the redraw.
                if (Math.abs(moveOffset) <= 0.5f)
                    break;
                if (Math.abs(oldOffset - moveOffset) < 0.4f)
                    break;


                invalidateView();

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {

                if (touchBlocked) {
                    touchBlocked = false;
                    break;
                }

                long upTime = System.currentTimeMillis();
                // A movement shorter than the slop in the center zone calls onCenterTap, and
                // settleFlip then acts only if moveOffset is nonzero.
                if (centerTap && Math.abs(moveOffset) < touchSlop) {
                    onCenterTap();
                    settleFlip();
                } else if (!centerTap && Math.abs(moveOffset) < touchSlop) {
                    // Any other tap flips by side: a press left of half the width calls
                    // flipToNext, otherwise flipToPrev. With width 1080, downX 400 goes to
                    // flipToNext.
                    if (downX < getPageWidth() / 2) {
                        flipToNext();
                    } else {
                        flipToPrev();
                    }
                } else {
                    // A real drag settles by its sign. Intercepted drags left moveOffset at zero,
                    // so only the pending checks below act on them, and only past a third of the
                    // width, which is 360 pixels on a 1080 page.
                    settleFlip();

                    if (flipPrevPending && Math.abs(pendingPrevOffset) > getPageWidth() / 3) {
                        flipToNext();
                        flipPrevPending = false;
                        pendingPrevOffset = 0;
                    }
                    if (flipNextPending && Math.abs(pendingNextOffset) > getPageWidth() / 3) {
                        flipToPrev();
                        flipNextPending = true;
                        pendingNextOffset = 0;
                    }
                }
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity is computed over the tracked movements, then the tracker is cleared so
                // the next gesture starts fresh.
                velocityTracker.computeCurrentVelocity(velocityUnits);

                final float velocityY = velocityTracker.getYVelocity();
                final float velocityX = velocityTracker.getXVelocity();

                velocityTracker.clear();

                break;
            }


        }
    }


    /**
     * Returns to idle and rest and zeroes downX, moveOffset and scrollX, so the next onDraw shows
     * curBitmap alone and computeScroll takes no branch.
     */
    public final void resetState() {
        updateState(STATE_IDLE, STATE_MASK);
        updateState(DIR_REST, DIR_MASK);
        downX = 0;
        moveOffset = 0;
        scrollX = 0;
        invalidateView();
    }


    /**
     * On the first page, only ReaderPageLoader.onFirstPage is called. Otherwise the state becomes
     * active with DIR_PREV and a 250 ms scroll runs from the current offset to -pageWidth:
     * moveOffset -200 with width 1080 starts at -200 and moves by -880.
     */
    public void flipToPrev() {


        if (ReaderPageLoader.isFirstPage()) {
            ReaderPageLoader.onFirstPage();
            return;
        }

        updateState(STATE_ACTIVE, STATE_MASK);
        updateState(DIR_PREV, DIR_MASK);

        scroller.startScroll((int) moveOffset, 0, -getPageWidth() - (int) moveOffset, 0, 250);
        invalidateView();


    }

    /**
     * Returns early through onLastPage under the same two conditions that ACTION_MOVE intercepts.
     * If a previous page exists, the book-cover setting is switched on before animating. The
     * scroll runs from -pageWidth + moveOffset to 0 over 250 ms: moveOffset 200 with width 1080
     * starts at -880 and moves by 880.
     */
    public void flipToNext() {


        if (ReaderPageLoader.hasPrevPage() && ReaderSettings.getInstance().isBookCover()) {
            ReaderPageLoader.onLastPage();

            return;
        }

        if (ReaderPageLoader.hasNextPage() && !ReaderPageLoader.hasPrevPage()) {
            ReaderPageLoader.onLastPage();
            return;
        }
        if (ReaderPageLoader.hasPrevPage()) {
            ReaderSettings.getInstance().setBookCover(true);
        }

        updateState(STATE_ACTIVE, STATE_MASK);
        updateState(DIR_NEXT, DIR_MASK);

        scroller.startScroll(-getPageWidth() + (int) moveOffset, 0, getPageWidth() - (int) moveOffset, 0, 250);
        invalidateView();

    }

    /**
     * Picks the animation by the sign of moveOffset: positive calls flipToNext, negative calls
     * flipToPrev, and zero starts nothing.
     */
    public final void settleFlip() {

        if (moveOffset > 0) {
            flipToNext();
        }
        if (moveOffset < 0) {
            flipToPrev();
        }
    }

}
