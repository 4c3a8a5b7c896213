/*
 * Shows a VIP offer with a duration, a monthly-ticket bonus, an action button and a close icon.
 * The two constructors differ only in whether a ticket count is given; both store their values and
 * then call bindEvent. bindEvent fills the views when popupView is already inflated. A press on
 * the action button goes to the caller's OnVipClickListener and the popup stays open; the close
 * icon dismisses it.
 */
package com.prinetra.fm.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.mainapp.R;
import com.prinetra.utils.basepopup.BasePopupWindow;

public class VipPopup extends BasePopupWindow implements View.OnClickListener {

    private View popupView;
    private int month;
    /**
     * Stays 0 with the four-argument constructor, so the ticket line then ends in 0.
     */
    private int ticket;
    private String buttonDesc;
    private OnVipClickListener listener;

    /**
     * Lets the caller decide what the action button does, for example starting a purchase.
     */
    public interface OnVipClickListener {
        void onBntClick(View view);
    }

    public VipPopup(Activity activity, int month, String desc, OnVipClickListener listener) {
        super(activity);
        this.month = month;
        this.buttonDesc = desc;
        this.listener = listener;
        bindEvent();
    }

    public VipPopup(Activity activity, int month, int ticket, String desc, OnVipClickListener listener) {
        super(activity);
        this.month = month;
        this.buttonDesc = desc;
        this.listener = listener;
        this.ticket = ticket;
        bindEvent();
    }

    private void bindEvent(){
        if (popupView != null){
            TextView monthText = (TextView) popupView.findViewById(R.id.popup_vip_month);
            TextView button = (TextView) popupView.findViewById(R.id.popup_vip_button);
            ImageView close = (ImageView) popupView.findViewById(R.id.popup_vip_close);
            TextView ticketView = (TextView) popupView.findViewById(R.id.popup_vip_ticket);
            button.setText(buttonDesc);
            ticketView.setText("月票 + "+ticket);
            button.setOnClickListener(this);
            close.setOnClickListener(this);
            // A value of 12 shows the yearly label; any other value, say 3, shows the month count
            // as "3个月".
            if (month == 12){
                monthText.setText("包年");
            }else{
                monthText.setText(month+"个月");
            }
        }
    }

    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0 , 300);
    }

    @Override
    protected View getClickToDismissView() {
        return popupView.findViewById(R.id.popup_vip_dismiss);
    }

    @Override
    public View getPopupView() {
        popupView = LayoutInflater.from(mContext).inflate(
                R.layout.popup_vip,null);

        return popupView;
    }

    @Override
    public View getAnimView() {
        return popupView.findViewById(R.id.popup_vip_anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.popup_vip_button:
                // The listener is called without a null check, so callers must pass a non-null
                // one. The popup is not dismissed here.
                listener.onBntClick(v);
                break;
            case R.id.popup_vip_close:
                dismiss();
                break;
        }
    }
}
