/*
 * Payment-choice dialog. The constructor inflates pay_dialog and registers this class for the two
 * payment buttons. A click on either button forwards to the matching OnCommitListener method, if a
 * listener is set, and then dismisses the dialog, so one choice is made per show. setTitle and
 * addView fill the title and the content container.
 */
package com.prinetra.dia;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.mainapp.R;

/**
 * 支付方式选择对话框
 */
public class PayDialog extends Dialog implements View.OnClickListener{

    TextView mTitleView;
    LinearLayout mViewContainer;
    OnCommitListener mOnCommitListener;
    public PayDialog(Context context) {
        this(context, R.style.wf_fullsreen_dialog_animal);
    }

    public PayDialog(Context context, int themeResId) {
        this(context, themeResId,true);
    }

    public PayDialog(Context context, int themeResId, boolean cancelable) {
        this(context, themeResId,cancelable,null);
    }

    public PayDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        this(context, 0,cancelable,cancelListener);
    }

    public PayDialog(Context context, int themeResId, boolean cancelable, OnCancelListener cancelListener) {
        super(context, themeResId);
        if (cancelListener!=null){
            setOnCancelListener(cancelListener);
        }
        setCancelable(cancelable);
        setContentView(R.layout.pay_dialog);
        // Full width, with the height wrapping the content.
        getWindow().setLayout(-1,-2);
        mTitleView = (TextView) findViewById(R.id.xm_dialog_title);
        mViewContainer = (LinearLayout) findViewById(R.id.xm_compat_item_container);
        // regListener ignores ids missing from the layout, so a layout without one of the buttons
        // still builds.
        regListener(R.id.nomal_pay_alipay);
        regListener(R.id.nomal_pay_weichat_native);
    }

    /**
     * Clears the container before inflating, so each call replaces the previous content.
     */
    public void addView(int layoutId){
        mViewContainer.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, mViewContainer);
    }

    public void setTitle(String titleString) {
        if(mTitleView!=null){
            mTitleView.setText(titleString);
        }
    }

    public void regListener(int id) {
        View view = findViewById(id);
        if (view != null)
            view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss(); with no listener set, a click only closes the
        // dialog.
        if (R.id.nomal_pay_alipay==v.getId()){
            payAlipay();
            dismiss();
        }else if (R.id.nomal_pay_weichat_native==v.getId()){
            payWeichatNative();
            dismiss();
        }
    }

   /**
    * Callbacks for the payment choices; implementers must supply all three methods.
    */
   public interface OnCommitListener{
        /*
         * 支付宝
         */
        void payAlipay();
        /*
         * 本地微信
         */
        void payWeichatNative();

       void payVpay();
   }
    /**
     * Public, so callers can trigger the nomal_pay_alipay path without a click; unlike a click,
     * calling it does not dismiss the dialog.
     */
    public void payAlipay() {
        if (mOnCommitListener!=null){
            mOnCommitListener.payAlipay();
        }
    }
    private void payWeichatNative() {
        if (mOnCommitListener!=null){
            mOnCommitListener.payWeichatNative();
        }
    }

    public void setCommitListener(OnCommitListener commitListener) {
        mOnCommitListener = commitListener;
    }
}
