/*
 * Shows the privacy-policy dialog. The constructor inflates yinsi_dialog, stretches the window to
 * full width, wires the buttons and loads the policy page from WL_ListRequest.getYinsi_url() into
 * an embedded WebView. Links tapped in the page load inside the same WebView, and the back layout
 * steps through its history. Clicks on the commit, cancel, close and title views all go through
 * onClick, which calls the subclass's commit(), the optional OnCommitListener or the onClicContent
 * hook. setTitleLeft turns agreement names in the title into tappable links.
 */
package com.prinetra.dia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;

/**
 * 功能：隐私政策弹窗
 */
public abstract class Yinsi_Dialog extends Dialog implements View.OnClickListener {


    /**
     * Optional callback set by setCommitListener; onClick checks it for null, so leaving it unset
     * only skips the callback.
     */
    OnCommitListener mOnCommitListener;

    private FrameLayout dialog_back_layout;
    private WebView url_web;

    /**
     * Constructor context; the title links in setTitleLeft cast it to Activity when tapped, so it
     * must be an Activity for those links to open.
     */
    Context activity;

    ScaleAnimation scaleAnimation;

    View nomalBottom;
    ImageView closeIv;

    TextView mTitleView;

    /**
     * 提交按钮
     */
    Button mCommitButton;

    /**
     * 取消按钮
     */
    Button mCancelButton;

    TextView headTv;


    public Yinsi_Dialog(Context context) {
        this(context, R.style.wf_fullsreen_dialog_animal);
    }

    public Yinsi_Dialog(Context context, int themeRes) {
        this(context, themeRes, true);
    }

    public Yinsi_Dialog(Context context, int themeRes, boolean cancellable) {
        this(context, themeRes, cancellable, null);
    }

    public Yinsi_Dialog(Context context, boolean cancellable, DialogInterface.OnCancelListener cancelListener) {
        // Theme 0 makes Dialog fall back to the default dialog theme of the context.
        this(context, 0, cancellable, cancelListener);
    }

    /**
     * Every other constructor ends here; setContentView must run before the lookups below, or
     * findViewById returns null for every id.
     */
    public Yinsi_Dialog(Context context, int themeRes, boolean cancellable, DialogInterface.OnCancelListener cancelListener) {

        super(context, themeRes);

        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }
        this.activity = context;
        setCancelable(cancellable);


        setContentView(R.layout.yinsi_dialog);




        // Width fills the screen and height wraps the layout; on API 28 and above the window may
        // also draw into the display cutout along the short edges and lay out behind the system
        // bars.
        getWindow().setLayout( WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT >= 28) {
            Window window = this.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }


        scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(this.activity, R.anim.scale_anim);

        mTitleView = findViewById(R.id.xm_dialog_title);
        dialog_back_layout = findViewById(R.id.dialog_back_layout);
        url_web = findViewById(R.id.url_web);

        headTv = findViewById(R.id.dialog_head);
        // Each registered view routes taps to onClick below; regListener skips ids the layout does
        // not contain.
        regListener(R.id.xm_dialog_commit);
        regListener(R.id.xm_dialog_cancel);
        regListener(R.id.xm_dialog_title);
        regListener(R.id.dia_close);

        // Tapping the back layout steps the WebView back one page; with no history it does
        // nothing.
        dialog_back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(url_web.canGoBack()) {
                    url_web.goBack();
                }
            }
        });



        mCommitButton = findViewById(R.id.xm_dialog_commit);
        mCancelButton = findViewById(R.id.xm_dialog_cancel);

        nomalBottom = findViewById(R.id.nomal_dia_bottom);
        closeIv= findViewById(R.id.dia_close);
        // Runs after url_web and dialog_back_layout are found, because the WebViewClient it
        // installs uses both fields and the page starts loading at once.
        settingWebView(url_web);

    }

    /**
     * Writes to the optional dialog_head view; nothing happens if the layout lacks it.
     */
    public void setHead(String title){
        if(headTv!=null) {
            headTv.setText(title);
        }
    }

    /**
     * Configures the WebView for the policy page and then loads it; an exception at any step is
     * printed and skips the remaining steps, including the final loadUrl.
     */
    private void settingWebView(WebView webview) {
        try {
            webview.setHorizontalScrollBarEnabled(false);// 水平不显示
            webview.setVerticalScrollBarEnabled(false); // 垂直不显示
            webview.requestFocusFromTouch();
            webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webview.setScrollbarFadingEnabled(false);
            WebSettings s = webview.getSettings();
            s.setJavaScriptEnabled(true);
            // Removes any JavaScript interfaces registered under these names, since JavaScript is
            // enabled just above.
            webview.removeJavascriptInterface("searchBoxJavaBridge_");
            webview.removeJavascriptInterface("accessibilityTraversal");
            webview.removeJavascriptInterface("accessibility");
            s.setUseWideViewPort(true);
            s.setLoadWithOverviewMode(true);
            s.supportMultipleWindows();
            s.setAllowFileAccess(true);
            s.setNeedInitialFocus(true);
            s.setJavaScriptCanOpenWindowsAutomatically(true);

            s.setSavePassword(false);

            s.setDefaultTextEncodingName("UTF-8");
            s.setDisplayZoomControls(false);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                s.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                // 在5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
            }

            s.setLoadsImagesAutomatically(true);

            // Uses a cached copy when one exists, even an expired one, and goes to the network
            // only otherwise.
            s.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webview.setWebChromeClient(new WebChromeClient() {
            });
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                                            String failingUrl) {
                }

                @Override
                public void onReceivedSslError(WebView view,
                                               SslErrorHandler sslErrorHandler, SslError sslError) {


                    // Any SSL certificate error cancels the load instead of proceeding.
                    sslErrorHandler.cancel();
                }
                // Returning true after loadUrl keeps every tapped link inside this WebView; the
                // back layout is shown only while the WebView reports history to go back to.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    view.loadUrl(url);
                    if(url_web.canGoBack()){
                        dialog_back_layout.setVisibility(View.VISIBLE);
                    }else{
                        dialog_back_layout.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
            // The policy URL is read from WL_ListRequest each time a dialog is constructed.
            url_web.loadUrl(WL_ListRequest.getYinsi_url());
        } catch (Exception e) {

            e.printStackTrace();
        }
    }



    /**
     * 功能：设置标题
     *
     * @param title
     */
    public void setTitle(String title) {

        // Overloads Dialog.setTitle(CharSequence) for String arguments and writes to the layout's
        // title view instead of the window title.
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }
    /**
     * Shows the title left-aligned, with the words 服务协议 and 隐私政策 turned into blue links that open
     * the service and privacy URLs through Wf_IntentManager.openH5.
     */
    public void setTitleLeft(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
            SpannableStringBuilder style=new SpannableStringBuilder();
            style.append(title);
            ClickableSpan clickableSpan2 = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    mTitleView.setText(style);
                    Wf_IntentManager.openH5((Activity)activity,WL_ListRequest.getFuwu_url(),activity.getString(R.string.login_explain7));
                }
            };
            ClickableSpan clickableSpan1= new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    mTitleView.setText(style);
                    Wf_IntentManager.openH5((Activity)activity,WL_ListRequest.getYinsi_url(),activity.getString(R.string.login_explain8));
                }
            };
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
            // Each span runs from one character before the four-character word to one after it,
            // taking in one enclosing character on each side: for 同意《服务协议》 indexOf gives 3, so the
            // span is [2, 8) and covers 《服务协议》. Only the first occurrence of each word is linked.
            if(title.contains("服务协议"))
            {
                style.setSpan(clickableSpan2,title.indexOf("服务协议")-1,title.indexOf("服务协议")+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(foregroundColorSpan2, title.indexOf("服务协议") - 1, title.indexOf("服务协议") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if(title.contains("隐私政策"))
            {
                style.setSpan(clickableSpan1,title.indexOf("隐私政策")-1,title.indexOf("隐私政策")+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(foregroundColorSpan1, title.indexOf("隐私政策") - 1, title.indexOf("隐私政策") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // LinkMovementMethod makes the ClickableSpans respond to taps; without it the words
            // would only be colored.
            mTitleView.setMovementMethod(LinkMovementMethod.getInstance());
            mTitleView.setGravity(Gravity.LEFT);
            mTitleView.setText(style);
        }
    }

    /**
     * Hook for taps on the title view; it does nothing unless a subclass overrides it.
     */
    public void onClicContent(){}

    public TextView getTitleTv() {
        return mTitleView;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * Makes this dialog the click listener of the view with the given id, ignoring ids the layout
     * does not contain.
     */
    public void regListener(int id) {
        View v = findViewById(id);
        if (v != null) {
            v.setOnClickListener(this);
        }
    }

    /**
     * Commit runs the subclass commit(), then the listener, then dismisses; cancel and close call
     * Dialog.cancel(), which also fires any OnCancelListener passed to the constructor, then the
     * listener; the title runs onClicContent.
     */
    @Override
    public void onClick(View v) {
        if (R.id.xm_dialog_commit == v.getId()) {
            commit();
            if(mOnCommitListener!=null ){
                mOnCommitListener.commit();
            }
            // commit() or the listener may already have closed the dialog, so dismiss is called
            // only while it is still showing.
            if(isShowing())
                dismiss();
        } else if (R.id.xm_dialog_cancel == v.getId()|| R.id.dia_close == v.getId()) {
            cancel();
            if(mOnCommitListener!=null ){
                mOnCommitListener.cancel();
            }
        }else if(v.getId()==R.id.xm_dialog_title)
        {
            onClicContent();
        }
    }

    public void setH5Title2(String title){

    }

    /**
     * 功能：点击提交按钮后，会自动调用此方法
     */
    public abstract void commit();

    /**
     * Hides the cancel button if it is visible; the close icon still cancels the dialog.
     */
    public void hintCancelBtn(){
        if(mCancelButton.getVisibility()==View.VISIBLE)
            mCancelButton.setVisibility(View.GONE);
    }

    /**
     * 功能：设置提交按钮显示内容
     *
     * @param str
     */
    public void setCommitText(String str) {

        if (mCommitButton != null) {
            mCommitButton.setText(str);
        }
    }

    /**
     * 功能：设置提交按钮是否可以点击
     *
     * @param is
     */
    public void setCommitCanClick(boolean is) {

        // Setting false stops touch taps on the button from reaching onClick while it stays
        // visible.
        if (mCommitButton != null) {
            mCommitButton.setClickable(is);
        }
    }

    /**
     * 功能：设置取消按钮显示内容
     *
     * @param str
     */
    public void setCancelText(String str) {

        if (mCancelButton != null) {
            mCancelButton.setText(str);
        }
    }


    public void setCommitListener(OnCommitListener onCommitListener) {
        mOnCommitListener = onCommitListener;
    }

    /**
     * On commit listener.
     */
    public interface OnCommitListener {
         /**
          * Called after the subclass's commit() and before the dialog dismisses itself.
          */
         void commit();
         /**
          * Called after Dialog.cancel() when the cancel button or close icon is tapped.
          */
         void cancel();


    }


}
