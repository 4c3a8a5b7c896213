/*
 * Confirmation popup whose message text comes from the type argument, together with the user's
 * point balance from SetUtils. The confirm button calls the caller's OnNewClickListener and then
 * dismisses the popup, while the close icon only dismisses it.
 */
package com.prinetra.fm.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.basepopup.BasePopupWindow;

/**
 * 退出登录
 */
public class LogoutPopup extends BasePopupWindow implements View.OnClickListener {

    private View popupView;
    private OnNewClickListener onNewClickListener;
    private TextView desc, point;

    /**
     * type is shown as the description text exactly as given; it does not select any behaviour.
     */
    public LogoutPopup(Activity context, String type, OnNewClickListener onNewClickListener) {
        super(context);
        this.onNewClickListener = onNewClickListener;
        bindEvent(type);
    }

    /**
     * Views are looked up through the base findViewById rather than popupView.findViewById, but
     * still only once getPopupView has stored the view.
     */
    private void bindEvent(String type) {
        if (null != popupView) {
            TextView button = (TextView) findViewById(R.id.popup_logout_button);
            ImageView close = (ImageView) findViewById(R.id.popup_logout_close);
            desc = (TextView) findViewById(R.id.popup_logout_desc);
            desc.setText(type);
            point = (TextView) findViewById(R.id.popup_logout_point);
            // The balance is read once at binding and is not refreshed while the popup stays open.
            point.setText("账户余额：" + SetUtils.getInstance().getUserPoint());

            button.setOnClickListener(this);
            close.setOnClickListener(this);
        }
    }

    @Override
    public View getPopupView() {
        // Inflates through the base helper getPopupViewById instead of LayoutInflater.
        popupView = getPopupViewById(R.layout.popup_logout);
        return popupView;
    }

    @Override
    public View getAnimView() {
        return findViewById(R.id.popup_logout_anim);
    }

    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.popup_logout_close) {
            dismiss();
        } else if (id == R.id.popup_logout_button) {
            // The listener runs before dismiss and is called without a null check, so the
            // constructor must get a non-null listener.
            onNewClickListener.onBntClick(v);
            dismiss();
        }
    }

    @Override
    protected View getClickToDismissView() {
        // No dismiss view is returned; this class closes the popup itself only from the two
        // buttons in onClick.
        return null;
    }

    public interface OnNewClickListener {
        void onBntClick(View view);
    }
}
