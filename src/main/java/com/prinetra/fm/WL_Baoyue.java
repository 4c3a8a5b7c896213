/*
 * Drives the membership purchase page. It loads the user's membership status, lists the plans for
 * the chosen payment method, and starts either a one-off payment or an auto-renew contract
 * signing. onCreateOk requests the status, and onResult stores it in SetUtils and builds the plan
 * adapter, whose click handler picks the purchase path. A signing sets isBaoyue, so onResume
 * re-queries the status, and onEventMainThread reports the outcome when that status arrives.
 * paytype, subList, ticketNum, isBaoyue and first are shared between the click handlers, the
 * network callbacks and the lifecycle methods.
 */
package com.prinetra.fm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinetra.adpter.SubAdapter;
import com.prinetra.adpter.SubIconAdapter;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.BaoyueStatus;
import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.Bean_GiveMoney;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.dia.NomalExplain_Dialog;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.event.WeChatSuccess;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.fm.popup.VipPopup;
import com.prinetra.helper.LoginCheck;
import com.prinetra.helper.PayHelper;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.AppUtils;
import com.prinetra.utils.MyStaggeredGridLayoutManager;
import com.wang.avi.AVLoadingIndicatorView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.DateLineUtils;
import org.elrivex.mini.utils.NetworkUtils;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 包月/包年
 */

public class WL_Baoyue  extends NomalFm implements PayHelper.OnPayListener,Nomal_Dialog.OnCommitListener,Wf_HttpLinstener{
    AVLoadingIndicatorView avi;
    View loadingContent;
    protected View noResult;
    TextView noResultTxt;
    LinearLayout linearLayout;
    TextView mUserName, baoyueStatus;
    PayHelper mHelper;
    SetUtils mSetUtils;
    RefreshLayout refreshLayout;
    LoginCheck mLoginCheck;
    /**
     * Plans for the current payment method. The click handler reads entries by position, and the
     * list is reassigned from the cached status whenever the method or the status changes.
     */
    private List<Bean_GiveMoney> subList = new ArrayList<>();
    ImageView mUserFace;
    TextView mTextview;
    RecyclerView subRv, iconRv;
    ImageView weixinIv, aliIv;
    SubAdapter subAdapter;
    /**
     * Payment method code, where 4 selects WeChat and 1 selects Alipay, as the click handlers
     * show; it starts at 4, so WeChat plans are listed first.
     */
    int paytype=4;
    /**
     * Cleared after the first successful status load; onResume re-queries the status only once
     * this is false.
     */
    boolean first=true;
    /**
     * Set when the user commits an auto-renew signing dialog, and reset by the next BaoyueStatus
     * event, which is the only one that reports a signing outcome.
     */
    boolean isBaoyue=false;
    /**
     * Remark text rebuilt by showBaoyue and shown in mTextview.
     */
    String  baoyueStr="";
    private VipPopup vipPopup;
    /**
     * Gift ticket count of the plan clicked last, passed to every VipPopup shown after a purchase.
     */
    private int ticketNum;

    @Override
    public int getLayout() {
        return R.layout.tr_fm_baoyue;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("我的会员");
        mSetUtils = SetUtils.getInstance();
        // This fragment is the pay listener, so payment results come back through onPayOk and
        // onPayFail.
        mHelper = new PayHelper(this, getActivity());
        // The cast needs the host to be WL_NomalActivity; with any other host the exception is
        // caught and the list entry is left as it was.
        try {
            WL_NomalActivity activity= (WL_NomalActivity) getActivity();
            activity.findViewById(R.id.nomal_baoyue_list).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.nomal_baoyue_list).setOnClickListener(this);
        }catch (Exception e){

        }
        regListener(R.id.wl_baoyue);
        regListener(R.id.wl_managebaoyue);
        regListener(R.id.nomal_pay_weichat_native_lin);
        regListener(R.id.nomal_pay_alipay_lin);
        regListener(R.id.kefu);
        regListener(R.id.help);
        mTextview = (TextView) findViewById(R.id.nomal_pay_spec);
        avi = (AVLoadingIndicatorView) findViewById(R.id.nomal_loading_img);
        loadingContent = findViewById(R.id.nomal_loadingcontent);
        noResult = findViewById(R.id.zz_quanzi_noresult);
        noResult.setOnClickListener(this);
        noResultTxt = (TextView) findViewById(R.id.zz_quanzi_noresult_txt);
        linearLayout = (LinearLayout) findViewById(R.id.pay_linearlayout);
        mUserName = (TextView) findViewById(R.id.tr_user_name);
        mUserFace = (ImageView) findViewById(R.id.nomal_author_avatar);
        baoyueStatus = (TextView) findViewById(R.id.tr_user_baoyuestaus);
        subRv = (RecyclerView) findViewById(R.id.sub_rv);
        // The plan list uses one column; the privilege icons below use four.
        subRv.setLayoutManager(new MyStaggeredGridLayoutManager(1, 1, getActivity()));
        weixinIv = (ImageView) findViewById(R.id.nomal_pay_weichat_iv);
        aliIv = (ImageView) findViewById(R.id.nomal_pay_alipay_iv);
        iconRv = (RecyclerView) findViewById(R.id.sub_icon_rv);
        iconRv.setLayoutManager(new MyStaggeredGridLayoutManager(4, 1, getActivity()));
        // The avatar and name are filled from the cached login only when the user is logged in.
        if (SetUtils.getInstance().isLogin()) {           //如果已经登陆
            ImageLoader.getInstance().displayImage(mSetUtils.getlogin().getPic(), mUserFace, ImageConfig.tr_user_face);
            mUserName.setText(mSetUtils.getlogin().getUsername());
        }
        refreshLayout = (RefreshLayout) findViewById(R.id.webView_refreshLayout);
        // Pull-to-refresh sends the request with this fragment as listener, so the result goes
        // through onResult; the header closes after 2000 ms whether or not the response has
        // arrived.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Wf_HttpClient.request(new WL_Encrypt.BaoyueStatus(WL_Baoyue.this));
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mLoginCheck=new LoginCheck(getActivity());
        // When the login check fails, setup stops here, with no loading view and no status
        // request.
        if(!mLoginCheck.checkLogin()){
           return;
        }
        // The content stays hidden until onResult calls hideLoading.
        showLoading();
        Wf_HttpClient.request(new WL_Encrypt.BaoyueStatus(this));
    }

    /**
     * Reads the status from SetUtils rather than from bean; getBaoyueStatus stores it there before
     * posting, so both agree. Only when isBaoyue is set does it report a signing: contract state 9
     * with charge result 9 shows the VIP popup, contract state 9 alone shows a refresh notice, and
     * any other state shows a failure toast. The text is refreshed in every case.
     */
    public void onEventMainThread(BaoyueStatus bean) {
        if(isBaoyue){
            isBaoyue=false;
            if(mSetUtils.getBaoyueStatus().getAutoinfo().getContractstate()==9) {
                if(mSetUtils.getBaoyueStatus().getAutoinfo().getChargeresult()==9) {
                    // The popup's button finishes the host activity, if there is still one, and
                    // then dismisses the popup.
                    vipPopup=new VipPopup(getActivity(), mSetUtils.getBaoyueFrom(), ticketNum, "知道啦", new VipPopup.OnVipClickListener() {
                        @Override
                        public void onBntClick(View v) {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                            vipPopup.dismiss();
                        }
                    });
                    vipPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    vipPopup.showPopupWindow();
                    // Refreshes the ticket count after a successful charge.
                    getUserTicket();
                }else{
                    // The event can arrive after the fragment has lost its activity; no dialog is
                    // built in that case.
                    if(getActivity()==null){
                        return;
                    }
                    Nomal_Dialog dialog=new Nomal_Dialog(getActivity()) {
                        @Override
                        public void commit() {
                           dismiss();
                        }
                    };
                    dialog.setTitle("签约成功，刷新页面查看包月状态");
                    // Single-button notice, because commit only dismisses.
                    dialog.hintCancelBtn();
                    dialog.setCommitText("知道啦");
                    dialog.show();
                }
            }   else{
                ToastUtil.showImageToast(false,"签约失败，请重试！");
            }
        }
        showBaoyue();
    }

    public void onEvent(WeChatSuccess bean) {
        // baoyueFrom holds the plan month stored before paying. A nonzero value shows the same
        // finishing popup used for signing; zero leaves the WeChat success unhandled here.
        if(mSetUtils.getBaoyueFrom()!=0) {
            vipPopup=new VipPopup(getActivity(), mSetUtils.getBaoyueFrom(), ticketNum, "知道啦", new VipPopup.OnVipClickListener() {
                @Override
                public void onBntClick(View v) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    vipPopup.dismiss();
                }
            });
            vipPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            vipPopup.showPopupWindow();
            getUserTicket();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from the signing flow, the status is re-queried only after a load has
        // succeeded and a signing was started; the reply reaches onEventMainThread.
        if( !first&&isBaoyue){         //如果是免密支付
            getBaoyueStatus();
        }
    }

    public void showBaoyue(){
        // Does nothing while logged out.
        if(mSetUtils.isLogin()) {
            List<String> list=mSetUtils.getBaoyueStatus().getRemark();
            // Each remark line is followed by a newline, so ["a","b"] gives "a\nb\n". The reset
            // happens only at index 0, so an empty remark list leaves the earlier text in place.
            for(int i=0;i<list.size();i++){
                if(i==0){
                    baoyueStr="";
                }
                baoyueStr+=list.get(i)+"\n";

            }
            mTextview.setText(baoyueStr);
            // A non-VIP with contract state 9 is told the contract is signed and to check in
            // WeChat, and other non-VIPs see the promotional line. A VIP sees the formatted end
            // date followed by the expiry word.
            if (!mSetUtils.getBaoyueStatus().getVipinfo().isIsvip()) {               //如果不是vip
                if(mSetUtils.getBaoyueStatus().getAutoinfo().getContractstate()==9){
                    baoyueStatus.setText("已签约，登录微信查看开通状态");
                }else{
                    baoyueStatus.setText("尊享栀子欢5大特权");
                }
            } else {
                baoyueStatus.setText(DateLineUtils.getDate2(mSetUtils.getBaoyueStatus().getVipinfo().getEnddatetime()) + " 到期");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping the no-result view retries the status load behind the spinner.
        if(v.getId()==R.id.zz_quanzi_noresult){       //noresult
            hideNoResult();
            showLoading();
            Wf_HttpClient.request(new WL_Encrypt.BaoyueStatus(this));
        }else if(v.getId()==R.id.wl_managebaoyue){     //管理包月
             jumpActivity(33);
        }else if(R.id.nomal_baoyue_list==v.getId()){
            jumpActivity(68);
        }else if(R.id.nomal_pay_weichat_native_lin==v.getId()){            // 微信支付
            // Acts only when the other method is selected, so tapping the current method does
            // nothing; the icons, paytype and plans switch together. This relies on subAdapter and
            // the cached status from a successful onResult.
            if(paytype==1){
                aliIv.setImageResource(R.drawable.member_pay_unselected);
                weixinIv.setImageResource(R.drawable.member_pay_selected);
                paytype=4;
                subList = mSetUtils.getBaoyueStatus().getWechat();
                // The adapter always takes the new method's list, even when it is empty.
                subAdapter.upData(subList);
                subAdapter.notifyDataSetChanged();
            }
        }else if(R.id.nomal_pay_alipay_lin==v.getId()){                      // 支付宝支付
            // Mirror of the WeChat branch: the Alipay icon and plans are selected only when WeChat
            // was selected.
            if(paytype==4){
                weixinIv.setImageResource(R.drawable.member_pay_unselected);
                aliIv.setImageResource(R.drawable.member_pay_selected);
                paytype=1;
                subList = mSetUtils.getBaoyueStatus().getAlipay();
                subAdapter.upData(subList);
                subAdapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.kefu) {
            Wf_IntentManager.openH5(getActivity(), WL_ListRequest.getKefu_url(), "客服");
        } else if (v.getId() == R.id.help) {
            Wf_IntentManager.openH5(getActivity(), WL_ListRequest.gethelp_url(), "帮助");
        }
    }

    @Override
    public void onPayOk() {
        // With a plan month stored, shows a popup whose button only dismisses it and re-fetches
        // the status. Since isBaoyue is false after a plain payment, the event this posts only
        // refreshes the text.
        if(SetUtils.getInstance().getBaoyueFrom()!=0) {
            vipPopup = new VipPopup(getActivity(), SetUtils.getInstance().getBaoyueFrom(), ticketNum, "知道啦", new VipPopup.OnVipClickListener() {
                @Override
                public void onBntClick(View v) {
                    vipPopup.dismiss();
                }
            });
            vipPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            vipPopup.showPopupWindow();
            getBaoyueStatus();
        }else{
            // Without a stored month, a plain success toast is shown instead.
            ToastUtil.showImageToast(true,"支付成功");
        }
    }

    @Override
    public void onPayFail(String msg) {
        // The helper's message is shown as a failure toast.
        ToastUtil.showImageToast(false, msg);
    }

    /**
     * Dialog callbacks required by Nomal_Dialog.OnCommitListener; both do nothing.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void commit() {

    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        // Loading and content visibility are always swapped together, here and in hideLoading.
        loadingContent.setVisibility(View.VISIBLE);
        avi.show();
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoading() {
        loadingContent.setVisibility(View.GONE);
        avi.hide();
        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示无结果
     */
    public void showNoResult(){
        // The no-result view replaces the content area; hideNoResult reverses both.
        noResult.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏无结果
     */
    public void hideNoResult(){
        noResult.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置无结果文字
     */
    public void setNoresultTxt(String txt){
        noResultTxt.setText(txt);
    }

    @Override
    public void onResult(Wf_BaseBean result) {
        // The spinner is cleared before branching, so both success and failure leave the loading
        // state.
        hideLoading();
        // Only a successful User_Baoyue result fills the page; any other result shows the
        // no-result view.
        if (result.isSucess()&&result instanceof ListBean.User_Baoyue) {
            final BaoyueStatus bean = ((ListBean.User_Baoyue)result).getResult();
            // The status is cached in SetUtils, which the click handler, showBaoyue and the
            // payment flows read later.
            mSetUtils.setBaoyueStatus(bean);
            subList.clear();
            // Marks the first load done, so onResume may re-query from now on.
            first=false;
            // The plan list follows the currently selected method.
            if(paytype==4){
                subList = bean.getWechat();
            }else if(paytype==1){
                subList = bean.getAlipay();
            }
            // Each load builds a new adapter bound to the list chosen above.
            subAdapter = new SubAdapter(subList, getActivity());
            subAdapter.setOnItemClickListener(new SubAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    // The ticket count is captured before branching, so any popup that follows
                    // shows this plan's gifts.
                    ticketNum=subList.get(position).getGiftticketnum();
                    // Renewal type 1 starts auto-renew signing; any other type is a one-off
                    // purchase.
                    if (subList.get(position).getRenewaltype()==1) {                                        //签约
                        // Month 1 with contract type 1, or month 12 with contract type 2, means
                        // the same period is already signed. The explanation uses
                        // contractedremark, with the monthly wording swapped for yearly wording on
                        // the yearly plan.
                        if(subList.get(position).getMonth()==1&&mSetUtils.getBaoyueStatus().getAutoinfo().getAutocontracttype()==1
                                || subList.get(position).getMonth()==12&&mSetUtils.getBaoyueStatus().getAutoinfo().getAutocontracttype()==2){          //如果选择的和已经签约的相同
                            NomalExplain_Dialog dialog=new NomalExplain_Dialog(getActivity(),1) {
                                @Override
                                public void commit() {
                                    dismiss();
                                }
                            };
                            dialog.setContent(subList.get(position).getMonth()==1?mSetUtils.getBaoyueStatus().getContractedremark()
                            : mSetUtils.getBaoyueStatus().getContractedremark().replace("包月", "包年"));
                            if(!dialog.isShowing()) {
                                dialog.show();
                            }
                        }else if(mSetUtils.getBaoyueStatus().getAutoinfo().getAutocontracttype() != 0) {                           //如果选择的和已经签约的相反
                            NomalExplain_Dialog dialog=new NomalExplain_Dialog(getActivity(),1) {
                                @Override
                                public void commit() {
                                    dismiss();
                                }
                            };
                            // Type 1 is worded as an existing monthly contract; any other nonzero
                            // type is worded as yearly.
                            if(mSetUtils.getBaoyueStatus().getAutoinfo().getAutocontracttype() == 1){
                                dialog.setContent("您已签约连续包月，取消后才能开通连续包年\n"+mSetUtils.getBaoyueStatus().getAltercontractdesc());
                            }else{
                                dialog.setContent("您已签约连续包年，取消后才能开通连续包月\n"+mSetUtils.getBaoyueStatus().getAltercontractdesc());
                            }
                            if(!dialog.isShowing()) {
                                dialog.show();
                            }
                        } else {
                            // With no contract yet, signing needs WeChat installed; otherwise only
                            // a toast is shown.
                            if (AppUtils.isInstallApp(getActivity(),"com.tencent.mm")) {       //已安装微信
                                String autodesc="";
                                // Month 1 uses autodesc lines and any other month uses
                                // yearautodesc lines, each followed by a newline.
                                if(subList.get(position).getMonth()==1) {
                                    List<String> list = mSetUtils.getBaoyueStatus().getAutodesc();
                                    for (int i = 0; i < list.size(); i++) {
                                        autodesc += list.get(i) + "\n";
                                    }
                                }else{
                                    List<String> list=mSetUtils.getBaoyueStatus().getYearautodesc();
                                    for (int i = 0; i < list.size(); i++) {
                                        autodesc += list.get(i) + "\n";
                                    }
                                }
                                final NomalExplain_Dialog dialog = new NomalExplain_Dialog(getActivity(),3) {
                                    @Override
                                    public void commit() {
                                        // isBaoyue and the month are set before payBaoyue starts,
                                        // so onResume re-queries the status on return and
                                        // onEventMainThread reports the result.
                                        isBaoyue=true;
                                        mSetUtils.setBaoyueFrom(subList.get(position).getMonth());
                                        mHelper.payBaoyue(subList.get(position).getMonth());
                                    }
                                };
                                dialog.setContent2(autodesc);
                                // A first-time signer for that period sees the discount price, and
                                // others see the original price. Prices are in hundredths and use
                                // integer division: 1500 shows 15 and 1990 shows 19.
                                if((mSetUtils.getBaoyueStatus().getAutoinfo().isFirstcontract()&&subList.get(position).getMonth()==1)   //首次签约包月或者包年
                                        ||(mSetUtils.getBaoyueStatus().getAutoinfo().isYearfirstcontract()&&subList.get(position).getMonth()==12)){
                                    dialog.setCommitText("去支付"+subList.get(position).getDiscount()/100 + "元");
                                }else{
                                    dialog.setCommitText("去支付"+ subList.get(position).getOriginal()/100 + "元");
                                }
                                if(!dialog.isShowing()) {
                                    dialog.show();
                                }
                            } else {
                                ToastUtil.showImageToast(false, "微信未安装");
                            }
                        }
                    } else {
                        // A one-off purchase stores the month for the later popups. A nonzero
                        // discount is charged, otherwise the original price; pay does the unit
                        // conversion.
                        mSetUtils.setBaoyueFrom(subList.get(position).getMonth());
                        if(subList.get(position).getDiscount()!=0) {
                            pay(subList.get(position).getDiscount());
                        }else {
                            pay(subList.get(position).getOriginal());
                        }
                    }
                }
            });
            subRv.setAdapter(subAdapter);
            // showBaoyue runs after the status has been stored, so the text matches this load.
            showBaoyue();
            // The privilege icons come from the same status.
            SubIconAdapter iconAdapter = new SubIconAdapter(bean.getVipright(), getActivity());
            iconRv.setAdapter(iconAdapter);
        } else {
            // The failure text depends on connectivity: a network hint when offline, otherwise a
            // tap-to-retry hint.
            if(!NetworkUtils.getInstance(getContext()).isConnectInternet()) {
                showNoResult();
                setNoresultTxt("网络异常，请检查网络");
            }else{
                showNoResult();
                setNoresultTxt("加载失败，点我刷新");
            }
        }
    }

    public void pay(int amount){
        // Integer division truncates the hundredths, so 2550 becomes 25.
        int price=amount / 100;
            // Dispatches on paytype: 1 goes to Alipay, and 4 goes to native WeChat only when it is
            // installed. Any other value does nothing.
            if (paytype==1) {
                    mHelper.payAlipay(price);
            }else if(paytype==4){
                if(AppUtils.isInstallApp(getActivity(),"com.tencent.mm")) {
                    mHelper.payWeichatNative(price);
                }else{
                    ToastUtil.showImageToast(false, "微信未安装");
                }
            }

    }

    public void getBaoyueStatus() {//获取最新包月状态
        final SetUtils mSetUtils = SetUtils.getInstance();
        final EventBus mEventBus = EventBus.getDefault();
        // The request is sent only while logged in.
        if (mSetUtils.isLogin()) {
            Wf_HttpClient.request(new WL_Encrypt.BaoyueStatus(new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean result) {
                    // On success, the status is cached and posted on the default EventBus, where
                    // onEventMainThread handles it; failed results are ignored.
                    if (result.isSucess() && result instanceof ListBean.User_Baoyue) {
                        BaoyueStatus baoyueStatus = ((ListBean.User_Baoyue) result).getResult();
                        mSetUtils.setBaoyueStatus(baoyueStatus);
                        mEventBus.post(baoyueStatus);
                    }
                }
            }));
        }
    }

    public void getUserTicket(){
        final SetUtils mSetUtils = SetUtils.getInstance();
        final EventBus mEventBus = EventBus.getDefault();
        // Requests the ticket count by the logged-in user's openid; nothing is sent while logged
        // out.
        if (mSetUtils.isLogin()){
            Wf_HttpClient.request(new WL_Encrypt.GetUserTicket(SetUtils.getInstance().getlogin().getOpenid(), new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean result) {
                    if (result.isSucess() && result instanceof BeanUserTicket) {
                        BeanUserTicket bean = (BeanUserTicket) result;
                        // The count is stored as a string, and the bean is then posted on the
                        // default EventBus.
                        SetUtils.getInstance().setMonthlyTicket(String.valueOf(bean.getResult().getUserticket()));
                        mEventBus.post(bean);
                    }
                }
            }));
        }
    }

}
