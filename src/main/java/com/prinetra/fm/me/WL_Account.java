/*
 * Shows the account balance page: on creation the label takes the point value cached in SetUtils,
 * and each resume asks the server for a fresh value when a user is logged in. A successful reply
 * is written back to SetUtils and announced with a UserPointUpdate on the default EventBus, and
 * onEventMainThread re-reads the cache into the label. Four buttons lead to the pay or recharge
 * screen, the consumption list and two H5 record pages. Resume and pause bracket a MobclickAgent
 * page timing.
 */
package com.prinetra.fm.me;

import android.view.View;
import android.widget.TextView;

import com.prinetra.commont.bean.ListBean;
import com.prinetra.event.UserPointUpdate;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.StatisticHelper;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.set.SetUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.elrivex.mini.fm.NomalFm;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_Account extends NomalFm{

    @Override
    public int getLayout() {
        return R.layout.tr_fm_account;
    }
    private TextView mNumber;
    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("账户余额");
        regListener(R.id.personal_flower_button);
        regListener(R.id.personal_flower_consume);
        regListener(R.id.personal_flower_recharge);
        regListener(R.id.personal_give_recharge);
        // onEventMainThread writes to this label, so it relies on this assignment having already
        // run.
        mNumber = (TextView) findViewById(R.id.personal_flower_number);
        mNumber.setText(SetUtils.getInstance().getUserPoint());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this page requests the balance again.
        getUserPoint();
        MobclickAgent.onPageStart("账户余额");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("账户余额");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.personal_flower_button) {
            // A boolean resource picks the recharge screen or the pay screen, and both get the
            // same string argument.
            if (getContext().getResources().getBoolean(R.bool.globel_fenbaner)){
                Wf_IntentManager.openRecharge(getActivity(), "知道啦");
            }else {
                Wf_IntentManager.openPay(getActivity(), "知道啦");
            }
        } else if (id == R.id.personal_flower_consume) {
            Wf_IntentManager.openVipConsume(getActivity(),"CONSUME");
        } else if (id == R.id.personal_flower_recharge) {
            Wf_IntentManager.openH5(getActivity(), WL_Encrypt.getCharge_url(),"充值记录");
        } else if (id == R.id.personal_give_recharge) {
            // Records a statistic event before the give-record page opens.
            StatisticHelper.start("4","6","");
            Wf_IntentManager.openH5(getActivity(), WL_Encrypt.getGive_url(), "赠送记录");
        }
    }


    public void onEventMainThread(UserPointUpdate update) {
        // The event carries nothing used here; the label always shows the value last stored in
        // SetUtils.
        mNumber.setText(SetUtils.getInstance().getUserPoint());
    }

    public void getUserPoint(){
        final SetUtils mSetUtils=SetUtils.getInstance();
        final EventBus mEventBus=EventBus.getDefault();
        // Without a login nothing is requested and the label keeps the cached value.
        if (mSetUtils.isLogin()) {
            Wf_HttpClient.request(new WL_Encrypt.RequestUserPoint(new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean bean) {
                    // Any other bean type, such as a failed reply, is ignored.
                    if (bean instanceof ListBean.UserPayUserpoint){
                        ListBean.UserPayUserpoint paypoint=(ListBean.UserPayUserpoint) bean;
                        // If reading the result throws, the cached value stays, no event is posted
                        // and the exception is dropped.
                        try {
                            // Appending "" turns the numeric point value into the String that
                            // SetUtils stores.
                            mSetUtils.setUserPoint(paypoint.getResult().getUserpoint() + "");
                            mEventBus.post(new UserPointUpdate());
                        }catch (Exception e){
                        }
                    }
                }
            },mSetUtils.getlogin().getOpenid(),mSetUtils.getlogin().getToken()));
        }
    }

}
