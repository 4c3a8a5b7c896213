// Small replacement for the open-source SwipeBackLayout library (me.imid.swipebacklayout.lib), which Maven Central does not serve.
package me.imid.swipebacklayout.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the activity's content; a drag that starts at the left edge moves the content right.
 * Released past a third of the width the activity finishes, otherwise the content springs back.
 */
public class SwipeBackLayout extends FrameLayout {

	public interface SwipeListener {
		void onScrollStateChange(int edgeFlag, float scrollPercent);

		void onEdgeTouch(int edgeFlag);

		void onScrollOverThreshold();
	}

	/**
	 * Left edge only; the library can also track the right and bottom edges.
	 */
	private static final int EDGE_LEFT = 1;
	/**
	 * The library's default threshold is 0.3, and there a rightward fling also closes; here only
	 * the release distance counts.
	 */
	private static final float THRESHOLD = 1f / 3;

	private final List<SwipeListener> mListeners = new ArrayList<SwipeListener>();
	private final int mEdgeSize;
	private final int mTouchSlop;
	private Activity mActivity;
	private View mContent;
	private float mDownX;
	private float mDownY;
	private boolean mEdgeDown;
	private boolean mDragging;
	private boolean mOverThreshold;

	/**
	 * Draws no edge shadow or scrim behind the moving content, unlike the library.
	 */
	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mEdgeSize = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void addSwipeListener(SwipeListener listener) {
		mListeners.add(listener);
	}

	/** Moves the decor view's first child into this layout and puts this layout into the decor view. */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View child = decor.getChildAt(0);
		decor.removeView(child);
		addView(child);
		mContent = child;
		decor.addView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			mEdgeDown = mContent != null && mDownX <= mEdgeSize;
			if (mEdgeDown) {
				for (SwipeListener l : mListeners) {
					l.onEdgeTouch(EDGE_LEFT);
				}
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			if (mEdgeDown && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				mDragging = true;
			}
			return mDragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// no child took the touch: keep the stream when it started at the edge
			return mEdgeDown;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && mEdgeDown && ev.getX() - mDownX > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				setOffset(ev.getX() - mDownX);
			}
			return mEdgeDown;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP
						&& mContent.getTranslationX() >= getWidth() * THRESHOLD;
				settle(close);
			}
			mDragging = false;
			mEdgeDown = false;
			return true;
		default:
			return mEdgeDown;
		}
	}

	private void setOffset(float offset) {
		int width = getWidth();
		float x = Math.max(0, Math.min(offset, width));
		mContent.setTranslationX(x);
		float percent = width > 0 ? x / width : 0;
		for (SwipeListener l : mListeners) {
			// Passes the edge flag where the library passes its drag state, such as idle, dragging
			// or settling.
			l.onScrollStateChange(EDGE_LEFT, percent);
		}
		if (!mOverThreshold && percent >= THRESHOLD) {
			mOverThreshold = true;
			for (SwipeListener l : mListeners) {
				l.onScrollOverThreshold();
			}
		} else if (percent < THRESHOLD) {
			mOverThreshold = false;
		}
	}

	/** Slides the content out (then finishes the activity) or back to its place. */
	private void settle(final boolean close) {
		ValueAnimator anim = ValueAnimator.ofFloat(mContent.getTranslationX(), close ? getWidth() : 0);
		anim.setDuration(200);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (close && mActivity != null && !mActivity.isFinishing()) {
					mActivity.finish();
					mActivity.overridePendingTransition(0, 0);
				}
			}
		});
		anim.start();
	}
}
