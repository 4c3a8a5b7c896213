package app.image.options;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.res.DrawableIds;
import h.n.a.b.a;
import h.n.a.c.c;
import h.n.a.c.j.f_2;
import h.n.a.c.l.b;

/**
 * Each static field is built once, in the static block below, when the class is first loaded.
 */
public class ImageOptions {
	
	public static c avatarOptions;

	public static c zhuantiOptions;

	public static c bannerOptions;

	public static c bookCoverOptions;

	public static c defaultOptions;
	
	public static c sortBgOptions;

	static {
		{
			c.b builder = new c.b();
			int loadingResId = DrawableIds.icon_bookcover;
			builder.G(loadingResId);
			// loadDrawable needs a.a() to return a usable object already when this class loads, or
			// class init fails.
			builder.D(loadDrawable(loadingResId));
			builder.C(loadingResId);
			builder.E(loadingResId);

			// Only the book cover set passes 160 here; every other set passes 0.
			builder.z(160);
			builder.v(true);
			builder.w(true);
			builder.y(true);
			builder.B(f_2.EXACTLY_STRETCHED);
			// RGB_565 stores 2 bytes per pixel and drops alpha, halving memory against ARGB_8888;
			// transparent areas in these images will not be kept.
			builder.t(Bitmap.Config.RGB_565);
			bookCoverOptions = builder.u();
		}
		
		{
			c.b builder = new c.b();
			int loadingResId = DrawableIds.tr_list_item_img_bg;
			builder.G(loadingResId);
			builder.D(loadDrawable(loadingResId));
			builder.C(loadingResId);
			builder.F(loadDrawable(loadingResId));
			builder.E(loadingResId);

			builder.z(0);
			builder.v(true);
			builder.w(true);
			builder.y(true);
			builder.B(f_2.IN_SAMPLE_INT);
			builder.t(Bitmap.Config.RGB_565);
			// built, but the result is not kept
			builder.u();
		}
		
		{
			c.b builder = new c.b();
			int loadingResId = DrawableIds.ic_nomal_user_av;
			builder.G(loadingResId);
			builder.D(loadDrawable(loadingResId));
			builder.C(loadingResId);
			builder.F(loadDrawable(loadingResId));
			builder.E(loadingResId);

			builder.z(0);
			builder.v(true);
			builder.w(true);
			builder.y(true);
			// Only the avatar set passes a b instance; the other sets never call A.
			builder.A(new b(360, true, true, false));
			builder.B(f_2.IN_SAMPLE_INT);
			builder.t(Bitmap.Config.RGB_565);
			avatarOptions = builder.u();
		}
		
		{
			c.b builder = new c.b();
			int loadingResId = DrawableIds.aa_banner_pic;
			builder.G(loadingResId);
			builder.D(loadDrawable(loadingResId));
			builder.C(loadingResId);
			builder.E(loadingResId);

			builder.z(0);
			builder.v(true);
			builder.w(true);
			builder.y(true);
			builder.B(f_2.EXACTLY_STRETCHED);
			builder.t(Bitmap.Config.RGB_565);
			bannerOptions = builder.u();
		}
		{
			c.b builder = new c.b();
			int loadingResId = DrawableIds.aa_find_zhuanti_pic;
			builder.G(loadingResId);
			builder.D(loadDrawable(loadingResId));
			builder.C(loadingResId);
			builder.E(loadingResId);

			builder.z(0);
			builder.v(true);
			builder.w(true);
			builder.y(true);
			builder.B(f_2.EXACTLY_STRETCHED);
			builder.t(Bitmap.Config.RGB_565);
			zhuantiOptions = builder.u();
		}

		{
			c.b builder = new c.b();
			int loadingResId = DrawableIds.icon_default;
			builder.G(loadingResId);
			builder.D(loadDrawable(loadingResId));
			builder.C(loadingResId);
			builder.F(loadDrawable(loadingResId));
			builder.E(loadingResId);

			builder.z(0);
			builder.v(true);
			builder.w(true);
			builder.y(true);
			builder.B(f_2.IN_SAMPLE_INT);
			builder.t(Bitmap.Config.RGB_565);
			defaultOptions = builder.u();
		}
		
		{
			c.b builder = new c.b();
			int loadingResId = DrawableIds.sort_bg_default;
			builder.G(loadingResId);
			builder.D(loadDrawable(loadingResId));
			builder.C(loadingResId);
			builder.F(loadDrawable(loadingResId));
			builder.E(loadingResId);

			builder.z(0);
			builder.v(true);
			builder.w(true);
			builder.y(true);
			builder.B(f_2.IN_SAMPLE_INT);
			builder.t(Bitmap.Config.RGB_565);
			sortBgOptions = builder.u();
		}
	}

	/**
	 * Resources.getDrawable(int) without a theme is deprecated since API 22; the warning is
	 * suppressed so this call still works on older levels.
	 */
	@SuppressWarnings("deprecation")
	public static Drawable loadDrawable(int drawableId) {
		Drawable drawable = a.a().getResources().getDrawable(drawableId);
		return drawable;
	}

}
