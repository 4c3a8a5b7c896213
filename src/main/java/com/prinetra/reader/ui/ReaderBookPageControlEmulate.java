/*
 * Draws a page-curl turn for the reader. The current page bitmap is folded along a line derived
 * from a touch point and one snapped page corner, with the mirrored page back, the revealed
 * previous or next page and gradient shadows layered on top. touchEvent updates touchPoint, the
 * corner and the drag distance, and the animation methods set mFlag to moving in a direction and
 * start mScroller. computeScroll then moves touchPoint along the scroll each frame and, when it
 * ends, calls the control view's prePage or nextPage and settles back to idle. drawPage recomputes
 * every fold point from touchPoint before drawing, and the draw helpers share clipPath and the
 * scratch foldPath.
 */
package com.prinetra.reader.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.mainapp.R;
import com.prinetra.reader.i._ReaderPageI;
import com.prinetra.reader.set.Reader_SetUtils;

/**
 * 仿真翻页: 拖动页角卷起当前页, 点击左右两侧翻到上一页/下一页
 */
public class ReaderBookPageControlEmulate extends ReaderBookPageControl {

    /**
     * Corner being curled. setCornerFromTouch keeps each value at 0 or at the view width/height,
     * and the fold geometry divides by its distance from touchPoint.
     */
    public int cornerX = 1;
    public int cornerY = 1;
    /**
     * Set from the page size in the constructor; corner snapping, scroll targets and the fold
     * clamp all use these copies.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Used as the length of every shadow band, so a rotated gradient still spans the page.
     */
    public float diagonalLength;

    /**
     * The curl tip: it follows the finger while dragging and mScroller while animating.
     */
    public PointF touchPoint = new PointF();

    /**
     * edgeStart and edgeControl lie on the horizontal edge y = cornerY; edgeEnd and edgeCorner are
     * their counterparts on the vertical edge x = cornerX.
     */
    public PointF edgeStart = new PointF();
    public PointF edgeControl = new PointF();

    /**
     * bezierUpper and bezierCross end the two quadratic curves at the curl's sides. bezierLower
     * and bezierLowerEnd are the midpoints of those curves and bound the back-of-page polygon.
     */
    public PointF bezierLower = new PointF();
    public PointF bezierUpper = new PointF();
    public PointF edgeEnd = new PointF();
    public PointF edgeCorner = new PointF();
    public PointF bezierLowerEnd = new PointF();
    public PointF bezierCross = new PointF();

    public float midX;
    public float midY;
    /**
     * clipPath outlines the curled region and is rebuilt by drawFrontPage. foldPath is scratch,
     * overwritten by each draw helper before use.
     */
    public Path clipPath;
    public Path foldPath;

    /**
     * Each gradient runs from a translucent dark color to the same color with zero alpha. The
     * Left/Right and top/bottom twins let isDiagonal pick the mirrored one.
     */
    public int[] foldColors;
    public GradientDrawable foldShadowRight;
    public GradientDrawable foldShadowLeft;
    public GradientDrawable pageShadowRight;
    public GradientDrawable topShadow;
    public GradientDrawable bottomShadow;

    public int[] backColors;
    public GradientDrawable nextShadowLeft;
    public GradientDrawable nextShadowRight;
    public GradientDrawable pageShadowLeft;

    public Paint shadowPaint;
    public Matrix shadowMatrix;
    /**
     * Nine values for shadowMatrix.setValues. drawBackPage overwrites indices 0, 1, 3 and 4 with
     * the reflection, and the others keep these initial values.
     */
    public float[] colorMatrixValues = {0, 0, 0, 0, 0, 0, 0, 0, 1.0f};
    public ColorMatrixColorFilter shadowFilter;

    /**
     * foldRotation is written by drawBackShadow and read by drawBackPage. foldLength is the
     * touch-to-corner distance set in computeFoldPoints.
     */
    public float foldRotation;
    public float foldLength;

    /**
     * downX/downY are the press position. moveDistanceX is the horizontal drag from it: positive
     * goes toward the previous page, negative toward the next, and zero means no drag.
     */
    public float downX = 0, downY = 0;
    public float moveDistanceX = 0;
    /**
     * Set by a press that arrives while an animation runs, so that gesture's moves and release are
     * ignored.
     */
    public boolean isPressLocked = false;
    public int touchSlop;
    public boolean isDiagonal;
    /**
     * isDragNext and isDragPrev mark drags on pages that turn without a curl. The distances keep
     * the drag length because resetTouchPoint zeroes moveDistanceX on each such move.
     */
    public boolean isDragNext = false;
    public boolean isDragPrev = false;
    public float dragNextDistance = 0;
    public float dragPrevDistance = 0;
    /**
     * A press in the central area, which goes to openMenu instead of curling.
     */
    public boolean isCenterTouch = false;

    public ReaderBookPageControlEmulate(Bitmap currentPage, Bitmap prePage, Bitmap nextPage, _ReaderPageI controlView) {
        super(currentPage, prePage, nextPage, controlView);
        // Starts idle on the current page; mFlag combines a movement phase and a target direction
        // under separate masks.
        setFlags(FLAG_NOMOVING, FLAG_MOVE_MASK);
        setFlags(FLAG_CURPAGE, FLAG_TOPAGE_MASK);

        Resources res = CommontUtil.getGlobeContext().getResources();
        // Pixel threshold that separates taps from drags in touchEvent.
        touchSlop = res.getDimensionPixelSize(R.dimen.wf_view_touch_slop);

        viewWidth = getPageWidth();
        viewHeight = getPageHeight();

        diagonalLength = (float) Math.hypot(viewWidth, viewHeight);

        clipPath = new Path();
        foldPath = new Path();

        createGradients();

        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);

        ColorMatrix matrix = new ColorMatrix();
        // Dims the mirrored back of the page: each RGB channel becomes 0.55*c + 80 and alpha is
        // scaled to 0.2.
        matrix.set(new float[]{0.55f, 0, 0, 0, 80,
                0, 0.55f, 0, 0, 80,
                0, 0, 0.55f, 0, 80,
                0, 0, 0, 0.2f, 0});
        shadowFilter = new ColorMatrixColorFilter(matrix);
        shadowMatrix = new Matrix();

        // A start point of (0.01, 0.01) with corner (0,0) keeps the differences used as divisors
        // in computeFoldPoints nonzero.
        touchPoint.x = 0.01f;
        touchPoint.y = 0.01f;
    }

    @Override
    public void computeScroll() {
        // Called per frame; each branch acts only while mFlag says moving, so idle frames do
        // nothing.
        int phase = mFlag & FLAG_MOVE_MASK;
        int dir = mFlag & FLAG_TOPAGE_MASK;

        // Turning back: touchPoint follows the scroller until it finishes, then the control view's
        // prePage is called.
        if (phase == FLAG_MOVING && dir == FLAG_PREPAGE) {
            if (mScroller.computeScrollOffset()) {
                mScroller.getCurrX();

                touchPoint.x = mScroller.getCurrX();
                // Subtracting 0.01 keeps touchPoint.y off cornerY when the scroll ends exactly on
                // the edge, which would otherwise divide by zero in computeFoldPoints.
                touchPoint.y = mScroller.getCurrY() - 0.01f;
                postInvalidate();
            } else {
                // The page is only turned once the scroller has finished, and then the state
                // returns to idle.
                mControlView.prePage();
                settleState();
            }
        } else if (moveDistanceX > 0 && phase == FLAG_MOVING && dir == FLAG_CURPAGE) {
            if (mScroller.computeScrollOffset()) {
                mScroller.getCurrX();

                touchPoint.x = mScroller.getCurrX();
                touchPoint.y = mScroller.getCurrY();
                postInvalidate();
            } else {
                settleState();
            }
        } else if (phase == FLAG_MOVING && dir == FLAG_NEXTPAGE) {
            if (mScroller.computeScrollOffset()) {
                touchPoint.x = mScroller.getCurrX();
                touchPoint.y = mScroller.getCurrY() - 0.01f;
                postInvalidate();
            } else {
                mControlView.nextPage();
                settleState();
            }
        }

        if (moveDistanceX < 0) {
            int currentState = mFlag;
            if ((currentState & FLAG_MOVE_MASK) == FLAG_MOVING && (currentState & FLAG_TOPAGE_MASK) == FLAG_CURPAGE) {
                if (mScroller.computeScrollOffset()) {
                    mScroller.getCurrX();

                    touchPoint.x = mScroller.getCurrX();
                    touchPoint.y = mScroller.getCurrY();
                    postInvalidate();
                } else {
                    settleState();
                }
            }
        }
    }

    @Override
    public void drawPage(Canvas canvas) {
        // Every frame starts from fresh fold points, since touchPoint may have moved since the
        // last draw.
        computeFoldPoints();

        // The drawing order matters: the front page is drawn first because it builds clipPath,
        // then the fold shadow, then the back of the page. Under-page layers follow only while a
        // drag or animation is active.
        drawFrontPage(canvas, mCurrentPage, clipPath, 0, 0);

        drawFoldShadow(canvas);

        drawBackPage(canvas, mCurrentPage);

        int phase = mFlag & FLAG_MOVE_MASK;
        int dir = mFlag & FLAG_TOPAGE_MASK;

        // When idle with no drag, only the current page is shown.
        if (phase == FLAG_NOMOVING && dir == FLAG_CURPAGE && (moveDistanceX == 0)) {
            return;
        }

        // Idle with a drag means the finger is still down, so the sign of moveDistanceX picks
        // which neighbor page shows under the curl.
        if (phase == FLAG_NOMOVING && dir == FLAG_CURPAGE) {
            if (moveDistanceX > 0) {
                drawBackShadow(canvas, mPrePage, 0, 0);
            }
            if (moveDistanceX < 0) {
                drawBackShadow(canvas, mNextPage, 0, 0);
                // The current page is redrawn on top so the revealed page stays under it.
                drawFrontPage(canvas, mCurrentPage, clipPath, 0, 0);
            }
        } else if (phase == FLAG_MOVING && dir == FLAG_PREPAGE) {
            // While animating, mFlag's direction rather than the drag sign picks the page
            // underneath.
            drawBackShadow(canvas, mPrePage, 0, 0);
        } else if (phase == FLAG_MOVING && dir == FLAG_NEXTPAGE) {
            drawBackShadow(canvas, mNextPage, 0, 0);
            drawFrontPage(canvas, mCurrentPage, clipPath, 0, 0);
        } else if (phase == FLAG_MOVING && dir == FLAG_CURPAGE) {
            if (moveDistanceX > 0) {
                drawBackShadow(canvas, mPrePage, 0, 0);
            }
            if (moveDistanceX < 0) {
                drawBackShadow(canvas, mNextPage, 0, 0);
                drawFrontPage(canvas, mCurrentPage, clipPath, 0, 0);
            }
        }
    }

    @Override
    public void resetTouchPoint() {
        // Returns to idle on the current page with the tip at (0.1, 0.1), which snaps the corner
        // to (0, 0); the offset keeps the fold divisors nonzero.
        setFlags(FLAG_NOMOVING, FLAG_MOVE_MASK);
        setFlags(FLAG_CURPAGE, FLAG_TOPAGE_MASK);
        touchPoint.x = 0.1f;
        touchPoint.y = 0.1f;
        moveDistanceX = 0;
        setCornerFromTouch(touchPoint.x, touchPoint.y);
    }

    @Override
    public void touchEvent(MotionEvent event) {
        int action = event.getAction();
        int phase = mFlag & FLAG_MOVE_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press during an animation is ignored until the matching up or cancel event
                // clears the lock.
                if (phase == FLAG_MOVING) {
                    isPressLocked = true;
                    break;
                }
                isDragNext = false;
                isDragPrev = false;
                isCenterTouch = false;
                downX = event.getX();
                downY = event.getY();
                touchPoint.x = downX;
                touchPoint.y = downY;

                // a tap in the middle of the page does not start a curl
                if (downX < getPageWidth() * 0.66f && downX > getPageWidth() * 0.33f && downY < getPageHeight() * 0.75f && downY > getPageHeight() * 0.25f) {
                    // A press in the central area, for example x 356.4-712.8 and y 480-1440 on a
                    // 1080x1920 page, parks the tip near (0, 0) without snapping the corner.
                    touchPoint.x = 0.01f;
                    touchPoint.y = 0.01f;
                    isCenterTouch = true;
                } else {
                    // Otherwise the pressed quarter of the page chooses the corner to curl.
                    setCornerFromTouch(downX, downY);
                }
                setFlags(FLAG_NOMOVING, FLAG_MOVE_MASK);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isPressLocked) {
                    return;
                }
                if (isCenterTouch) {
                    return;
                }
                touchPoint.x = event.getX();
                touchPoint.y = event.getY();
                // The direct-turn test after this groups as (positive drag at the book's first
                // page with the cover setting on) or (positive drag at a first page that is not
                // the book's first), since && binds tighter than ||.
                float oldMove = moveDistanceX;
                // Only horizontal distance is kept; vertical movement shapes the curl through
                // touchPoint but does not set the direction.
                moveDistanceX = event.getX() - downX;

                // Pages that turn directly skip the curl and flip immediately while dragging.
                if ((moveDistanceX > 0) && mControlView.isBookFirst() && Reader_SetUtils.getInstance().isBookCover() || moveDistanceX > 0 && mControlView.isFirstPage() && !mControlView.isBookFirst()) {
                    dragNextDistance = moveDistanceX;
                    isDragNext = true;
                } else if ((moveDistanceX < 0) && mControlView.isLastPage()) {
                    dragPrevDistance = moveDistanceX;
                    isDragPrev = true;
                } else {
                    // Small or jittery moves (change under 0.4 px) do not trigger a redraw.
                    if (Math.abs(moveDistanceX) > 0.5f && !(Math.abs(oldMove - moveDistanceX) < 0.4f)) {
                        postInvalidate();
                    }
                    // Returning here keeps the flags idle, so drawPage draws the live curl at the
                    // finger position.
                    return;
                }

                // Direct-turn drags drop any curl on each move; only dragNextDistance or
                // dragPrevDistance carries the length to ACTION_UP.
                resetTouchPoint();
                return;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isPressLocked) {
                    isPressLocked = false;
                    break;
                }

                // A center tap that barely moves goes through openMenu and finishAutoFlip
                // instead of a corner animation.
                if (isCenterTouch && Math.abs(moveDistanceX) < touchSlop) {
                    openMenu();
                    finishAutoFlip();
                } else if (!isCenterTouch && Math.abs(moveDistanceX) < touchSlop
                        && !(isDragNext && dragNextDistance >= touchSlop)
                        && !(isDragPrev && -dragPrevDistance >= touchSlop)) {
                    // For a tap outside the center, the left half maps to animationToPre and the
                    // right half to animationToNext.
                    if (downX < getPageWidth() / 2) {
                        // The corner was snapped at ACTION_DOWN from the tap position, so the
                        // animation curls from the tapped quarter.
                        animationToPre();
                    } else {
                        animationToNext();
                    }
                } else {
                    // A curl drag of at least touchSlop finishes in its own direction, however
                    // short. Direct-turn drags leave moveDistanceX at 0, so nothing animates here
                    // for them.
                    finishAutoFlip();
                    // A drag must exceed one third of the view width before the turn is committed.
                    if (isDragNext && Math.abs(dragNextDistance) > getPageWidth() / 3) {
                        // With a 1080 px page the limit is 360 px: a 400 px direct-turn drag turns
                        // the page, while 300 px leaves it in place.
                        animationToPre();
                        isDragNext = false;
                        dragNextDistance = 0;
                    }
                    if (isDragPrev && Math.abs(dragPrevDistance) > getPageWidth() / 3) {
                        animationToNext();
                        isDragPrev = true;
                        dragPrevDistance = 0;
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void finishAutoFlip() {
        // Zero drag starts no animation; the sign picks the direction.
        if (moveDistanceX > 0) {
            animationToPre();
        }
        if (moveDistanceX < 0) {
            animationToNext();
        }
    }

    public final void settleState() {
        // Puts the control back to idle with the tip at (0.01, 0.01) and the corner at (0, 0),
        // then redraws so the page appears flat.
        setFlags(FLAG_NOMOVING, FLAG_MOVE_MASK);
        setFlags(FLAG_CURPAGE, FLAG_TOPAGE_MASK);
        downX = 0;
        moveDistanceX = 0;
        touchPoint.x = 0.01f;
        touchPoint.y = 0.01f;
        setCornerFromTouch(touchPoint.x, touchPoint.y);
        postInvalidate();
    }

    public void animationToNext() {
        // Pages marked as direct turn immediately without animating.
        if (mControlView.isLastPage()) {
            resetTouchPoint();
            mControlView.nextPage();
            return;
        }
        // The corner stays as last snapped, so the curl animates from whichever corner the gesture
        // chose.
        setFlags(FLAG_MOVING, FLAG_MOVE_MASK);
        setFlags(FLAG_NEXTPAGE, FLAG_TOPAGE_MASK);
        // The animation lasts 700 ms.
        startScrollAnimation(700);
        postInvalidate();
    }

    public void animationToPre() {
        // The cover turns without animation once the book-cover setting is on; the first animated
        // turn away from the cover sets it.
        if (mControlView.isBookFirst() && Reader_SetUtils.getInstance().isBookCover()) {
            resetTouchPoint();
            mControlView.prePage();
            return;
        }
        // A first page that is not the book's first also turns back directly.
        if (mControlView.isFirstPage() && !mControlView.isBookFirst()) {
            resetTouchPoint();
            mControlView.prePage();
            return;
        }

        if (mControlView.isBookFirst()) {
            Reader_SetUtils.getInstance().setIsBookCover(true);
        }

        setFlags(FLAG_MOVING, FLAG_MOVE_MASK);
        setFlags(FLAG_PREPAGE, FLAG_TOPAGE_MASK);
        startScrollAnimation(700);
        postInvalidate();
    }

    public final void startScrollAnimation(int duration) {
        int dx, dy;
        // Example with viewWidth 1080: a right-corner curl at x=800 gets dx = -1880 and ends at
        // -1080, and a left-corner curl at x=200 gets dx = 1960 and ends at 2160.
        if (cornerX > 0) {
            // The scroll ends with the touch point at x = -viewWidth when the right corner is
            // dragged, or at 2*viewWidth otherwise, so the page leaves the screen completely.
            dx = -(int) (viewWidth + touchPoint.x);
        } else {
            dx = (int) (viewWidth - touchPoint.x + viewWidth);
        }

        // With viewHeight 1920 and the tip at y=1700, dy becomes 220 after the subtraction below.
        if (cornerY > 0) {
            dy = viewHeight;
        } else {
            dy = 1;
        }
        // This ends the y scroll on the bottom edge (viewHeight) or at 1 near the top. The values
        // are truncated to int for Scroller.
        dy = (int) (dy - touchPoint.y);

        Scroller mScroller = this.mScroller;
        PointF touchPoint = this.touchPoint;
        // The start position is truncated to int, so fractional offsets such as 0.01 are dropped
        // at the start of the scroll.
        mScroller.startScroll((int) touchPoint.x, (int) touchPoint.y, dx, dy, duration);
    }

    /**
     * Integer halving means that with an odd width such as 1081, x = 540.5 already counts as the
     * right half.
     */
    public void setCornerFromTouch(float x, float y) {
        // Snaps the corner being curled to the nearest view corner, with the midlines counted
        // toward the left and top.
        if (x <= viewWidth / 2)
            cornerX = 0;
        else
            cornerX = viewWidth;
        if (y <= viewHeight / 2)
            cornerY = 0;
        else
            cornerY = viewHeight;

        // The bottom-left and top-right corners mirror the geometry, so the shadow drawables and
        // angle signs switch on this flag.
        if ((cornerX == 0 && cornerY == viewHeight) || (cornerX == viewWidth && cornerY == 0))
            isDiagonal = true;
        else
            isDiagonal = false;
    }

    // Computes the bezier points of the fold from the touch point and the dragged corner.
    public final void computeFoldPoints() {
        // The fold line is the perpendicular bisector of the segment from touchPoint to the
        // dragged corner, so every fold point is derived from this midpoint.
        midX = (touchPoint.x + cornerX) / 2;
        midY = (touchPoint.y + cornerY) / 2;
        // This is where the bisector crosses the horizontal edge y = cornerY. Example: a 1000x1600
        // view, corner (1000,1600) and touch (600,1200) give mid (800,1400), so edgeControl.x =
        // 800 - 200*200/200 = 600. The divisor is zero when touchPoint.x equals cornerX, which is
        // why resting touch points are offset by 0.01.
        edgeControl.x = midX - (cornerY - midY) * (cornerY - midY) / (cornerX - midX);
        edgeControl.y = cornerY;
        edgeCorner.x = cornerX;
        // This is where the bisector crosses the vertical edge x = cornerX. In the same example,
        // edgeCorner.y = 1400 - 200*200/200 = 1200. The divisor is zero when touchPoint.y equals
        // cornerY.
        edgeCorner.y = midY - (cornerX - midX) * (cornerX - midX) / (cornerY - midY);

        // edgeStart lies half the corner-to-control distance beyond edgeControl. In the example,
        // 600 - (1000-600)/2 = 400.
        edgeStart.x = edgeControl.x - (cornerX - edgeControl.x) / 2;
        edgeStart.y = cornerY;

        // keep the fold start inside the page by pulling the touch point back
        if (touchPoint.x > 0 && touchPoint.x < viewWidth) {
            // Example on a 1000x1600 view with corner (1000,1600): a touch at (100,800) gives
            // edgeStart.x of about -208.3, turned into 1208.3 below. The tip then moves to about
            // (255.2, 937.9), and the recomputed edgeStart.x comes out near 0.
            if (edgeStart.x < 0 || edgeStart.x > viewWidth) {
                if (edgeStart.x < 0) {
                    edgeStart.x = viewWidth - edgeStart.x;
                }

                // Moves the touch point toward the corner along the same line, scaling its x
                // distance by viewWidth/edgeStart.x. The y distance is then scaled by the same
                // ratio (f3 = dy * newDx / oldDx), so the drag direction is kept.
                float f1 = Math.abs(cornerX - touchPoint.x);
                float f2 = viewWidth * f1 / edgeStart.x;
                touchPoint.x = Math.abs(cornerX - f2);

                float f3 = Math.abs(cornerX - touchPoint.x) * Math.abs(cornerY - touchPoint.y)
                        / f1;
                touchPoint.y = Math.abs(cornerY - f3);

                // The midpoint and control points are recomputed from the adjusted touch point;
                // edgeStart is computed again, but edgeStart.y still holds cornerY.
                midX = (touchPoint.x + cornerX) / 2;
                midY = (touchPoint.y + cornerY) / 2;

                edgeControl.x = midX - (cornerY - midY) * (cornerY - midY)
                        / (cornerX - midX);
                edgeControl.y = cornerY;

                edgeCorner.x = cornerX;
                edgeCorner.y = midY - (cornerX - midX) * (cornerX - midX)
                        / (cornerY - midY);

                edgeStart.x = edgeControl.x - (cornerX - edgeControl.x) / 2;
            }
        }

        edgeEnd.x = cornerX;
        // edgeEnd mirrors edgeStart on the vertical edge. In the example, 1200 - (1600-1200)/2 =
        // 1000.
        edgeEnd.y = edgeCorner.y - (cornerY - edgeCorner.y) / 2;

        // Used by drawBackShadow to size its fold shadow.
        foldLength = (float) Math.hypot(touchPoint.x - cornerX, touchPoint.y - cornerY);

        // The curl tip is joined to both control points, and each line is cut with the straight
        // fold line edgeStart-edgeEnd.
        bezierUpper = intersectLines(touchPoint, edgeControl, edgeStart, edgeEnd);
        bezierCross = intersectLines(touchPoint, edgeCorner, edgeStart, edgeEnd);

        // This is the midpoint of the quadratic curve edgeStart-edgeControl-bezierUpper at t =
        // 0.5, which is (P0 + 2*P1 + P2) / 4.
        bezierLower.x = (edgeStart.x + (2 * edgeControl.x) + bezierUpper.x) / 4;
        bezierLower.y = (2 * edgeControl.y + edgeStart.y + bezierUpper.y) / 4;

        // The same midpoint formula, applied to the vertical-edge curve
        // edgeEnd-edgeCorner-bezierCross.
        bezierLowerEnd.x = (edgeEnd.x + (2 * edgeCorner.x) + bezierCross.x) / 4;
        bezierLowerEnd.y = ((2 * edgeCorner.y) + edgeEnd.y + bezierCross.y) / 4;
    }

    public final void createGradients() {
        // pageColors shade the back of the curl, foldColors the page revealed under it, and
        // backColors the strips beside the fold on the flat page.
        int[] pageColors = new int[]{0x333333, 0xb0333333};
        pageShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, pageColors);
        pageShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        pageShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, pageColors);
        pageShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        foldColors = new int[]{0xff111111, 0x111111};
        foldShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, foldColors);
        foldShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        foldShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, foldColors);
        foldShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        backColors = new int[]{0x80111111, 0x111111};
        nextShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, backColors);
        nextShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        nextShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, backColors);
        nextShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, backColors);
        topShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, backColors);
        bottomShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    public final void drawBackPage(Canvas canvas, Bitmap bitmap) {
        // Half the distances between edgeStart/edgeControl and edgeEnd/edgeCorner are compared;
        // the smaller one bounds the shadow width on the back of the page.
        float f1 = Math.abs((int) (edgeStart.x + edgeControl.x) / 2 - edgeControl.x);
        float f2 = Math.abs((int) (edgeEnd.y + edgeCorner.y) / 2 - edgeCorner.y);
        // In the running example, edgeStart 400, edgeControl 600, edgeEnd 1000 and edgeCorner 1200
        // give f1 = f2 = 100, so the band is 102 px wide. The (int) casts truncate each sum before
        // halving.
        float f3 = Math.min(f1, f2);
        // foldPath here is the back-of-page polygon, running from the curve midpoints through the
        // curve ends to the tip.
        foldPath.reset();
        foldPath.moveTo(bezierLowerEnd.x, bezierLowerEnd.y);
        foldPath.lineTo(bezierLower.x, bezierLower.y);
        foldPath.lineTo(bezierUpper.x, bezierUpper.y);
        foldPath.lineTo(touchPoint.x, touchPoint.y);
        foldPath.lineTo(bezierCross.x, bezierCross.y);
        foldPath.close();

        int shadowLeft, shadowRight;
        GradientDrawable shadowDrawable;
        // Diagonal corners put the band on the other side of edgeStart and use the mirrored
        // drawable.
        if (isDiagonal) {
            shadowLeft = (int) (edgeStart.x - 1);
            shadowRight = (int) (edgeStart.x + f3 + 1);
            shadowDrawable = pageShadowLeft;
        } else {
            shadowLeft = (int) (edgeStart.x - f3 - 1);
            shadowRight = (int) (edgeStart.x + 1);
            shadowDrawable = pageShadowRight;
        }
        canvas.save();
        canvas.clipPath(clipPath);
        // Drawing is limited to the part of the curl beyond the curve midpoints, where the page's
        // back shows.
        canvas.clipPath(foldPath, Region.Op.INTERSECT);
        shadowPaint.setColorFilter(shadowFilter);

        // mirror the page across the fold line
        float dis = (float) Math.hypot(cornerX - edgeControl.x, edgeCorner.y - cornerY);
        // (f8, f9) is the unit direction of the fold line from edgeControl to edgeCorner. The four
        // entries form the 2x2 reflection across a line with that direction.
        float f8 = (cornerX - edgeControl.x) / dis;
        float f9 = (edgeCorner.y - cornerY) / dis;
        // Example: edgeControl (600,1600), corner (1000,1600) and edgeCorner (1000,1200) give f8
        // of about 0.707 and f9 of about -0.707. Indices 0 and 4 become 0, and 1 and 3 become -1.
        // After the translations the corner (1000,1600) maps to (600,1200), which is the touch
        // point.
        colorMatrixValues[0] = 1 - 2 * f9 * f9;
        colorMatrixValues[1] = 2 * f8 * f9;
        // The reflection matrix is symmetric. Index 8 stays 1, so the 3x3 matrix remains affine.
        colorMatrixValues[3] = colorMatrixValues[1];
        colorMatrixValues[4] = 1 - 2 * f8 * f8;

        shadowMatrix.reset();
        shadowMatrix.setValues(colorMatrixValues);
        // Reflecting about the origin and then translating back by the same point makes the mirror
        // line pass through edgeControl, which lies on the fold.
        shadowMatrix.preTranslate(-edgeControl.x, -edgeControl.y);
        shadowMatrix.postTranslate(edgeControl.x, edgeControl.y);
        canvas.drawBitmap(bitmap, shadowMatrix, shadowPaint);
        shadowPaint.setColorFilter(null);
        // foldRotation is set by drawBackShadow, so onDraw must call that before this method for
        // the value to match the current frame; otherwise the previous frame's angle is used.
        canvas.rotate(foldRotation, edgeStart.x, edgeStart.y);
        // After rotating about edgeStart, the band runs diagonalLength down from edgeStart along
        // the fold.
        shadowDrawable.setBounds(shadowLeft, (int) edgeStart.y, shadowRight,
                (int) (edgeStart.y + diagonalLength));
        shadowDrawable.draw(canvas);
        canvas.restore();
    }


    public final void drawFrontPage(Canvas canvas, Bitmap bitmap, Path path, float dx, float dy) {
        // This rebuilds clipPath, the region of the curl. drawFoldShadow and drawBackPage reuse
        // it, so this must run first in onDraw.
        clipPath.reset();
        clipPath.moveTo(edgeStart.x, edgeStart.y);
        clipPath.quadTo(edgeControl.x, edgeControl.y, bezierUpper.x, bezierUpper.y);
        clipPath.lineTo(touchPoint.x, touchPoint.y);
        clipPath.lineTo(bezierCross.x, bezierCross.y);
        clipPath.quadTo(edgeCorner.x, edgeCorner.y, edgeEnd.x, edgeEnd.y);
        clipPath.lineTo(cornerX, cornerY);
        clipPath.close();

        canvas.save();
        // Clipping out the curl draws the current page everywhere except inside the curled
        // region.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        // dx and dy offset the bitmap; drawPage always passes 0.
        canvas.drawBitmap(bitmap, dx, dy, mPagePaint);
        canvas.restore();
    }

    public void drawFoldShadow(Canvas canvas) {
        double angle = 0;
        // Example, not diagonal: touch (600,1200) and edgeControl (600,1600) give atan2(-400, 0) =
        // -π/2. So angle = 3π/4, the offsets are (-25, 25), and the shadow apex (x, y) is (575,
        // 1175).
        if (isDiagonal) {
            angle = Math.PI / 4 - Math.atan2(edgeControl.y - touchPoint.y, touchPoint.x
                    - edgeControl.x);
        } else {
            angle = Math.PI / 4
                    - Math.atan2(touchPoint.y - edgeControl.y, touchPoint.x - edgeControl.x);
        }
        // 35.35 is 25 * sqrt(2), matching the 25 px shadow band width used below.
        double offsetX = Math.cos(angle) * 35.35;
        double offsetY = Math.sin(angle) * 35.35;

        float x = (float) (touchPoint.x + offsetX);
        float y = 0;
        if (isDiagonal) {
            y = (float) (touchPoint.y + offsetY);
        } else {
            y = (float) (touchPoint.y - offsetY);
        }

        // draw the shadow of bezier part
        foldPath.reset();
        // The first triangle runs from the apex along the curl side ending at edgeControl. It is
        // clipped to outside the curl, so the shadow lands on the flat page.
        foldPath.moveTo(x, y);
        foldPath.lineTo(touchPoint.x, touchPoint.y);
        foldPath.lineTo(edgeControl.x, edgeControl.y);
        foldPath.lineTo(edgeStart.x, edgeStart.y);
        foldPath.close();

        canvas.save();
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        canvas.clipPath(foldPath, Region.Op.INTERSECT);

        int shadowLeft, shadowRight;
        GradientDrawable shadowDrawable;
        if (isDiagonal) {
            shadowLeft = (int) edgeControl.x;
            // The side of edgeControl the 25 px band lies on depends on which corner is dragged.
            shadowRight = (int) edgeControl.x + 25;
            shadowDrawable = nextShadowLeft;
        } else {
            shadowLeft = (int) (edgeControl.x - 25);
            shadowRight = (int) edgeControl.x + 1;
            shadowDrawable = nextShadowRight;
        }

        // In the example, touch and edgeControl share x, so the angle is 0 and the band stays
        // vertical, spanning diagonalLength above edgeControl.
        float rotateDegrees = (float) Math.toDegrees(Math.atan2(touchPoint.x
                - edgeControl.x, edgeControl.y - touchPoint.y));
        canvas.rotate(rotateDegrees, edgeControl.x, edgeControl.y);
        shadowDrawable.setBounds(shadowLeft, (int) (edgeControl.y - diagonalLength), shadowRight,
                (int) (edgeControl.y));
        shadowDrawable.draw(canvas);
        canvas.restore();

        // The second triangle does the same for the side ending at edgeCorner, using the top or
        // bottom drawable.
        foldPath.reset();
        foldPath.moveTo(x, y);
        foldPath.lineTo(touchPoint.x, touchPoint.y);
        foldPath.lineTo(edgeCorner.x, edgeCorner.y);
        foldPath.lineTo(edgeEnd.x, edgeEnd.y);
        foldPath.close();

        canvas.save();
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        canvas.clipPath(foldPath, Region.Op.INTERSECT);
        int leftx;
        int rightx;
        GradientDrawable mFolderShadowDrawable;
        if (isDiagonal) {
            // leftx and rightx hold the band's y bounds around edgeCorner.y.
            leftx = (int) (edgeCorner.y);
            rightx = (int) (edgeCorner.y + 25);
            mFolderShadowDrawable = topShadow;
        } else {
            leftx = (int) (edgeCorner.y - 25);
            rightx = (int) (edgeCorner.y + 1);
            mFolderShadowDrawable = bottomShadow;
        }
        rotateDegrees = (float) Math.toDegrees(Math.atan2(edgeCorner.y - touchPoint.y,
                edgeCorner.x - touchPoint.x));
        canvas.rotate(rotateDegrees, edgeCorner.x, edgeCorner.y);
        float temp;
        // A negative edgeCorner.y is shifted by viewHeight before its distance from the origin is
        // measured.
        if (edgeCorner.y < 0) {
            temp = edgeCorner.y - viewHeight;
        } else {
            temp = edgeCorner.y;
        }

        // left measures how far edgeCorner is from the top-left origin; when it exceeds the
        // diagonal, the band is shifted back so it still covers the fold edge.
        int left = (int) Math.hypot(edgeCorner.x, temp);
        if (left > diagonalLength) {
            mFolderShadowDrawable.setBounds(
                    (int) (edgeCorner.x - 25) - left, leftx, (int) (edgeCorner.x
                    + diagonalLength) - left, rightx);
        } else {
            mFolderShadowDrawable.setBounds((int) (edgeCorner.x - diagonalLength), leftx,
                    (int) edgeCorner.x, rightx);
        }

        mFolderShadowDrawable.draw(canvas);
        canvas.restore();
    }

    public final void drawBackShadow(Canvas canvas, Bitmap bitmap, float dx, float dy) {
        // foldPath here covers the region between the straight fold and the corner, where the next
        // or previous page shows through.
        foldPath.reset();
        foldPath.moveTo(edgeStart.x, edgeStart.y);
        foldPath.lineTo(bezierLower.x, bezierLower.y);
        foldPath.lineTo(bezierLowerEnd.x, bezierLowerEnd.y);
        foldPath.lineTo(edgeEnd.x, edgeEnd.y);
        foldPath.lineTo(cornerX, cornerY);
        foldPath.close();

        // In the running example, atan2(-400, -400) gives -135 degrees; drawBackPage reuses this
        // angle.
        foldRotation = (float) Math.toDegrees(Math.atan2(edgeControl.x - cornerX,
                edgeCorner.y - cornerY));

        int shadowLeft, shadowRight;
        GradientDrawable foldDrawable;
        if (isDiagonal) {
            shadowLeft = (int) edgeStart.x;
            // The fold shadow width grows with the drag, at one quarter of the touch-to-corner
            // distance.
            shadowRight = (int) (edgeStart.x + foldLength / 4);
            foldDrawable = foldShadowLeft;
        } else {
            // In the example foldLength is about 565.7, so the band spans about 141 px left of
            // edgeStart.
            shadowLeft = (int) (edgeStart.x - foldLength / 4);
            shadowRight = (int) edgeStart.x;
            foldDrawable = foldShadowRight;
        }
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.clipPath(foldPath, Region.Op.INTERSECT);
        // The neighbor page is drawn unshifted into that clip, then the gradient is laid on top.
        canvas.drawBitmap(bitmap, dx, dy, mPagePaint);

        canvas.rotate(foldRotation, edgeStart.x, edgeStart.y);
        foldDrawable.setBounds(shadowLeft, (int) edgeStart.y, shadowRight,
                (int) (diagonalLength + edgeStart.y));
        foldDrawable.draw(canvas);
        canvas.restore();
    }

    /* Intersection point of the line through p1 and p2 with the line through p3 and p4. */
    public PointF intersectLines(PointF p1, PointF p2, PointF p3, PointF p4) {
        // Uses slope-intercept form, so neither line may be vertical (equal x on both points) and
        // the lines must not be parallel. Otherwise the result is infinite or NaN.
        PointF ret = new PointF();
        // The returned point is newly allocated on each call, so computeFoldPoints replaces the
        // bezierUpper and bezierCross objects every frame.
        float d1 = (p1.y - p2.y) / (p1.x - p2.x);
        float b1 = ((p1.x * p2.y) - (p2.x * p1.y)) / (p1.x - p2.x);
        float d2 = (p3.y - p4.y) / (p3.x - p4.x);
        float b2 = ((p3.x * p4.y) - (p4.x * p3.y)) / (p3.x - p4.x);
        // Example: p1 (0,0), p2 (2,2), p3 (0,2) and p4 (2,0) give d1 = 1, b1 = 0, d2 = -1 and b2 =
        // 2, so the point is (1, 1).
        ret.x = (b2 - b1) / (d1 - d2);
        ret.y = d1 * ret.x + b1;
        return ret;
    }

}
