/*
 * Binds a Bean_HomeList as an auto-turning image banner of its books. createView sizes the
 * banner's pager from the screen width and caches the banner in a Tag. updateView collects each
 * book's image URL, then sets up pages, dot indicators, click handling and auto-turning, unless
 * the banner is already turning. A page click opens the matching book and records a statistic with
 * the list's name.
 */
package com.prinetra.apt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.nostra13.universalimageloader.commont.CommontUtil;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.NetworkImageHolderView;
import com.prinetra.helper.StatisticHelper;
import com.prinetra.mainapp.R;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.ui.Base_ViewObtain;

public class Obtain_ViewFindBanner extends Base_ViewObtain<Base_Bean> {

	public Obtain_ViewFindBanner(View.OnClickListener mListener) {
		super(mListener);
	}

	@Override
	public void setOnActivity(Activity activity) {
		super.setOnActivity(activity);
	}

	@Override
	public View createView(Base_Bean data, int position, View convertView,
			ViewGroup parent) {
		View view = getView(R.layout.wl_find_banner);
		Tag tag = new Tag();
		tag.convenientBanner = (ConvenientBanner) view
				.findViewById(R.id.convenientBanner);
		int screenWidth = CommontUtil.getScreenWidth();
		// Keeps a 720:314 aspect ratio with integer division; e.g. a 1080-pixel-wide screen gives
		// 1080 * 314 / 720 = 471 pixels.
		int height = screenWidth * 314 / 720;
		tag.convenientBanner.getViewPager().getLayoutParams().height = height;
		view.setTag(tag);

		return view;
	}

	private class Tag {
		private ConvenientBanner convenientBanner;
	}

	@Override
	public void updateView(Base_Bean item, int position, View convertView) {
		// Filled in list order so page position i matches beans.get(i) in the click handler.
		final List<String> images = new ArrayList<String>();
		Tag tag = (Tag) convertView.getTag();
		final Bean_HomeList bean_homelist = (Bean_HomeList)item;
		final List<Bean_Book> beans = bean_homelist.getTr_booklist();
		for (int i = 0; i < beans.size(); i++) {
			images.add(beans.get(i).getImage());
		}
		// 已在自动翻页时不再重复设置
		if(tag.convenientBanner.isTurning()){
			return;
		}
		// Retains up to beans.size() pages on each side of the current one, so every page stays
		// loaded.
		tag.convenientBanner.getViewPager().setOffscreenPageLimit(
				beans.size());
		// Pages use NetworkImageHolderView over the URLs in images, the indicator takes the normal
		// then focused dot drawables and sits at the right, and auto-turning runs every 5000 ms.
		tag.convenientBanner
				.setPages(
						new CBViewHolderCreator<NetworkImageHolderView>() {
							@Override
							public NetworkImageHolderView createHolder() {
								return new NetworkImageHolderView();
							}
						}, images)

				.setPageIndicator(
						new int[] { R.drawable.dot_normal,
								R.drawable.dot_focused })

				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						Bean_Book bean_book=beans.get(position);
						Wf_IntentManager.openCommonFragment(getActivity(), bean_book);
                        StatisticHelper.start("2","",bean_homelist.getName());
					}
				})
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
				.startTurning(5000);
	}
}
