/*
 * Shows an amount followed by the coin name from SetUtils, plus a button whose text the caller
 * supplies. A button click goes to the OnRechargeClickListener and does not dismiss, so the caller
 * decides whether the popup closes. The close icon and the popup_recharge_dismiss view handle
 * closing. The amount, button text and listener are stored before bindEvent because bindEvent
 * reads them.
 */
package com.prinetra.fm.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.basepopup.BasePopupWindow;

public class RechargePopup extends BasePopupWindow implements View.OnClickListener {
    private OnRechargeClickListener listener;

    /**
     * Displayed as the number followed directly by the coin name with no space, e.g. 100 becomes
     * "100" plus the coin name.
     */
    private int original;
    private String buttonDesc;

    public RechargePopup(Activity mActivity,int original,String buttonDesc,OnRechargeClickListener listener) {
        super(mActivity);
        this.original=original;
        this.buttonDesc=buttonDesc;
        this.listener=listener;
        bindEvent();
    }
    private void bindEvent() {
        if (popupView != null) {
            TextView text=(TextView) popupView.findViewById(R.id.popup_recharge_text);
            TextView button=(TextView) popupView.findViewById(R.id.popup_recharge_button);
            ImageView close=(ImageView) popupView.findViewById(R.id.popup_recharge_close);
            button.setText(buttonDesc);
            text.setText(original+ SetUtils.getInstance().getCobinName());
            button.setOnClickListener(this);
            close.setOnClickListener(this);
        }
    }
    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }
    @Override
    protected View getClickToDismissView() {
        return popupView.findViewById(R.id.popup_recharge_dismiss);
    }
    /**
     * Declared without an initializer, so a value stored by getPopupView during the super
     * constructor is not overwritten when this class's field initializers run.
     */
    private View popupView;
    @Override
    public View getPopupView() {
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_recharge, null);
        return popupView;
    }
    @Override
    public View getAnimView() {
        return popupView.findViewById(R.id.popup_recharge_anim);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.popup_recharge_button) {
            listener.onBntClick(v);
        } else if (id == R.id.popup_recharge_close) {
            dismiss();
        }
    }

    public interface OnRechargeClickListener {
        public void onBntClick(View v);

    }

}
