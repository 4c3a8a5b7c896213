/*
 * Bottom popup with two entries. The pen entry hands the click back to the caller's
 * OnBottomClickListener. The history entry opens WL_NomalActivity with type 22 and a
 * reading-history title. Both entries close the popup afterwards, and bindEvent wires the two rows
 * to onClick only if getPopupView has already stored the inflated layout.
 */
package com.prinetra.fm.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.utils.basepopup.BasePopupWindow;

import org.elrivex.mini.utils.IntentUtils;

/**
 * 编辑
 */
public class EditPopup extends BasePopupWindow implements View.OnClickListener {

    private View popupView;
    private OnBottomClickListener listener;

    /**
     * bindEvent runs before the listener is assigned. That order works because the listener is
     * read only inside onClick, after a user tap.
     */
    public EditPopup(Activity context, OnBottomClickListener l) {
        super(context);
        bindEvent();
        this.listener = l;
    }

    private void bindEvent() {
        if (null != popupView) {
            LinearLayout popup_edit_pen =
                    (LinearLayout) popupView.findViewById(R.id.popup_edit_pen);
            LinearLayout popup_edit_history =
                    (LinearLayout) popupView.findViewById(R.id.popup_edit_history);
            popup_edit_pen.setOnClickListener(this);
            popup_edit_history.setOnClickListener(this);
        }
    }

    @Override
    public View getPopupView() {
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_edit, null);
        return popupView;
    }

    @Override
    public View getAnimView() {
        return popupView.findViewById(R.id.popup_edit_anim);
    }

    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0, 300);

    }

    @Override
    protected View getClickToDismissView() {
        return popupView.findViewById(R.id.popup_edit_dismiss);
    }


    /**
     * Callback for the pen entry; it receives the tapped row view.
     */
    public interface OnBottomClickListener {
        void onBntClick(View view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.popup_edit_pen) {
            // The listener is called before dismiss, so the caller handles the tap while the popup
            // is still open. It is called without a null check, so the constructor must get a
            // non-null listener.
            listener.onBntClick(v);
            dismiss();
        } else if (id == R.id.popup_edit_history) {
            jumpActivity(22, "阅读记录");
            dismiss();
        }
    }

    /**
     * The type is stored through IntentUtils.setSubActivityType and the title under the key_title
     * extra. IntentUtils.startSubActivity is called only after startActivity has been issued.
     */
    public void jumpActivity(int type, String title) {
        Intent intent = new Intent(mContext, WL_NomalActivity.class);
        IntentUtils.setSubActivityType(intent, type);
        intent.putExtra("key_title", title);
        mContext.startActivity(intent);
        IntentUtils.startSubActivity(mContext);
    }

}
