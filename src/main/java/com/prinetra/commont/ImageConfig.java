/*
 * Defines shared Universal Image Loader display options for book covers, list images, user
 * avatars, banners, topic images, find icons and sort backgrounds. Each set shows one local
 * placeholder while loading, for an empty URI and on failure, caches in memory and on disk,
 * honours EXIF orientation, and decodes to RGB_565. RGB_565 uses two bytes per pixel with no
 * alpha, so a 480x800 bitmap takes 768,000 bytes instead of 1,536,000. The fields are built when
 * the class loads and call get7kDrawable, so the global context it reads must exist before
 * ImageConfig is first used. The book cover set also delays each load by 160 ms.
 */
package com.prinetra.commont;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.commont.CommontUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.prinetra.mainapp.R;

public class ImageConfig {

	/** 书籍列表页面显示图标 */
	public static DisplayImageOptions list_book_icon = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_bookcover)
			.showImageForEmptyUri(get7kDrawable(R.drawable.icon_bookcover))
			.showImageForEmptyUri(R.drawable.icon_bookcover)
			.showImageOnFail(R.drawable.icon_bookcover).delayBeforeLoading(160)
			.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * IN_SAMPLE_INT decodes at an integer subsample factor; for example, a 1000-pixel-wide image
	 * for a 300-pixel view decodes at factor 3, about 333 pixels wide.
	 */
	public static DisplayImageOptions tr_img_show = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.tr_list_item_img_bg)
			.showImageForEmptyUri(get7kDrawable(R.drawable.tr_list_item_img_bg))
			.showImageForEmptyUri(R.drawable.tr_list_item_img_bg)
			.showImageOnFail(get7kDrawable(R.drawable.tr_list_item_img_bg))
			.showImageOnFail(R.drawable.tr_list_item_img_bg)
			.delayBeforeLoading(0).cacheInMemory(true).cacheOnDisc(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).build();


	/**
	 * The avatar fades in over 360 ms when it comes from the network or disk, but appears at once
	 * from the memory cache, because the last flag is false.
	 */
	public static DisplayImageOptions tr_user_face = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_nomal_user_av)
			.showImageForEmptyUri(get7kDrawable(R.drawable.ic_nomal_user_av))
			.showImageForEmptyUri(R.drawable.ic_nomal_user_av)
			.showImageOnFail(get7kDrawable(R.drawable.ic_nomal_user_av))
			.showImageOnFail(R.drawable.ic_nomal_user_av).delayBeforeLoading(0)
			.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(360,true,true,false))
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	
	/**
	 * Loads a drawable through CommontUtil's global context rather than an Activity, so the static
	 * option fields can be built without any screen.
	 */
	public static Drawable get7kDrawable(int i_resId) {
		return CommontUtil.getGlobeContext().getResources()
				.getDrawable(i_resId);
	}
	
	/**
	 * EXACTLY_STRETCHED scales the banner to the target size and stretches it up when the source
	 * is smaller.
	 */
	public static DisplayImageOptions aa_banner_pic = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.aa_banner_pic).showImageForEmptyUri(get7kDrawable(R.drawable.aa_banner_pic))
	.showImageForEmptyUri(R.drawable.aa_banner_pic)
	.showImageOnFail(R.drawable.aa_banner_pic).delayBeforeLoading(0)
	.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
	.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	public static DisplayImageOptions aa_find_zhuanti = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.aa_find_zhuanti_pic).showImageForEmptyUri(get7kDrawable(R.drawable.aa_find_zhuanti_pic))
	.showImageForEmptyUri(R.drawable.aa_find_zhuanti_pic)
	.showImageOnFail(R.drawable.aa_find_zhuanti_pic).delayBeforeLoading(0)
	.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
	.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/**
	 * Same sampling and placeholder pattern as tr_img_show, with the default icon.
	 */
	public static DisplayImageOptions wl_find_icon = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.icon_default).showImageForEmptyUri(get7kDrawable(R.drawable.icon_default))
	.showImageForEmptyUri(R.drawable.icon_default)
	.showImageOnFail(get7kDrawable(R.drawable.icon_default))
	.showImageOnFail(R.drawable.icon_default).delayBeforeLoading(0)
	.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/**
	 * Sort backgrounds use IN_SAMPLE_INT, so they are decoded smaller rather than stretched.
	 */
	public static DisplayImageOptions wl_sort_bg = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.sort_bg_default).showImageForEmptyUri(get7kDrawable(R.drawable.sort_bg_default))
	.showImageForEmptyUri(R.drawable.sort_bg_default)
	.showImageOnFail(get7kDrawable(R.drawable.sort_bg_default))
	.showImageOnFail(R.drawable.sort_bg_default).delayBeforeLoading(0)
	.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.bitmapConfig(Bitmap.Config.RGB_565).build();
}
