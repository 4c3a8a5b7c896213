package app.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.image.options.ImageOptions;
import app.res.DrawableIds;

import h.b.a.c.b;
import h.n.a.c.d;

/**
 * 轮播条
 */

public class BannerImageHolder implements b<String>{

    public ImageView imageView;
    @Override
    public View a(Context context)
    {
        // One ImageView per holder; b reuses the one made in a, so a must run first.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void b(Context context, int position, String data)
    {
        // The placeholder is set before loading so an old image does not stay visible while the
        // URL loads.
        imageView.setImageResource(DrawableIds.aa_banner_pic);
        d.f().c(data, imageView,ImageOptions.bannerOptions);

    }


}
