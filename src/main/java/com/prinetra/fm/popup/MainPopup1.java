/*
 * Shows the same popup_main layout as the yearly-client image popup, but the Bean_TuiJian arrives
 * later through setData instead of through the constructor. bindEvent keeps the image and close
 * views in fields so that setData can load into the image afterwards. Both fields stay null if
 * getPopupView had not stored popupView before bindEvent ran. Either click stores the current date
 * through SetUtils.setOpenTime and then dismisses; the image click also opens the page for the
 * stored bean.
 */
package com.prinetra.fm.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prinetra.commont.bean.Bean_TuiJian;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.basepopup.BasePopupWindow;

import org.elrivex.mini.utils.DateLineUtils;

public class MainPopup1 extends BasePopupWindow implements View.OnClickListener {
    private View popupView;

    /**
     * Stays null until setData runs, so an image tap before that passes null to
     * openActivityFragment.
     */
    private Bean_TuiJian beanTuiJian;
    ImageView image;
    ImageView close;

    public MainPopup1(Activity mActivity) {
        super(mActivity);
        bindEvent();
    }


    private void bindEvent() {
        if (popupView != null) {
            image = ((ImageView) findViewById(R.id.popup_main_image));
            close = ((ImageView) findViewById(R.id.popup_main_close));
            setViewClickListener(this, image);
            setViewClickListener(this, close);
        }
    }

    public void setData(Bean_TuiJian client) {
        this.beanTuiJian = client;
        // If the views were never bound, the bean is still kept but no image is loaded. Unlike the
        // yearly-client popup, no disk cache strategy is set here.
        if (image != null) {
            Glide.with(mContext).load(client.getImage()).into(image);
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


    @Override
    protected View getClickToDismissView() {
        return null;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.popup_main_close) {
            String dateCom_ = DateLineUtils.getDateCom_(System.currentTimeMillis());
            SetUtils.getInstance().setOpenTime(dateCom_);
            dismiss();
        } else if (id == R.id.popup_main_image) {
            String dateCom_ = DateLineUtils.getDateCom_(System.currentTimeMillis());
            SetUtils.getInstance().setOpenTime(dateCom_);
            Wf_IntentManager.openActivityFragment(mContext, beanTuiJian);
            dismiss();
        }
    }


}
