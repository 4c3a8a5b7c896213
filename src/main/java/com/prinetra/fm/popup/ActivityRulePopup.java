/*
 * Shows a rules popup whose content is a web page. The constructor stores the URL and then calls
 * bindEvent, which finds the WebView in the view kept by getPopupView, turns on JavaScript and
 * fit-to-screen loading, and loads the URL.
 */
package com.prinetra.fm.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.prinetra.mainapp.R;
import com.prinetra.utils.basepopup.BasePopupWindow;

/**
 * 活动规则
 */
public class ActivityRulePopup extends BasePopupWindow {

    /**
     * Set only by getPopupView. Until then bindEvent does nothing, and getAnimView and
     * getClickToDismissView cannot find their views.
     */
    private View popupView;
    private String url;

    /**
     * url has to be assigned before bindEvent runs, because bindEvent loads it straight away.
     */
    public ActivityRulePopup(Activity context, String url) {
        super(context);
        this.url = url;
        bindEvent();
    }

    private void bindEvent() {
        if (null != popupView) {
            // 进行初始化
            WebView mWebView = (WebView) findViewById(R.id.popup_activity_rule_webView); // 获得WebView的对象。
            WebSettings mWebSettings = mWebView.getSettings(); // 获得设置属性
            mWebSettings.setJavaScriptEnabled(true); // 设置支持JavaScript
            mWebSettings.setSupportMultipleWindows(true);
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebSettings.setUseWideViewPort(true); // (重要)这句设置将图片调整到适合webview的大小
            mWebSettings.setLoadWithOverviewMode(true); // (重要)这句设置WebView是否以概览模式加载页面，即缩小内容至屏幕大小。
            // The page is loaded after every setting above, so it starts with JavaScript and
            // overview mode already on.
            mWebView.loadUrl(url);

        }
    }

    @Override
    public View getPopupView() {
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_activity_rule, null);
        return popupView;
    }


    @Override
    public View getAnimView() {
        return popupView.findViewById(R.id.popup_activity_rule_anim);
    }

    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    protected View getClickToDismissView() {
        return popupView.findViewById(R.id.popup_activity_rule_dismiss);
    }
}
