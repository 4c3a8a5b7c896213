/*
 * Abstract base for a titled confirm dialog. The constructor inflates a fixed layout that holds a
 * title, a head line, a content container and commit and cancel buttons, and registers this class
 * as the click listener for the commit, cancel and title views. Callers fill the dialog with
 * setTitle, setHead, setH5Title or setTitleLeft, and swap the body with addView. A commit click
 * runs the subclass's commit(), then the optional OnCommitListener, then dismisses the dialog. A
 * cancel click cancels the dialog and then notifies the listener, while setTitleLeft turns two
 * marker phrases in the title into links that open web pages.
 */
package com.prinetra.dia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;

/**
 * 带标题的普通对话框
 */
public abstract class Nomal_Dialog extends Dialog implements View.OnClickListener{

    TextView mTitleView;
    LinearLayout mViewContainer;
    OnCommitListener mOnCommitListener;
    /**
     * Kept as a Context but cast to Activity when a title link is clicked, so links built by
     * setTitleLeft need an Activity here.
     */
    Context activity;
    TextView headTv;
    View cancelLl;
    Button mCommitButton;
    Button mCancelButton;
    /**
     * Uses the app's full-screen animated dialog style, is cancelable and has no cancel listener.
     */
    public Nomal_Dialog(Context context) {
        this(context,R.style.wf_fullsreen_dialog_animal);
    }

    public Nomal_Dialog(Context context, int themeResId) {
        this(context, themeResId,true);
    }

    public Nomal_Dialog(Context context, int themeResId, boolean cancelable) {
        this(context, themeResId,cancelable,null);
    }

    /**
     * Theme id 0 lets Dialog fall back to the context's default dialog theme.
     */
    public Nomal_Dialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        this(context, 0,cancelable,cancelListener);
    }

    public Nomal_Dialog(Context activity, int themeResId, boolean cancelable, OnCancelListener cancelListener) {
        super(activity, themeResId);
        if (cancelListener!=null){
            setOnCancelListener(cancelListener);
        }
        this.activity =activity;
        setCancelable(cancelable);
        setContentView(R.layout.tr_nomal_dialog);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window takes the full width and the
        // height of its content.
        getWindow().setLayout(-1,-2);
        // From API 28 the window may draw into the display cutout on short edges, and the decor
        // view is laid out as full screen with stable insets.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        mTitleView = (TextView) findViewById(R.id.xm_dialog_title);
        mViewContainer = (LinearLayout) findViewById(R.id.xm_compat_item_container);
        headTv= findViewById(R.id.dialog_head);
        cancelLl =findViewById(R.id.dialog_cancel_ll);
        // These three ids are routed to onClick, and regListener skips any id the layout lacks.
        regListener(R.id.xm_dialog_commit);
        regListener(R.id.xm_dialog_cancel);
        regListener(R.id.xm_dialog_title);
        mCommitButton = findViewById(R.id.xm_dialog_commit);
        mCancelButton = findViewById(R.id.xm_dialog_cancel);
    }

    /**
     * Replaces whatever the container held; inflating with the container as root attaches the new
     * views to it.
     */
    public void addView(int layoutId){
        mViewContainer.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, mViewContainer);
    }
    /**
     * Also clears the container first so only the given view remains; the view must not already
     * have a parent, or LinearLayout.addView throws.
     */
    public void addView(View view){
        mViewContainer.removeAllViews();
        mViewContainer.addView(view);
    }

    /**
     * Sets the separate head line, not the title, and is skipped when the layout has no
     * dialog_head.
     */
    public void setHead(String titleString) {
        if(headTv!=null){
            headTv.setText(titleString);
        }
    }
    public void setTitle(String titleString) {
        if(mTitleView!=null){
            mTitleView.setText(titleString);
        }
    }
    /**
     * Makes the first occurrence of each of the two marker phrases clickable and blue, and each
     * link opens a web page through Wf_IntentManager.openH5. Each span runs from one character
     * before the four-character phrase to one character after it (indexOf - 1 to indexOf + 5). For
     * example, in 请阅读《服务协议》 the phrase is at index 4, so the span covers 3..9, the phrase with its
     * brackets. The phrase therefore must neither start nor end the string, or the bounds fall
     * outside the text.
     */
    public void setTitleLeft(String titleString) {
        if(mTitleView!=null){
            mTitleView.setText(titleString);
            final SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(titleString);
            ClickableSpan textSpan_Dinyue = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Re-sets the same spanned text before opening the page; the cast needs
                    // activity to be an Activity.
                    mTitleView.setText(style);
                    Wf_IntentManager.openH5((Activity) activity, WL_ListRequest.getFuwu_url(),activity.getString(R.string.login_explain7));
                }
            };
            ClickableSpan textSpan_Buy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mTitleView.setText(style);
                    Wf_IntentManager.openH5((Activity) activity, WL_ListRequest.getYinsi_url(),activity.getString(R.string.login_explain8));

                }
            };
            // Two separate span objects are needed because one span instance can mark only one
            // range in a Spannable.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
            ForegroundColorSpan colorSpan_Buy = new ForegroundColorSpan(Color.parseColor("#0000FF"));

            if (titleString.contains("服务协议")) {
                style.setSpan(textSpan_Dinyue, titleString.indexOf("服务协议") - 1,
                        titleString.indexOf("服务协议") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(colorSpan, titleString.indexOf("服务协议") - 1,
                        titleString.indexOf("服务协议") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (titleString.contains("隐私政策")) {
                style.setSpan(textSpan_Buy, titleString.indexOf("隐私政策") - 1,
                        titleString.indexOf("隐私政策") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(colorSpan_Buy, titleString.indexOf("隐私政策") - 1,
                        titleString.indexOf("隐私政策") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Without LinkMovementMethod the ClickableSpans receive no touches.
            mTitleView.setMovementMethod(LinkMovementMethod.getInstance());
            mTitleView.setGravity(Gravity.LEFT);
            mTitleView.setText(style);
        }
    }
    /**
     * Exposes the title view so callers can style it beyond what the setters do.
     */
    public TextView getTitleTv(){
        return mTitleView;
    }

    /**
     * Renders the string as HTML markup rather than as plain text.
     */
    public void setH5Title(String titleString) {
        if(mTitleView!=null){
            mTitleView.setText(Html.fromHtml(titleString));
        }
    }

    public void regListener(int id) {
        View view = findViewById(id);
        if (view != null)
            view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Order matters here: the subclass commit() runs before the listener, and the dialog is
        // dismissed last, only if it is still showing.
        if(R.id.xm_dialog_commit == v.getId()){
            commit();
            if(mOnCommitListener!=null)mOnCommitListener.commit();
            if (isShowing())dismiss();
        }else if(R.id.xm_dialog_cancel == v.getId()){
            // Dialog.cancel() dismisses the dialog and fires any OnCancelListener before the
            // listener's cancel() is called.
            cancel();
            if(mOnCommitListener!=null)mOnCommitListener.cancel();
        }else if(v.getId()==R.id.xm_dialog_title){
            onClicContent();
        }
    }

    /**
     * Hook for title clicks that does nothing unless a subclass overrides it.
     */
    public void onClicContent(){
    }

    /**
     * Hides the cancel row only when it is VISIBLE, and leaves a row that is already GONE or
     * INVISIBLE as it is. This assumes the layout contains dialog_cancel_ll.
     */
    public void hintCancelBtn(){
        if(cancelLl.getVisibility()==View.VISIBLE)cancelLl.setVisibility(View.GONE);
    }
    public void setCommitText(String commitText){
        mCommitButton.setText(commitText);
    }
    public void setCancelText(String commitText){
        mCancelButton.setText(commitText);
    }

   /**
    * Optional outside callback, notified after the dialog's own commit() on commit and after
    * cancel() on cancel.
    */
   public interface OnCommitListener{
        /*
         * 提交
         */
        void commit();
        /*
         * 取消
         */
        void cancel();
   }
    /**
     * Subclasses put their confirm action here; it runs on every commit click, before the
     * listener.
     */
    public abstract void commit();

    public void setCommitListener(OnCommitListener commitListener) {
        mOnCommitListener = commitListener;
    }
}
