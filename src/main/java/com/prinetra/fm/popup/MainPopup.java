/*
 * Shows a full-image popup for a Bean_YearlyClient and loads the client's image with Glide,
 * caching it on disk with DiskCacheStrategy.ALL. The constructor stores the client before
 * bindEvent. bindEvent wires the clicks only if getPopupView has already stored the inflated
 * layout in popupView. Tapping the close icon or the image stamps the current date through
 * SetUtils.setOpenTime and then dismisses. The image tap also opens the client's page through
 * Wf_IntentManager.
 */
package com.prinetra.fm.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinetra.commont.bean.Bean_YearlyClient;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.basepopup.BasePopupWindow;

import org.elrivex.mini.utils.DateLineUtils;

public class MainPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Set by getPopupView. bindEvent does nothing while this is still null.
     */
    private View popupView;

    private Bean_YearlyClient yearlyClient;

    public MainPopup(Activity mActivity, Bean_YearlyClient client) {
        super(mActivity);
        this.yearlyClient =client;
        bindEvent(yearlyClient);
    }


    private void bindEvent(Bean_YearlyClient client) {
        if (popupView != null) {
            ImageView image=((ImageView) findViewById(R.id.popup_main_image));
            ImageView close=((ImageView) findViewById(R.id.popup_main_close));
            setViewClickListener(this, image);
            setViewClickListener(this, close);
            Glide.with(mContext).load(client.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
        }
    }


    @Override
    public View getPopupView() {
        popupView = getPopupViewById(R.layout.popup_main);
        return popupView;
    }


    @Override
    public View getAnimView() {
        return findViewById(R.id.popup_main_anim);
    }


    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }


    /**
     * No tap-to-dismiss view is supplied, so the two branches of onClick are the only places in
     * this class that call dismiss.
     */
    @Override
    protected View getClickToDismissView() {
        return null;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.popup_main_close) {
            // Both branches store the same date stamp, so closing the popup and opening the page
            // are recorded the same way.
            String dateCom_ = DateLineUtils.getDateCom_(System.currentTimeMillis());
            SetUtils.getInstance().setOpenTime(dateCom_);
            dismiss();
        } else  if (id == R.id.popup_main_image) {
            String dateCom_ = DateLineUtils.getDateCom_(System.currentTimeMillis());
            SetUtils.getInstance().setOpenTime(dateCom_);
            Wf_IntentManager.openActivityFragment(mContext,yearlyClient);
            dismiss();
        }
    }


}
