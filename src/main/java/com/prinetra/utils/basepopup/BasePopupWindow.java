package com.prinetra.utils.basepopup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * 全屏弹窗基类: 子类给出弹窗视图、做动画的视图和点击即关闭的视图
 */
public abstract class BasePopupWindow {
    protected Activity mContext;
    protected PopupWindow mPopupWindow;
    private View mPopupView;

    public BasePopupWindow(Activity context) {
        mContext = context;
        mPopupView = getPopupView();
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public abstract View getPopupView();

    public abstract View getAnimView();

    protected abstract Animation getShowAnimation();

    protected abstract View getClickToDismissView();

    protected View getPopupViewById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public View findViewById(int id) {
        return mPopupView.findViewById(id);
    }

    protected void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void setSoftInputMode(int mode) {
        mPopupWindow.setSoftInputMode(mode);
    }

    public void showPopupWindow() {
        mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View animView = getAnimView();
        Animation animation = getShowAnimation();
        if (animView != null && animation != null) {
            animView.startAnimation(animation);
        }
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * 纵向平移动画, 从 fromY 到 toY (px)
     */
    protected Animation getTranslateAnimation(int fromY, int toY, int duration) {
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(duration);
        return animation;
    }
}
