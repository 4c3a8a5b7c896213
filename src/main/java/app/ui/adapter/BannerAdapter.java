/*
 * Builds a list row holding an auto-rotating ConvenientBanner fed by a Bean_HomeList's book list.
 * getView inflates a new layout, sizes the banner's pager from the screen width and stores a
 * BannerHolder as the view tag. bindView reads that tag, turns the books' image URLs into banner
 * pages, opens the tapped book's detail page and starts rotation.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.base.core.env.AppContext;
import app.banner.BannerImageHolder;
import app.banner.ClickTracker;
import app.ui.page.nav.PageNavigator;
import app.ui.res.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import java.util.ArrayList;
import java.util.List;
import ui.base.BaseItemAdapter;

public class BannerAdapter extends BaseItemAdapter<Base_Bean> {

	public BannerAdapter(View.OnClickListener clickListener) {
		super(clickListener);
	}

	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
	}

	@Override
	public View getView(Base_Bean data, int position, View view, ViewGroup parent) {
		// The recycled view passed in is ignored; a new layout is inflated on every call.
		view = inflate2(R.layout.wl_find_banner);
		
		BannerHolder holder = new BannerHolder();

		int screenWidth = (int) AppContext.getScreenWidth();
		// Keeps a 720:314 width-to-height ratio with integer math: a 1080-pixel-wide screen gives
		// 1080 * 314 / 720 = 471.
		int imgHeight = screenWidth * 314 / 720;

		holder.banner = (ConvenientBanner)  view.findViewById(R.id.convenientBanner);
		holder.banner.getViewPager().getLayoutParams().height = imgHeight;

		view.setTag(holder);
		
		return view;
	}

	@Override
	public void bindView(Base_Bean data, int position, View view) {
		final List<String> bannerImageList = new ArrayList<>();

		BannerHolder holder = (BannerHolder) view.getTag();

		// Assumes the row's data is a Bean_HomeList.
		final Bean_HomeList bannerBeanList = (Bean_HomeList) data;
		final List<Bean_Book> banners = bannerBeanList.getTr_booklist();

		for (int i = 0; i < banners.size(); i++) {
			bannerImageList.add(banners.get(i).getImage());
		}

		// A banner that is already rotating keeps its current pages and listener, and the image
		// list built above is discarded.
		if (holder.banner.isTurning()) {
			return;
		}

		// 增加缓存banner, 使得轻快滑动
		holder.banner.getViewPager().setOffscreenPageLimit(banners.size());

		// 设置banner
		holder.banner
				.setPages(new CBViewHolderCreator<BannerImageHolder>() {
					@Override
					public BannerImageHolder createHolder() {
						return new BannerImageHolder();
					}
				}, bannerImageList);
		// 设置指示器
		holder.banner.setPageIndicator(new int[]{R.drawable.dot_normal,
				R.drawable.dot_focused});
		holder.banner.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(int position) {
				// The click position indexes the same book list the image URLs came from, so page
				// and book line up.
				Bean_Book book = banners.get(position);
				PageNavigator.openBookDetail(getActivity(), book);
				ClickTracker.trackClick("2", "", bannerBeanList.getName());
			}
		});
		// 设置指示器的位置,小点点，左中右。
		holder.banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
		// 设置自动切换（同时设置了切换时间间隔）
		holder.banner.startTurning(5000L);
	}

	/**
	 * Cached banner view, stored as the row's tag between getView and bindView.
	 */
	public class BannerHolder {

		public ConvenientBanner banner;


	}

}
