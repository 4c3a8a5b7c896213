/*
 * Shows a reward amount and the balance stored in SetUtils, each followed by the coin name, with a
 * single button. The button opens either the recharge screen or the pay screen through
 * Wf_IntentManager and then dismisses. The globel_fenbaner boolean resource decides which of the
 * two screens opens. The balance is read once in bindEvent, so the text does not change while the
 * popup is shown. jumpActivity separately opens WL_NomalActivity with a given sub-page type and
 * title.
 */
package com.prinetra.fm.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.basepopup.BasePopupWindow;

import org.elrivex.mini.utils.IntentUtils;

public class RedNoPopup extends BasePopupWindow implements View.OnClickListener {
    private String mReward;

    public RedNoPopup(Activity mActivity, String mReward) {
        super(mActivity);
        this.mReward=mReward;
        bindEvent(mReward);
    }


    private void bindEvent(String reward) {
        if (popupView != null) {
            TextView mReward = ((TextView) popupView.findViewById(R.id.popup_red_no_reward));
            TextView mBalance = ((TextView) popupView.findViewById(R.id.popup_red_no_balance));
            TextView button = ((TextView) popupView.findViewById(R.id.popup_red_no_button));
            // The local TextView shadows the mReward field; the reward text comes from the method
            // parameter.
            mReward.setText("打赏："+reward+SetUtils.getInstance().getCobinName());
            mBalance.setText("余额："+SetUtils.getInstance().getUserPoint()+SetUtils.getInstance().getCobinName());
            button.setOnClickListener(this);
        }
    }


    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }


    @Override
    protected View getClickToDismissView() {
        return popupView.findViewById(R.id.popup_red_no_dismiss);
    }

    private View popupView;
    @Override
    public View getPopupView() {
       popupView= LayoutInflater.from(mContext).inflate(R.layout.popup_red_no,null);
        return popupView;
    }


    @Override
    public View getAnimView() {
        return popupView.findViewById(R.id.popup_red_no_anim);
    }




    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.popup_red_no_button) {
            // Both screens receive the same label argument; only the target screen differs.
            if(mContext.getResources().getBoolean(R.bool.globel_fenbaner)){
                Wf_IntentManager.openRecharge(mContext,"知道啦");
            }else {
                Wf_IntentManager.openPay(mContext,"知道啦");
            }

            dismiss();
        }
    }

    /**
     * 打开指定类型的子页面
     */
    public void jumpActivity(int type,String title) {
        // The type is set through IntentUtils and the title goes under the key_title extra.
        // IntentUtils.startSubActivity is called only after startActivity.
        Intent intent=new Intent();
        intent.setClass(mContext, WL_NomalActivity.class);
        IntentUtils.setSubActivityType(intent,type);
        intent.putExtra("key_title",title);
        mContext.startActivity(intent);
        IntentUtils.startSubActivity(mContext);
    }
}
