/*
 * Supplies banner pages: the banner library calls createView to build one stretched ImageView per
 * slot, then UpdateUI with that slot's URL, which Universal Image Loader loads into that view
 * using the shared banner options.
 */
package com.prinetra.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.ImageConfig;
import com.prinetra.mainapp.R;

/**
 * 轮播条
 */

public class NetworkImageHolderView implements Holder<String>{

    public ImageView imageView;
    @Override
    public View createView(Context context)
    {
        // One ImageView per holder; UpdateUI reuses the one made in createView, so createView must run first.
        imageView = new ImageView(context);
        // FIT_XY stretches the image to the view's bounds and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data)
    {
        // The placeholder is set before loading so an old image does not stay visible while the
        // URL loads.
        imageView.setImageResource(R.drawable.aa_banner_pic);
        ImageLoader.getInstance().displayImage(data, imageView,ImageConfig.aa_banner_pic);

    }


}
