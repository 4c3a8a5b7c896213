/*
 * Shows a grid of recharge options for the selected payment method and starts payment for the
 * chosen one. Each onResume, and each tap on a payment method or the retry view, shows the loading
 * state and requests the pay configuration. The getPayClient callback then parses that
 * configuration, keeps the WeChat (paytype 4) or Alipay (paytype 1) list, drops disabled entries
 * and picks a default item. mMoney, mMonth and point are shared between list taps, the confirm
 * button that calls pay, and the success handlers onPayOk and onEvent, which show a points popup
 * or a monthly popup depending on mMonth.
 */
package com.prinetra.fm;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.gdt.action.GDTAction;
import com.prinetra.adpter.RechargeCenterAdapter;
import com.prinetra.commont.bean.Bean_GMtab;
import com.prinetra.commont.bean.Bean_GiveMoney;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.event.WeChatSuccess;
import com.prinetra.fm.popup.RechargePopup;
import com.prinetra.fm.popup.VipPopup;
import com.prinetra.helper.PayHelper;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.utils.AppUtils;
import com.prinetra.utils.FormatConver;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.FastJsonHelper;
import org.elrivex.mini.utils.NetworkUtils;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

//充值中心
public class WL_RechargeCenter extends NomalFm implements PayHelper.OnPayListener {

    /**
     * The check states mirror paytype; onClick always checks exactly one of the two boxes.
     */
    private CheckBox mAlipay, mWeixin;
    private TextView mInfo, mButton;
    private RecyclerView mRecyclerView;
    private RechargeCenterAdapter mAdapter;
    private VipPopup vipPopup;
    private RechargePopup rechargePopup;
    private Bean_GMtab gMtab;
    private PayHelper mHelper;
    /**
     * 4 selects WeChat and 1 selects Alipay. The response handler reads it to choose which list to
     * show, and pay reads it to pick the payment call; any other value routes pay to payVpay.
     */
    private int paytype = 4;//支付方式
    /**
     * Original amount of the selected item, 0 until a list loads. A value of 0 or 6 lets the
     * response handler apply its default selection; any other value is matched again against the
     * fresh list, so a choice survives reloads.
     */
    private int mMoney;//充值金额
    /**
     * Month count of the selection. pay treats 0 as a non-monthly recharge, and the success
     * handlers show the points popup for 0.
     */
    private int mMonth;//充值时长
    /**
     * Points of the selected item, shown by RechargePopup after a non-monthly payment.
     */
    private int point;//充值书币
    /**
     * Filtered per-method lists. mList receives a copy of whichever one loaded last and is the
     * list given to the adapter.
     */
    private List<Bean_GiveMoney> WhList = null;
    private List<Bean_GiveMoney> AlList = null;
    private List<Bean_GiveMoney> mList = new ArrayList<>();
    /**
     * Read from the KEY_RECHARGE intent extra and passed on to both success popups.
     */
    private String mIdentification;//充值识别码

    AVLoadingIndicatorView avi;
    View loadingContent;
    View noResult;
    TextView noResultTxt;

    private LinearLayout linearLayout;

    @Override
    public void init(Intent intent) {
        super.init(intent);
        mIdentification = intent.getStringExtra("KEY_RECHARGE");
    }


    @Override
    public int getLayout() {
        return R.layout.tr_fm_recharge_center;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("充值中心");
        // If the host is not a WL_NomalActivity, the cast failure is caught and ignored, so setup
        // continues.
        try {
            ((WL_NomalActivity) getActivity()).showRecharge();
        } catch (Exception e) {
        }
        // The access_pay event goes to the GDT action log only when AppUtils.getGuangdiantong
        // allows it, but it is always sent to Umeng analytics.
        if (AppUtils.getGuangdiantong(getActivity())) {
            GDTAction.logAction("access_pay");
        }

        MobclickAgent.onEvent(getActivity(), "access_pay");

        // PayHelper reports results back through this fragment's onPayOk and onPayFail.
        mHelper = new PayHelper(this, getActivity());

        regListener(R.id.recharge_center_wechat);//微信充值
        regListener(R.id.recharge_center_alipay);//支付宝充值
        regListener(R.id.recharge_center_button);//确定充值

        mAlipay = (CheckBox) findViewById(R.id.recharge_center_alipay_check);
        mWeixin = (CheckBox) findViewById(R.id.recharge_center_wechat_check);
        mRecyclerView = (RecyclerView) findViewById(R.id.recharge_center_recycler);
        mInfo = (TextView) findViewById(R.id.recharge_center_info);//描述信息
        mButton = (TextView) findViewById(R.id.recharge_center_button);//充值按钮

        avi = (AVLoadingIndicatorView) findViewById(R.id.nomal_loading_img);//加载图标
        loadingContent = findViewById(R.id.nomal_loadingcontent);//加载中

        noResult = findViewById(R.id.zz_quanzi_noresult);//没找到
        // The empty/error view doubles as a retry button, handled in onClick.
        noResult.setOnClickListener(this);
        noResultTxt = (TextView) findViewById(R.id.zz_quanzi_noresult_txt);
        linearLayout = (LinearLayout) findViewById(R.id.recharge_center_layout);

        //设置列表
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        // The adapter is built on mList itself, so a later clear or addAll followed by
        // notifyDataSetChanged refreshes the grid without a new adapter.
        mAdapter = new RechargeCenterAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {//点击事件
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.recharge_center_wechat) {//微信支付
            showLoading();
            Wf_HttpClient.request(getPayClient);
            // Only the checkboxes change here; the entries shown come from the response handler,
            // which reads paytype to choose the WeChat or Alipay list.
            paytype = 4;
            mAlipay.setChecked(false);
            mWeixin.setChecked(true);
        } else if (i == R.id.recharge_center_alipay) {//支付宝支付
            showLoading();
            Wf_HttpClient.request(getPayClient);
            paytype = 1;
            mAlipay.setChecked(true);
            mWeixin.setChecked(false);
        } else if (i == R.id.recharge_center_button) {//确定充值
            // Pays with the last selected item. Before any list loads, both values are 0, which
            // pay treats as a non-monthly recharge of 0.
            pay(mMoney, mMonth);
        } else if (view.getId() == R.id.zz_quanzi_noresult) {//点击刷新
            hideNoResult();
            showLoading();
            Wf_HttpClient.request(getPayClient);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //加载充值列表的请求
        showLoading();
        // Reloads each time the fragment resumes, so the list and default selection are rebuilt
        // from a fresh response.
        Wf_HttpClient.request(getPayClient);
        MobclickAgent.onPageStart("充值中心");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("充值中心");
    }

    /**
     * Response handler for the pay configuration request, reused by every reload and retry.
     */
    WL_Encrypt.GetPayClient getPayClient = new WL_Encrypt.GetPayClient(new Wf_HttpLinstener() {
        @Override
        public void onResult(Wf_BaseBean bean) {
            hideLoading();
            // Old entries are cleared before success is checked, so a failed or empty response
            // leaves an empty grid rather than stale options.
            mList.clear();
            mAdapter.notifyDataSetChanged();
            if (bean.isSucess()) {
                ListBean.GetPayClient getAccountPayClientBeen = (ListBean.GetPayClient) bean;
                // With no android payload the loading view is already hidden and the grid stays
                // empty; no error view is shown.
                if (getAccountPayClientBeen.getResult().getAndroid() == null) {
                    return;
                }

                String android = getAccountPayClientBeen.getResult().getAndroid();

                // The payload is a JSON string parsed into Bean_GMtab, which carries separate
                // WeChat and Alipay lists and descriptions.
                gMtab = FastJsonHelper.getObject(android, Bean_GMtab.class);

                if (paytype == 4) {
                    WhList = gMtab.getWechat();
                    //清除list中enable为0的对象
                    Iterator<Bean_GiveMoney> iterator = WhList.iterator();
                    while (iterator.hasNext()) {
                        // Entries with enable 0 are removed through the iterator, which avoids a
                        // ConcurrentModificationException; this edits the list held by gMtab.
                        if (iterator.next().getEnable() == 0) {
                            iterator.remove();
                        }
                    }

                    // The description is trimmed, has one currency word swapped for another, and
                    // is rendered as HTML.
                    mInfo.setText(FormatConver.str2htm(gMtab.getWechatdescription().trim().replace("阅读币", "粉瓣儿")));
                    mList.addAll(WhList);
                    // A default is picked only when nothing or the 6 item was chosen. Example:
                    // with mMoney 0 and a first entry whose original is 6, index 0 is selected; if
                    // the first entry's original is 10 instead, the loop looks for an entry with
                    // original 50.
                    if (!mList.isEmpty() && (mMoney == 0 || mMoney == 6)) {
                        if (mList.get(0).getOriginal() == 6) {
                            mAdapter.changeSelected(0);
                            mMoney = mList.get(0).getOriginal();
                            mMonth = mList.get(0).getMonth();
                            point = mList.get(0).getPoint();
                        } else {
                            // If several entries have original 50, the last one wins, and mMonth
                            // is set to 0 rather than read from the entry. If none match, nothing
                            // is selected and mMoney keeps its value.
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getOriginal() == 50) {
                                    mAdapter.changeSelected(i);
                                    mMoney = 50;
                                    mMonth = 0;
                                    point = mList.get(i).getPoint();
                                }
                            }
                        }
                    } else {
                        // Keeps an earlier choice after a reload: for example, mMoney 30 selects
                        // the entry whose original is 30. With no match, the adapter selection and
                        // the three fields stay unchanged.
                        for (int i = 0; i < mList.size(); i++) {
                            if (mMoney == mList.get(i).getOriginal()) {
                                mAdapter.changeSelected(i);
                                mMoney = mList.get(i).getOriginal();
                                mMonth = mList.get(i).getMonth();
                                point = mList.get(i).getPoint();
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // The click listener is reattached on every load; it reads mList by position,
                    // so it always matches the current entries.
                    mAdapter.setOnItemClickListener(new RechargeCenterAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            mAdapter.changeSelected(position);
                            mMoney = mList.get(position).getOriginal();
                            mMonth = mList.get(position).getMonth();
                            point = mList.get(position).getPoint();
                        }
                    });
                } else if (paytype == 1) {
                    // Same filtering, description handling and selection as the WeChat branch,
                    // applied to the Alipay list.
                    AlList = gMtab.getAlipay();
                    //清除list中enable为0的对象
                    Iterator<Bean_GiveMoney> iterator = AlList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getEnable() == 0) {
                            iterator.remove();
                        }
                    }
                    mInfo.setText(FormatConver.str2htm(gMtab.getAlipaydescription().trim().replace("阅读币", "粉瓣儿")));
                    mList.addAll(AlList);
                    if (!mList.isEmpty() && (mMoney == 0 || mMoney == 6)) {
                        if (mList.get(0).getOriginal() == 6) {
                            mAdapter.changeSelected(0);
                            mMoney = mList.get(0).getOriginal();
                            mMonth = mList.get(0).getMonth();
                            point = mList.get(0).getPoint();
                        } else {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getOriginal() == 50) {
                                    mAdapter.changeSelected(i);
                                    mMoney = 50;
                                    mMonth = 0;
                                    point = mList.get(i).getPoint();
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < mList.size(); i++) {
                            if (mMoney == mList.get(i).getOriginal()) {
                                mAdapter.changeSelected(i);
                                mMoney = mList.get(i).getOriginal();
                                mMonth = mList.get(i).getMonth();
                                point = mList.get(i).getPoint();
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setOnItemClickListener(new RechargeCenterAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            mAdapter.changeSelected(position);
                            mMoney = mList.get(position).getOriginal();
                            mMonth = mList.get(position).getMonth();
                            point = mList.get(position).getPoint();
                        }
                    });
                }

            } else {
                // On failure the message depends on connectivity. Both cases show the tappable
                // no-result view, which repeats the request.
                if (!NetworkUtils.getInstance(getContext()).isConnectInternet()) {
                    hideLoading();
                    showNoResult();
                    setNoresultTxt("网络异常，请检查网络");
                } else {
                    hideLoading();
                    showNoResult();
                    setNoresultTxt("加载失败，点我刷新");
                }
            }
        }
    });

    /**
     * Only read here, as the ticket count given to VipPopup.
     */
    int ticketNum;

    //支付成功
    @Override
    public void onPayOk() {
        // mMonth 0 means a points recharge, so the points popup is shown; any other value shows
        // the VipPopup with the month count. Either popup's button closes the host activity.
        if (mMonth == 0) {
            rechargePopup = new RechargePopup(getActivity(), point, mIdentification, new RechargePopup.OnRechargeClickListener() {
                @Override
                public void onBntClick(View view) {
                    getActivity().finish();
                    rechargePopup.dismiss();
                }
            });
            rechargePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            rechargePopup.showPopupWindow();
        } else {
            vipPopup = new VipPopup(getActivity(), mMonth, ticketNum, mIdentification, new VipPopup.OnVipClickListener() {
                @Override
                public void onBntClick(View view) {
                    getActivity().finish();
                    vipPopup.dismiss();
                }
            });
            vipPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            vipPopup.showPopupWindow();
        }

    }

    @Override
    public void onPayFail(String msg) {
        // Shows PayHelper's failure message as an error toast.
        ToastUtil.showImageToast(false, msg);
    }


    //充值
    public void pay(int money, int month) {
        //非包月充值
        if (month == 0) {
            // paytype 1 goes to Alipay. paytype 4 goes to native WeChat pay only when the WeChat
            // app package is installed; otherwise a toast is shown and no payment starts. Any
            // other value goes to payVpay.
            if (paytype == 1)
                mHelper.payAlipay(money);
            else if (paytype == 4) {
                if (AppUtils.isInstallApp(getActivity(), "com.tencent.mm")) {
                    mHelper.payWeichatNative(money);
                } else {
                    ToastUtil.showImageToast(false, "微信未安装");
                }
            } else
                mHelper.payVpay(money);
        } else {//包月充值
            // Monthly branch: the same routing, with the month count passed along.
            if (paytype == 1)
                mHelper.payAlipay(money, month);
            else if (paytype == 4) {
                if (AppUtils.isInstallApp(getActivity(), "com.tencent.mm")) {
                    mHelper.payWeichatNative(money, month);
                } else {
                    ToastUtil.showImageToast(false, "微信未安装");
                }
            } else
                mHelper.payVpay(money, month);
        }
    }

    /**
     * Hides the option layout and confirm button so nothing can be tapped during a request;
     * hideLoading restores both.
     */
    public void showLoading() {
        loadingContent.setVisibility(View.VISIBLE);
        avi.show();
        linearLayout.setVisibility(View.GONE);
        mButton.setVisibility(View.GONE);
    }

    public void hideLoading() {
        loadingContent.setVisibility(View.GONE);
        avi.hide();
        linearLayout.setVisibility(View.VISIBLE);
        mButton.setVisibility(View.VISIBLE);
    }

    /**
     * The no-result view replaces the options and button until a retry calls hideNoResult.
     */
    public void showNoResult() {
        noResult.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        mButton.setVisibility(View.GONE);
    }

    public void hideNoResult() {
        noResult.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        mButton.setVisibility(View.VISIBLE);
    }

    public void setNoresultTxt(String string) {
        noResultTxt.setText(string);
    }

    /**
     * Handles a WeChatSuccess event with the same popup logic as onPayOk, using the selection
     * fields as they stand when the event arrives.
     */
    public void onEvent(WeChatSuccess weChatSuccess) {
        if (mMonth == 0) {
            rechargePopup = new RechargePopup(getActivity(), point, mIdentification, new RechargePopup.OnRechargeClickListener() {
                @Override
                public void onBntClick(View view) {
                    getActivity().finish();
                    rechargePopup.dismiss();
                }
            });
            rechargePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            rechargePopup.showPopupWindow();
        } else {
            vipPopup = new VipPopup(getActivity(), mMonth, ticketNum, mIdentification, new VipPopup.OnVipClickListener() {
                @Override
                public void onBntClick(View view) {
                    getActivity().finish();
                    vipPopup.dismiss();
                }
            });
            vipPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            vipPopup.showPopupWindow();
        }
    }
}
