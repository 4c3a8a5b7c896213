/*
 * Shows a privilege notice with content text and an optional image; the close button wired here
 * dismisses it. The constructor passes content and isFirst straight into bindEvent. bindEvent
 * fills the views only if getPopupView has already set popupView.
 */
package com.prinetra.fm.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.mainapp.R;
import com.prinetra.utils.basepopup.BasePopupWindow;

public class SubPrivilegePopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Has no initializer, so a value assigned during super(activity) is kept.
     */
    private View popupView;

    public SubPrivilegePopup(Activity activity, String content, boolean isFirst) {
        super(activity);
        bindEvent(content, isFirst);
    }

    private void bindEvent(String content, boolean isFirst) {
        if (popupView != null) {
            ImageView imageView = (ImageView) findViewById(R.id.sub_privilege_image);
            TextView text = (TextView) findViewById(R.id.privilege_content);
            text.setText(content);
            findViewById(R.id.popup_sub_privilege_close).setOnClickListener(this);

            // The image is made visible only on the first showing; otherwise its visibility stays
            // as the layout defines it.
            if(isFirst){
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public View getPopupView() {
        popupView = getPopupViewById(R.layout.popup_sub_privilege);
        return popupView;
    }

    @Override
    public View getAnimView() {
        return findViewById(R.id.popup_privilege_anim);
    }

    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0 , 300);
    }

    @Override
    protected View getClickToDismissView() {
        // Supplies no tap-to-dismiss view, unlike the other popups in this package.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.popup_sub_privilege_close:
                dismiss();
                break;
        }
    }
}
