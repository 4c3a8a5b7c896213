// Small replacement for the ConvenientBanner library, which Maven Central does not serve.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播条：ViewPager 显示每一页，底部一排圆点指示当前页，startTurning 后定时翻到下一页
 * （到最后一页后回到第一页），手指按住时暂停。点击某页时回调该页的位置。
 */
public class ConvenientBanner<T> extends RelativeLayout {

	public enum PageIndicatorAlign {
		ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
	}

	private final ViewPager mViewPager;
	private final LinearLayout mIndicator;
	private final List<ImageView> mDots = new ArrayList<ImageView>();
	private final List<T> mDatas = new ArrayList<T>();
	private CBViewHolderCreator mCreator;
	private int[] mIndicatorIds;
	private OnItemClickListener mOnItemClickListener;
	private boolean mTurning;
	private long mTurningTime;

	private final Runnable mTurnTask = new Runnable() {
		@Override
		public void run() {
			int count = mDatas.size();
			if (mTurning && count > 1) {
				int next = (mViewPager.getCurrentItem() + 1) % count;
				// At the last page it jumps back to page 0 without animation, whereas the
				// library's banner, which loops by default, scrolls on smoothly to the first page.
				mViewPager.setCurrentItem(next, next != 0);
				postDelayed(this, mTurningTime);
			}
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		mViewPager.setAdapter(new BannerPagerAdapter());
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateDots(position);
			}
		});
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mIndicator = new LinearLayout(context);
		mIndicator.setOrientation(LinearLayout.HORIZONTAL);
		int margin = (int) (10 * getResources().getDisplayMetrics().density);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		lp.setMargins(margin, margin, margin, margin);
		addView(mIndicator, lp);
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
		mCreator = holderCreator;
		mDatas.clear();
		if (datas != null) {
			mDatas.addAll(datas);
		}
		mViewPager.getAdapter().notifyDataSetChanged();
		if (mViewPager.getCurrentItem() >= mDatas.size()) {
			mViewPager.setCurrentItem(0, false);
		}
		buildDots();
		return this;
	}

	/** @param pageIndicatorIds {未选中圆点, 选中圆点} 的 drawable id */
	public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorIds) {
		mIndicatorIds = pageIndicatorIds;
		buildDots();
		return this;
	}

	public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
		LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
		lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
		lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
		lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
		mIndicator.setLayoutParams(lp);
		return this;
	}

	public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
		return this;
	}

	public ConvenientBanner<T> startTurning(long autoTurningTime) {
		removeCallbacks(mTurnTask);
		mTurning = true;
		mTurningTime = autoTurningTime;
		postDelayed(mTurnTask, autoTurningTime);
		return this;
	}

	public boolean isTurning() {
		return mTurning;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			removeCallbacks(mTurnTask);
		} else if (mTurning && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			removeCallbacks(mTurnTask);
			postDelayed(mTurnTask, mTurningTime);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mTurning) {
			removeCallbacks(mTurnTask);
			postDelayed(mTurnTask, mTurningTime);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mTurnTask);
		super.onDetachedFromWindow();
	}

	private void buildDots() {
		mIndicator.removeAllViews();
		mDots.clear();
		if (mIndicatorIds == null || mIndicatorIds.length < 2) {
			return;
		}
		int gap = (int) (3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < mDatas.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(gap, 0, gap, 0);
			mIndicator.addView(dot);
			mDots.add(dot);
		}
		updateDots(mViewPager.getCurrentItem());
	}

	private void updateDots(int selected) {
		for (int i = 0; i < mDots.size(); i++) {
			mDots.get(i).setImageResource(mIndicatorIds[i == selected ? 1 : 0]);
		}
	}

	private class BannerPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mCreator == null ? 0 : mDatas.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			Holder<T> holder = mCreator.createHolder();
			View view = holder.createView(getContext());
			holder.UpdateUI(getContext(), position, mDatas.get(position));
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(position);
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
