/*
 * Shows a notice popup with a title and a body text, filled from one of three bean types through
 * setData, setData1 or setData2. bindEvent caches the two TextViews and wires the close view to
 * onClick. onClick dismisses the popup and clears the base mPopupWindow reference.
 */
package com.prinetra.fm.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_TuiJian;
import com.prinetra.commont.bean.Bean_YearlyClient;
import com.prinetra.mainapp.R;
import com.prinetra.utils.basepopup.BasePopupWindow;

/**
 * 公告
 */
public class GooggaoPopup extends BasePopupWindow implements View.OnClickListener {

    private View popupView;
    /**
     * These stay null unless bindEvent found popupView set. Every setData variant writes to them
     * without a check, so call those methods only on an instance whose views were bound.
     */
    private TextView title, content;

    public GooggaoPopup(Activity context) {
        super(context);
        bindEvent();
    }

    private void bindEvent() {
        if (null != popupView) {
            title = (TextView) popupView.findViewById(R.id.popup_gonggao_title);
            content = (TextView) popupView.findViewById(R.id.popup_gonggao_content);

            View close = popupView.findViewById(R.id.popup_gonggao_close);
            close.setOnClickListener(this);
        }
    }

    public void setData(Bean_Book book) {
        // For a Bean_Book, the author name goes into the title slot and the intro into the body.
        title.setText(book.getAuthorname());
        content.setText(book.getIntro());
    }

    public void setData1(Bean_TuiJian book) {
        title.setText(book.getTitle());
        content.setText(book.getInfo());
    }

    public void setData2(Bean_YearlyClient book) {
        title.setText(book.getTitle());
        content.setText(book.getInfo());
    }


    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    protected View getClickToDismissView() {
        return popupView.findViewById(R.id.popup_gonggao_dismiss);
    }

    @Override
    public View getPopupView() {
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_gonggao, null);
        return popupView;
    }

    @Override
    public View getAnimView() {
        return popupView.findViewById(R.id.popup_gonggao_anim);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The base window reference is nulled after dismiss, so any later base-class use of
        // mPopupWindow on this instance sees null.
        mPopupWindow = null;
    }

    @Override
    public void dismiss() {
        // Only forwards to the base class. Unlike onClick, this leaves mPopupWindow set.
        super.dismiss();
    }
}
