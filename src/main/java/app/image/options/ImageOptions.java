/*
 * Builds shared Universal Image Loader display settings once, in a static initializer, and keeps
 * them in six public static fields that callers hand to the loader. Each block takes one drawable
 * resource id and uses it as the placeholder while loading, for an empty URI and on failure. Every
 * set caches in memory and on disc, honors EXIF orientation and decodes to RGB_565. The sets
 * differ in scale type, in loading delay and, for avatars, in a fade-in displayer. loadDrawable
 * resolves ids through the context returned by CommontUtil.getGlobeContext().
 */
package app.image.options;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.res.DrawableIds;
import com.nostra13.universalimageloader.commont.CommontUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageOptions {
	
	/**
	 * Set for user avatars: downsampled decoding, no delay, and fade-in.
	 */
	public static DisplayImageOptions avatarOptions;

	public static DisplayImageOptions zhuantiOptions;

	public static DisplayImageOptions bannerOptions;

	/**
	 * Set for book covers: stretched to the exact target size, after a 160 ms delay.
	 */
	public static DisplayImageOptions bookCoverOptions;

	public static DisplayImageOptions defaultOptions;
	
	public static DisplayImageOptions sortBgOptions;

	static {
		{
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			int loadingResId = DrawableIds.icon_bookcover;
			builder.showImageOnLoading(loadingResId);
			// loadDrawable needs CommontUtil.getGlobeContext() to return a usable object already when this class loads, or
			// class init fails.
			builder.showImageForEmptyUri(loadDrawable(loadingResId));
			builder.showImageForEmptyUri(loadingResId);
			builder.showImageOnFail(loadingResId);

			// Only this set waits before loading, here 160 ms; every other block passes 0.
			builder.delayBeforeLoading(160);
			builder.cacheInMemory(true);
			builder.cacheOnDisc(true);
			builder.considerExifParams(true);
			// EXACTLY_STRETCHED scales the image to the exact target size and may upscale it,
			// while IN_SAMPLE_INT only shrinks it by a whole-number sample factor.
			builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
			// RGB_565 stores 2 bytes per pixel with no alpha, so a 200 by 300 cover takes 120,000
			// bytes instead of the 240,000 ARGB_8888 would use.
			builder.bitmapConfig(Bitmap.Config.RGB_565);
			bookCoverOptions = builder.build();
		}
		
		{
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			// This set uses the list item background as every placeholder and decodes with
			// downsampling.
			int loadingResId = DrawableIds.tr_list_item_img_bg;
			builder.showImageOnLoading(loadingResId);
			builder.showImageForEmptyUri(loadDrawable(loadingResId));
			builder.showImageForEmptyUri(loadingResId);
			builder.showImageOnFail(loadDrawable(loadingResId));
			builder.showImageOnFail(loadingResId);

			builder.delayBeforeLoading(0);
			builder.cacheInMemory(true);
			builder.cacheOnDisc(true);
			builder.considerExifParams(true);
			builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
			builder.bitmapConfig(Bitmap.Config.RGB_565);
			// built, but the result is not kept
			builder.build();
		}
		
		{
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			int loadingResId = DrawableIds.ic_nomal_user_av;
			builder.showImageOnLoading(loadingResId);
			builder.showImageForEmptyUri(loadDrawable(loadingResId));
			builder.showImageForEmptyUri(loadingResId);
			builder.showImageOnFail(loadDrawable(loadingResId));
			builder.showImageOnFail(loadingResId);

			builder.delayBeforeLoading(0);
			builder.cacheInMemory(true);
			builder.cacheOnDisc(true);
			builder.considerExifParams(true);
			// Only the avatar set passes a FadeInBitmapDisplayer; the other sets never call displayer.
			builder.displayer(new FadeInBitmapDisplayer(360, true, true, false));
			builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
			builder.bitmapConfig(Bitmap.Config.RGB_565);
			avatarOptions = builder.build();
		}
		
		{
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			// Banner and zhuanti sets stretch to the exact target size, like book covers, but load
			// with no delay.
			int loadingResId = DrawableIds.aa_banner_pic;
			builder.showImageOnLoading(loadingResId);
			builder.showImageForEmptyUri(loadDrawable(loadingResId));
			builder.showImageForEmptyUri(loadingResId);
			builder.showImageOnFail(loadingResId);

			builder.delayBeforeLoading(0);
			builder.cacheInMemory(true);
			builder.cacheOnDisc(true);
			builder.considerExifParams(true);
			builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
			builder.bitmapConfig(Bitmap.Config.RGB_565);
			bannerOptions = builder.build();
		}
		{
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			int loadingResId = DrawableIds.aa_find_zhuanti_pic;
			builder.showImageOnLoading(loadingResId);
			builder.showImageForEmptyUri(loadDrawable(loadingResId));
			builder.showImageForEmptyUri(loadingResId);
			builder.showImageOnFail(loadingResId);

			builder.delayBeforeLoading(0);
			builder.cacheInMemory(true);
			builder.cacheOnDisc(true);
			builder.considerExifParams(true);
			builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
			builder.bitmapConfig(Bitmap.Config.RGB_565);
			zhuantiOptions = builder.build();
		}

		{
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			// The general fallback set uses downsampled decoding and the default icon as every
			// placeholder.
			int loadingResId = DrawableIds.icon_default;
			builder.showImageOnLoading(loadingResId);
			builder.showImageForEmptyUri(loadDrawable(loadingResId));
			builder.showImageForEmptyUri(loadingResId);
			builder.showImageOnFail(loadDrawable(loadingResId));
			builder.showImageOnFail(loadingResId);

			builder.delayBeforeLoading(0);
			builder.cacheInMemory(true);
			builder.cacheOnDisc(true);
			builder.considerExifParams(true);
			builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
			builder.bitmapConfig(Bitmap.Config.RGB_565);
			defaultOptions = builder.build();
		}
		
		{
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			// The sort background set matches the default set except for its placeholder resource.
			int loadingResId = DrawableIds.sort_bg_default;
			builder.showImageOnLoading(loadingResId);
			builder.showImageForEmptyUri(loadDrawable(loadingResId));
			builder.showImageForEmptyUri(loadingResId);
			builder.showImageOnFail(loadDrawable(loadingResId));
			builder.showImageOnFail(loadingResId);

			builder.delayBeforeLoading(0);
			builder.cacheInMemory(true);
			builder.cacheOnDisc(true);
			builder.considerExifParams(true);
			builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
			builder.bitmapConfig(Bitmap.Config.RGB_565);
			sortBgOptions = builder.build();
		}
	}

	/**
	 * Looks up a drawable through the global context's resources and creates a new Drawable on
	 * each call. The suppression covers the deprecated one-argument getDrawable, which resolves
	 * the drawable with no theme.
	 */
	@SuppressWarnings("deprecation")
	public static Drawable loadDrawable(int drawableId) {
		Drawable drawable = CommontUtil.getGlobeContext().getResources().getDrawable(drawableId);
		return drawable;
	}

}
