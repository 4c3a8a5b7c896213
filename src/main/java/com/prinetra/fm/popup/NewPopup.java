/*
 * Shows the popup_new layout with an action button, a close icon and an image whose URL is given
 * later through setData. onClick hands a button click to the OnNewClickListener given at
 * construction and then dismisses, so the button's effect is decided by the caller. The close icon
 * only dismisses. Views are bound in bindEvent only if getPopupView has already stored popupView.
 */
package com.prinetra.fm.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinetra.mainapp.R;
import com.prinetra.utils.basepopup.BasePopupWindow;

public class NewPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * This listener is called without a null check, so callers must pass a non-null listener.
     */
    private OnNewClickListener onNewClickListener;
    public NewPopup(Activity mActivity, OnNewClickListener onNewClickListener) {
        super(mActivity);
        this.onNewClickListener = onNewClickListener;
        bindEvent();
    }
    private View popupView;
    private void bindEvent() {
        if (popupView != null) {
           TextView button=(TextView) findViewById(R.id.popup_new_button);
           ImageView close=(ImageView) findViewById(R.id.popup_new_close);
            image=((ImageView) findViewById(R.id.new_img));
            button.setOnClickListener(this);
            close.setOnClickListener(this);
        }
    }
    private ImageView image;
    /**
     * Does nothing if the image view was never bound, for example when popupView was still null in
     * bindEvent.
     */
    public void setData(String client) {
        if (image != null) {
            Glide.with(mContext).load(client).into(image);
        }
    }
    @Override
    public View getPopupView() {
        popupView = getPopupViewById(R.layout.popup_new);
        return popupView;
    }
    @Override
    public View getAnimView() {
        return findViewById(R.id.popup_new_anim);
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
        if (id == R.id.popup_new_close) {
            dismiss();
        } else if (id == R.id.popup_new_button) {
            onNewClickListener.onBntClick(v);
            dismiss();
        }
    }
    public interface OnNewClickListener {
        void onBntClick(View v);
    }
}
