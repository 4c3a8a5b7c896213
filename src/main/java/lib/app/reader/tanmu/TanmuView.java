/*
 * Shows danmaku for a chapter over a RelativeLayout. load sends a list request on the main thread,
 * and onResult schedules each returned comment 1.5 s apart. show adds a single-line TextView in
 * the next lane, slides it across in 6 s, then removes it. start and stop gate show through
 * mRunning, and hide cancels everything pending on the shared main-thread Handler.
 */
package lib.app.reader.tanmu;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Comment;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.net.WL_ListRequest;

import java.util.List;

import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 阅读页上的弹幕: 载入某章的弹幕, 每条文字从右向左划过容器
 */
public class TanmuView implements Wf_HttpLinstener {

	Activity mActivity;
	RelativeLayout mContainer;
	/**
	 * Checked when an entry is shown, not when it is scheduled, so a stop before a delayed entry
	 * runs suppresses it.
	 */
	boolean mRunning = false;
	/**
	 * Counts every shown comment; modulo the lane count, it picks the row.
	 */
	int mLane = 0;
	/**
	 * All scheduling goes through this one handler, so hide can cancel pending shows and removals
	 * together.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());

	public TanmuView(Activity activity, RelativeLayout container) {
		mActivity = activity;
		mContainer = container;
	}

	public void start() {
		mRunning = true;
	}

	public void stop() {
		mRunning = false;
		hide();
	}

	/** 清掉正在显示的弹幕 */
	public void hide() {
		// A null token removes every pending callback on this handler, both queued shows and
		// posted removals; removeAllViews clears what is on screen.
		mHandler.removeCallbacksAndMessages(null);
		mContainer.removeAllViews();
	}

	/** 载入一章的弹幕(可在任意线程调用, 请求在主线程发出) */
	public void load(final String tid, final String novelId) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Passing TanmuView.this as listener makes the response arrive in onResult.
				Wf_HttpClient.request(new WL_ListRequest.BookDanmu(TanmuView.this, novelId, tid));
			}
		});
	}

	@Override
	public void onResult(Wf_BaseBean bean) {
		// A failed response or another bean type is ignored.
		if (!bean.isSucess() || !(bean instanceof ListBean.BookCommentList))
			return;
		List<Bean_Comment> list = ((ListBean.BookCommentList) bean).getResult();
		if (list == null)
			return;
		for (int i = 0; i < list.size(); i++) {
			final String text = list.get(i).getCmtContent();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					show(text);
				}
			}, i * 1500L);
		}
	}

	/** 显示一条弹幕 */
	public void show(String text) {
		// Entries that come due while stopped or while the container is hidden are dropped, not
		// delayed.
		if (!mRunning || text == null || mContainer.getVisibility() != View.VISIBLE)
			return;
		final TextView tv = new TextView(mActivity);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setShadowLayer(2, 1, 1, Color.BLACK);
		tv.setSingleLine(true);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Example: 40 px text gives 64 px lanes; a 300 px container fits 4, so comments go at top
		// margins 0, 64, 128, 192, then back to 0.
		int laneHeight = (int) (tv.getTextSize() * 1.6f);
		// A container not yet laid out (height 0) still gets one lane.
		int lanes = Math.max(1, mContainer.getHeight() / Math.max(1, laneHeight));
		lp.topMargin = (mLane++ % lanes) * laneHeight;
		tv.setLayoutParams(lp);
		int width = mContainer.getWidth();
		// X runs from +width to -width relative to the laid-out left edge, so each comment enters
		// from the right edge.
		TranslateAnimation anim = new TranslateAnimation(width, -width, 0, 0);
		anim.setDuration(6000);
		anim.setInterpolator(new LinearInterpolator());
		// fillAfter holds the end position until removal, so the text does not jump back to its
		// start.
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Removal is posted, not done in the callback, so the view tree changes after the
				// current draw pass rather than during it.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mContainer.removeView(tv);
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		mContainer.addView(tv);
		tv.startAnimation(anim);
	}
}
