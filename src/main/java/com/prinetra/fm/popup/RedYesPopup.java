/*
 * Shows a titled message popup with one button that closes it, sliding in with the base class's
 * translate animation. The constructor stores the title and text, then calls bindEvent, which
 * fills the layout and hooks up the button. bindEvent only does this if getPopupView has already
 * set popupView by the time it runs.
 */
package com.prinetra.fm.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.prinetra.mainapp.R;
import com.prinetra.utils.basepopup.BasePopupWindow;

public class RedYesPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Declared without an initializer, so a value assigned during super(activity) is not
     * overwritten when field initializers run; bindEvent depends on it being set by then.
     */
    private View popupView;
    private String mTitle;
    private String mText;

    public RedYesPopup(Activity activity, String title, String text) {
        super(activity);
        mTitle = title;
        mText = text;
        bindEvent();
    }


    /**
     * If the layout has not been inflated yet, title, text and button are all left unset and the
     * button closes nothing.
     */
    private void bindEvent(){
        if (popupView != null ){
            TextView title = (TextView) popupView.findViewById(R.id.popup_red_yes_title);
            TextView text = (TextView) popupView.findViewById(R.id.popup_red_yes_text);
            TextView bnt = (TextView) popupView.findViewById(R.id.popup_red_yes_button);
            title.setText(mTitle);
            text.setText(mText);
            bnt.setOnClickListener(this);
        }
    }

    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    protected View getClickToDismissView() {
        // Reads popupView directly, so getPopupView must have run first.
        return popupView.findViewById(R.id.popup_red_yes_dismiss);
    }

    @Override
    public View getPopupView() {
        popupView = LayoutInflater.from(mContext).inflate(
                R.layout.popup_red_yes,null);

        return popupView;
    }

    @Override
    public View getAnimView() {
        return popupView.findViewById(R.id.popup_red_yes_anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.popup_red_yes_button:
                dismiss();
                break;
        }
    }
}
