/*
 * Shows a popup of recommended apps as a horizontal RecyclerView of AppInfo items, bound through
 * ApkAdapter. The constructor calls bindEvent once the base class is set up. bindEvent builds the
 * list only if getPopupView has already stored the inflated layout.
 */
package com.prinetra.fm.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.prinetra.adpter.ApkAdapter;
import com.prinetra.commont.bean.AppInfo;
import com.prinetra.mainapp.R;
import com.prinetra.utils.FullyLinearLayoutManager;
import com.prinetra.utils.basepopup.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐下载应用
 */
public class ApkShopPopup extends BasePopupWindow {

    private View popupView;
    /**
     * This list is passed to ApkAdapter by reference and is never filled in this class, so the
     * adapter starts empty. Items added to this same list later show only after the adapter is
     * notified.
     */
    private List<AppInfo> appInfos = new ArrayList<>();

    public ApkShopPopup(Activity context) {
        super(context);
        bindEvent();
    }

    private void bindEvent() {
        if (null != popupView) {
            RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.popup_apk_recyclerView);
            FullyLinearLayoutManager llm =
                    new FullyLinearLayoutManager(mContext);
            // The horizontal orientation lays the app items out side by side in one scrolling row.
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(llm);
            // This promises RecyclerView that adapter changes do not change its own size, so item
            // updates can skip a full relayout.
            recyclerView.setHasFixedSize(true);
            // Turning nested scrolling off stops this list from passing its scroll on to a
            // scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
            ApkAdapter apkAdapter = new ApkAdapter(appInfos, mContext);
            recyclerView.setAdapter(apkAdapter);

        }
    }

    @Override
    public View getPopupView() {
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_apk_shop, null);
        return popupView;
    }


    @Override
    public View getAnimView() {
        return popupView.findViewById(R.id.popup_apk_anim);
    }

    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    protected View getClickToDismissView() {
        return popupView.findViewById(R.id.popup_apk_dismiss);
    }
}
