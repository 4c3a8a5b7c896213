/*
 * Shows a membership purchase screen. It requests the member status and price list, fills a price
 * list and a rights grid from the reply, and turns a tap on a price into either a one-off WeChat
 * or Alipay payment through the pay presenter or a WeChat auto-renewal contract signing. initViews
 * wires the views and starts the first list request, whose reply arrives in onResponse. That reply
 * is stored in the shared UserPrefs instance, which the click handlers, updateVipInfo and the
 * event handlers read afterwards. Payment results come back through onPayResult or a PayEvent, and
 * a reloaded status is posted on EventBus, where onEventMainThread uses it to finish a contract
 * signing. The fields payType, contracting, loaded, giftTicketNum and payItems carry state between
 * these steps.
 */
package app.bookinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.banner.LoginChecker;
import app.banner.PayPresenter;
import app.bookinfo.navigation.PageNavigator;
import app.guard.popup.ConfirmDialog;
import app.dialog.BindPhoneDialog;
import app.dialog.ContractDialog;
import app.endpoints.ApiUrls2;
import app.endpoints.RedPackTicketRequest;
import app.endpoints.VipPayClientItemListRequest;
import app.event.PayEvent;
import app.home.adapter.VipPriceAdapter;
import app.home.adapter.VipRightsAdapter;
import app.image.options.ImageOptions;
import app.res.DrawableIds;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringIds;
import app.userprefs.UserPrefs;
import app.util.AppUtils;
import app.net.http.RequestDispatcher;
import net.http.callback.ResponseCallback;
import util.base.BaseFragment2;
import util.common.DateUtils;
import util.common.NetUtils;
import util.common.ToastUtils;

import com.prinetra.commont.bean.BaoyueStatus;
import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.Bean_GiveMoney;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.utils.MyStaggeredGridLayoutManager;
import com.wang.avi.AVLoadingIndicatorView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class MemberFragment extends BaseFragment2 implements PayPresenter.PayView  ,
        ResponseCallback, BindPhoneDialog.DialogListener{

    public AVLoadingIndicatorView loadingIndicator;
    public View loadingContent;
    public View noResultView;
    public TextView noResultText;
    public LinearLayout payLayout;
    public RecyclerView subRecyclerView;
    public RecyclerView iconRecyclerView;
    public LoginChecker networkChecker;
    public PayPresenter presenter;
    public UserPrefs userManager;
    /**
     * Selected payment method: 4 sends amounts to presenter.payWechat and 1 to
     * presenter.payAlipay, so starting at 4 makes WeChat the initial choice and selects the wechat
     * list in onResponse.
     */
    public int payType = 4;
    public TextView remarkView;
    public ImageView weChatIcon;
    public ImageView aliPayIcon;
    public TextView userNameText, vipStatusText;
    public ImageView avatarView;
    public com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    /**
     * Stays true until the first successful list reply; onResume reloads the status only once this
     * is false and a signing is in progress.
     */
    public boolean loaded=true;
    /**
     * Set when the user confirms a contract signing and cleared by onEventMainThread on the next
     * status event, so only that event reports the signing outcome.
     */
    public boolean contracting=false;
    /**
     * Built by updateVipInfo from the status remark lines, one line each.
     */
    public String remarkContent = "";
    public ConfirmDialog confirmDialog;
    /**
     * Price items of the selected payment method; the field is repointed, not copied, when the
     * method changes or a new reply arrives, and the item click handler reads it by index.
     */
    public List<Bean_GiveMoney> payItems=new ArrayList<>();
    /**
     * Gift ticket count of the last tapped price item, passed to the confirmation dialogs shown
     * after payment.
     */
    public int giftTicketNum;

    @Override
    public int getLayoutId() {
        return LayoutRes.tr_fm_baoyue;
    }

    /*** 单独拉去会员状态接口*/
    public void loadBaoyueStatus(){
        // Fetches the status without touching the loading views, stores it in UserPrefs and posts
        // it on EventBus, which is how onEventMainThread learns of it; returns at once when nobody
        // is logged in, and replies of any other type are dropped.
        final UserPrefs userPrefs=UserPrefs.getInstance();
        final EventBus eventBus=EventBus.getDefault();
        if(!userPrefs.isLoggedIn())
            return;
        RequestDispatcher.execute (new VipPayClientItemListRequest(new ResponseCallback(){
            @Override
            public void onResponse(Wf_BaseBean response) {
                if (response instanceof ListBean.User_Baoyue) {
                    BaoyueStatus userBaoyueBean = ((ListBean.User_Baoyue) response).getResult();
                    userPrefs.setBaoyueStatus(userBaoyueBean);
                    eventBus.post(userBaoyueBean);
                }
            }
        }));
    }

    public void loadUserTicket(){
        final UserPrefs userPrefs=UserPrefs.getInstance();
        final EventBus eventBus=EventBus.getDefault();
        if(!userPrefs.isLoggedIn())
            return;
        // Requests the ticket balance by the user's openid; only a successful BeanUserTicket reply
        // is stored, as a string, and posted on EventBus.
        RequestDispatcher.execute (new RedPackTicketRequest(UserPrefs.getInstance().getUser().getOpenid(),new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean res) {
                if(res.isSucess()&&res instanceof BeanUserTicket){
                    BeanUserTicket beanUserTicket= (BeanUserTicket) res;
                    UserPrefs.getInstance().setMonthlyTicket(String.valueOf(beanUserTicket.getResult().getUserticket()));
                    eventBus.post(beanUserTicket);
                }
            }
        }));
    }

    /**
     * Swaps the loading indicator for the pay layout; onResponse calls this first for every reply,
     * success or not.
     */
    public void hideLoading(){
        loadingContent.setVisibility(View.GONE);
        loadingIndicator.hide();
        payLayout.setVisibility(View.VISIBLE);
    }

    public void hideNoResult(){
        noResultView.setVisibility(View.GONE);
        payLayout.setVisibility(View.VISIBLE);
    }

    public void payAmount(int amount){
        // Item prices are in hundredths and integer division drops the remainder, so 1999 reaches
        // the presenter as 19.
        amount/=100;
        // Any payType other than 1 or 4 does nothing here.
        if(payType ==1){
            presenter.payAlipay(amount);
        }else if(payType ==4){
            // WeChat payment needs the WeChat app, checked by its package name; without it only a
            // toast is shown.
            if(AppUtils.isPackageInstalled(getActivity(),"com.tencent.mm"))
                presenter.payWechat(amount);
            else
                ToastUtils.showImageToast (false, "微信未安装");
        }

    }

    public void setNoResultText(String text){
        noResultText.setText(text);
    }


    public void updateVipInfo() {
        if(userManager.isLoggedIn()){
                // Relies on a status already stored in UserPrefs, which onResponse does before
                // calling this. remarkContent is reset only at index 0, so an empty remark list
                // leaves the previous text in place.
                List<String> remarkList = userManager.getBaoyueStatus().getRemark();
                for (int i =0; i< remarkList.size(); i++) {
                    if (i == 0) {
                        remarkContent = "";
                    }
                    remarkContent += remarkList.get(i) + "\n";
                }
                remarkView.setText(remarkContent);
                // Non-members see a signed-contract notice when contractstate is 9, the value
                // onEventMainThread also treats as signed, and a privileges promotion otherwise;
                // members see the formatted end date.
                if (!userManager.getBaoyueStatus().getVipinfo().isIsvip()) {
                    if (userManager.getBaoyueStatus().getAutoinfo().getContractstate() == 9) {
                        vipStatusText.setText("已签约，登录微信查看开通状态");
                    } else {
                        vipStatusText.setText("尊享星阅5大特权");
                    }
                } else {
                    vipStatusText.setText(DateUtils.formatDate(userManager.getBaoyueStatus().getVipinfo().getEnddatetime()) + " 到期");
                }
            }
    }

    public void showLoading(){
        loadingContent.setVisibility(View.VISIBLE);
        loadingIndicator.show();
        payLayout.setVisibility(View.GONE);
    }

    public void showNoResult(){
        noResultView.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.GONE);
    }
    @Override
    public void showToast(String msg) {
        ToastUtils.showImageToast (false, msg);
    }

    @Override
    public void onPayResult() {
        // weixinFrom holds the month count saved from the tapped item before payment; when it is
        // nonzero a dialog with that count and the gift tickets appears and the status is
        // reloaded, otherwise only a success toast appears.
        if(UserPrefs.getInstance().getWeixinFrom()!=0){
            confirmDialog =new ConfirmDialog(getActivity(),UserPrefs.getInstance().getWeixinFrom(),giftTicketNum, "知道啦", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setTextSize (16);
            confirmDialog.show();
            loadBaoyueStatus();
        }else {
            ToastUtils.showImageToast (true, "支付成功");
        }
    }

    @Override
    public void onResponse(Wf_BaseBean response) {
        // Serves the initial load, the retry tap and pull-to-refresh, since all three pass this
        // fragment as the callback.
        hideLoading();
        if (response.isSucess()&&response instanceof ListBean.User_Baoyue) {

            BaoyueStatus userBaoyueBean= ((ListBean.User_Baoyue) response).getResult();
            userManager.setBaoyueStatus(userBaoyueBean);
            // Empties the previous list object, then the field is pointed at the new status's list
            // for the current payType.
            payItems.clear();
            loaded=false;

            if(payType ==4){
                payItems= userBaoyueBean.getWechat();
            }else if(payType ==1){
                payItems= userBaoyueBean.getAlipay();
            }
            // A new adapter is built for every reply, and its listener always reads the payItems
            // field, which onClick may later swap for the other method's list.
            payAdapter=new VipPriceAdapter(payItems,getActivity());
            payAdapter.setListener(new VipPriceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                    // Ignores a position beyond the current payItems.
                    if(position>=payItems.size())return;
                    giftTicketNum = payItems.get(position).getGiftticketnum();
                    // Renewal type 1 goes through contract signing; any other type pays once.
                    if (payItems.get(position).getRenewaltype() == 1) {
                        // autocontracttype 1 pairs with a 1-month item and 2 with a 12-month item,
                        // so this branch fires when the same kind of contract is already held; the
                        // yearly text is made by replacing 包月 with 包年 in the stored remark.
                        if (payItems.get (position).getMonth () == 1 && userManager.getBaoyueStatus ().getAutoinfo ().getAutocontracttype () == 1 ||
                                payItems.get (position).getMonth () == 12 && userManager.getBaoyueStatus ().getAutoinfo ().getAutocontracttype () == 2) {
                            ContractDialog contractDialog = new ContractDialog (getActivity (), 1) {//已签约过同类型的连续包月/包年
                                @Override
                                public void onConfirm() {
                                    dismiss ();
                                }
                            };
                            contractDialog.setContent (payItems.get (position).getMonth () == 1 ? userManager.getBaoyueStatus ().getContractedremark () : userManager.getBaoyueStatus ().getContractedremark (). replace ("包月","包年"));
                            if (!contractDialog.isShowing ()) {
                                contractDialog.show ();
                            }
                        }else {
                            // A nonzero autocontracttype here means the other kind of contract is
                            // held, and the message says it must be cancelled first.
                            if(userManager.getBaoyueStatus().getAutoinfo().getAutocontracttype()!= 0){
                                ContractDialog altercontractdialog=new ContractDialog(getActivity(),1) {//已签约另一种连续包月/包年
                                    @Override
                                    public void onConfirm() {
                                        dismiss();
                                    }
                                };
                                altercontractdialog.setContent((userManager.getBaoyueStatus().getAutoinfo().getAutocontracttype()==1?"您已签约连续包月，取消后才能开通连续包年\n":"您已签约连续包年，取消后才能开通连续包月\n")+userManager.getBaoyueStatus().getAltercontractdesc());
                                if(!altercontractdialog.isShowing ()){
                                    altercontractdialog.show();
                                }
                            }else{
                                if(AppUtils.isPackageInstalled(getActivity(),"com.tencent.mm")){
                                    String desc="";
                                    // Only month 1 uses the monthly description; every other month
                                    // count, not just 12, uses the yearly one.
                                    if(payItems.get (position).getMonth () ==1){
                                        List<String> desclist=userManager.getBaoyueStatus().getAutodesc();
                                        for(int i=0;i<desclist.size();i++){
                                            desc+=desclist.get(i)+"\n";
                                        }
                                    }else{
                                        List<String> desclist=userManager.getBaoyueStatus().getYearautodesc();
                                        for(int i=0;i<desclist.size();i++){
                                            desc+=desclist.get(i)+"\n";
                                        }
                                    }

                                    // Confirming saves the month count in weixinFrom and sets
                                    // contracting before the presenter signs, so the status event
                                    // that follows is handled as the result of this signing.
                                    ContractDialog contractDialog=new ContractDialog(getActivity(),3) {
                                        @Override
                                        public void onConfirm() {
                                            contracting=true;
                                            userManager.setWeixinFrom(payItems.get(position).getMonth());
                                            presenter.signContract(payItems.get(position).getMonth());
                                        }
                                    };
                                    contractDialog.setDescription(desc);
                                    // Shows the discount price when this is the first contract for
                                    // the tapped period and the original price otherwise, with
                                    // integer division: a discount of 1500 gives 去支付15元.
                                    contractDialog.setConfirmText((userManager.getBaoyueStatus().getAutoinfo().isFirstcontract() && payItems.get(position).getMonth() == 1
                                            ||userManager.getBaoyueStatus ().getAutoinfo ().isYearfirstcontract ()&&payItems.get (position).getMonth ()==12) ? "去支付" + (payItems.get(position).getDiscount() / 100)+"元" :"去支付"+ (payItems.get(position).getOriginal() /100)+"元");
                                    if(!contractDialog.isShowing()){
                                        contractDialog.show();
                                    }
                                }else {
                                    ToastUtils.showImageToast (false, "微信未安装");
                                }
                            }
                        }
                    }else {
                        // Saves the month count for the payment result dialogs, then pays the
                        // discount, or the original price when the discount is 0.
                        userManager.setWeixinFrom(payItems.get(position).getMonth());
                        payAmount(payItems.get(position).getDiscount()!=0?payItems.get(position).getDiscount():payItems.get(position).getOriginal());
                    }


                }
            });
            subRecyclerView.setAdapter(payAdapter);
            updateVipInfo();
            // The rights grid is rebuilt from the same reply.
            VipRightsAdapter vipRightsAdapter=new VipRightsAdapter(userBaoyueBean.getVipright(),getActivity());
            iconRecyclerView.setAdapter(vipRightsAdapter);

        }else {
            // The failure text depends on connectivity: a reload prompt when connected, a network
            // error otherwise; tapping the no-result view retries.
            boolean isConnected=NetUtils.getInfo(getContext()).isConnected();
            showNoResult();
            setNoResultText(isConnected?"加载失败，点我刷新":"网络异常，请检查网络");
        }

    }
    public VipPriceAdapter payAdapter;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()== IdRes.set_vip_protocol) {
            PageNavigator.navigate (getActivity(), ApiUrls2.getWxMemberRuleUrl (),getString(StringIds.login_explain9));
        }else if(v.getId()== IdRes.zz_quanzi_noresult){
            // Retry from the no-result view; the reply returns to onResponse.
            hideNoResult();
            showLoading();
            RequestDispatcher.execute (new VipPayClientItemListRequest(this));
        }else if(v.getId()==IdRes.wl_managebaoyue){
            startActivityByCode(33);
        }else if(IdRes.nomal_baoyue_list== v.getId()){
            startActivityByCode(68);
        }else if(IdRes.nomal_pay_weichat_native_lin== v.getId()){
            // Acts only when Alipay was selected; icons and payType change first, and if the new
            // list is empty the method returns before the adapter is given it.
            if(payType ==1){
                aliPayIcon.setImageResource(DrawableIds.member_pay_unselected);
                weChatIcon.setImageResource(DrawableIds.member_pay_selected);
                payType =4;
                payItems=userManager.getBaoyueStatus().getWechat();
                if(payItems.size()==0)return;
                payAdapter.setVipList(payItems);
                payAdapter.notifyDataSetChanged();
            }
        }else if(IdRes.nomal_pay_alipay_lin== v.getId()){
            // Mirror of the WeChat branch for switching to Alipay.
            if(payType ==4){
                weChatIcon.setImageResource(DrawableIds.member_pay_unselected);
                aliPayIcon.setImageResource(DrawableIds.member_pay_selected);
                payType =1;
                payItems=userManager.getBaoyueStatus().getAlipay();
                if(payItems.size()==0)return;
                payAdapter.setVipList(payItems);
                payAdapter.notifyDataSetChanged();
            }

        }else if(IdRes.kefu== v.getId()){
            PageNavigator.navigate(getActivity(),ApiUrls2.getCustomerServiceUrl(),"客服");
        }else if(IdRes.help== v.getId()){
            PageNavigator.navigate(getActivity(),ApiUrls2.getHelpUrl(),"帮助");
        }

    }

    public void onEvent(PayEvent event){
        // Runs for a PayEvent when the payment began from a tapped item; confirming closes the
        // hosting activity, and the ticket balance is reloaded. With greenrobot EventBus, a method
        // named onEvent runs on the posting thread.
        if(userManager.getWeixinFrom()!=0){
            confirmDialog =new ConfirmDialog(getActivity(),userManager.getWeixinFrom(),giftTicketNum, "知道啦", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm(View v) {
                    if(getActivity()!=null)getActivity().finish();
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setTextSize (16);
            confirmDialog.show();
            loadUserTicket();
        }
    }

    @Override
    public void commit() {

    }

    @Override
    public void cancel() {

    }

    public void onEventMainThread(BaoyueStatus userBaoyueBean){//会员状态更新后刷新界面
        // Without a pending signing, the event only refreshes the VIP text below.
        if(contracting){
            contracting=false;
            if(userManager.getBaoyueStatus().getAutoinfo().getContractstate()==9){//9签约成功
                // Signed and charged shows the same confirmation as after payment; signed with
                // another charge result shows a single-button notice to refresh; not signed shows
                // a retry toast.
                if(userManager.getBaoyueStatus().getAutoinfo().getChargeresult()==9){//9扣费成功
                    confirmDialog =new ConfirmDialog(getActivity(),userManager.getWeixinFrom(),giftTicketNum, "知道啦", new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(View v) {
                            if(getActivity()!=null)getActivity().finish();
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setTextSize (16);
                    confirmDialog.show();
                    loadUserTicket();
                }else{
                    // The notice dialog needs a live activity.
                    if (getActivity() == null) return;
                    BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(getActivity()) {
                        @Override
                        public void onConfirm() {
                            dismiss();
                        }
                    };
                    bindPhoneDialog.setMessage("签约成功，刷新页面查看包月状态");
                    bindPhoneDialog.setSingleButton();
                    bindPhoneDialog.setConfirmText("知道啦");
                    bindPhoneDialog.show();
                }
            }else{
                ToastUtils.showImageToast (false, "签约失败，请重试！");
            }
        }
        updateVipInfo ();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning from the signing flow, reloads the status, whose EventBus event then
        // completes the signing in onEventMainThread.
        if(!loaded&&contracting){
            loadBaoyueStatus();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle("我的会员");
        userManager =UserPrefs.getInstance();
        // The presenter reports back through this fragment's PayView methods.
        presenter=new PayPresenter(MemberFragment.this,getActivity());

        // The list button lives in the hosting activity; if the host is not WL_NomalActivity or
        // lacks the view, the exception is swallowed and the button is left as it was.
        try {
            ((WL_NomalActivity)getActivity()).findViewById(IdRes.nomal_baoyue_list).setVisibility(View.VISIBLE);
            ((WL_NomalActivity)getActivity()).findViewById(IdRes.nomal_baoyue_list).setOnClickListener(this);
        }catch (Exception e){

        }
        View set_vip_protocol=(View) findView(IdRes.set_vip_protocol);
        // The protocol link stays visible only for one specific application package.
        if(!getActivity().getPackageName().equals("com.zhizihuan.app")){
            set_vip_protocol.setVisibility(View.GONE);
        }

        setClickListener(IdRes.wl_baoyue);
        setClickListener(IdRes.wl_managebaoyue);
        setClickListener(IdRes.set_vip_protocol);
        setClickListener(IdRes.nomal_pay_weichat_native_lin);
        setClickListener(IdRes.nomal_pay_alipay_lin);
        setClickListener(IdRes.kefu);
        setClickListener(IdRes.help);

        remarkView=(TextView)findView(IdRes.nomal_pay_spec);
        loadingIndicator=(AVLoadingIndicatorView)findView(IdRes.nomal_loading_img);
        loadingContent=findView(IdRes.nomal_loadingcontent);
        noResultView=findView(IdRes.zz_quanzi_noresult);
        noResultView.setOnClickListener(this);
        noResultText=(TextView)findView(IdRes.zz_quanzi_noresult_txt);
        payLayout=(LinearLayout)findView(IdRes.pay_linearlayout);
        userNameText=(TextView)findView(IdRes.tr_user_name);
        avatarView=(ImageView)findView(IdRes.nomal_author_avatar);
        vipStatusText=(TextView)findView(IdRes.tr_user_baoyuestaus);
        subRecyclerView=(RecyclerView)findView(IdRes.sub_rv);
        subRecyclerView.setLayoutManager(new MyStaggeredGridLayoutManager(1,1,getActivity()));
        weChatIcon=(ImageView)findView(IdRes.nomal_pay_weichat_iv);
        aliPayIcon =(ImageView)findView(IdRes.nomal_pay_alipay_iv);
        iconRecyclerView=(RecyclerView)findView(IdRes.sub_icon_rv);
        iconRecyclerView.setLayoutManager(new MyStaggeredGridLayoutManager(4,1,getActivity()));

        // Avatar and name are filled only for a logged-in user; otherwise the views keep their
        // layout defaults.
        if(UserPrefs.getInstance().isLoggedIn()){
            //加载头像
            com.nostra13.universalimageloader.core.ImageLoader.getInstance ().displayImage (userManager.getUser().getPic(), avatarView, ImageOptions.avatarOptions);
            userNameText.setText(userManager.getUser().getUsername());
        }
        refreshLayout=(com.scwang.smartrefresh.layout.api.RefreshLayout)findView(IdRes.webView_refreshLayout);
        //下拉刷新：重新拉取会员列表，2000毫秒后结束刷新
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                RequestDispatcher.execute (new VipPayClientItemListRequest(MemberFragment.this));
                // The refresh indicator closes after the delay whether or not the reply has
                // arrived.
                refreshlayout.finishRefresh(2000);
            }
        });
        //设置刷新头部
        refreshLayout.setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(getActivity()));
        networkChecker=new LoginChecker(getActivity());
        // If check() returns false, the views stay wired but no loading indicator is shown and no
        // list request is made.
        if(!networkChecker.check())return;
        showLoading();
        RequestDispatcher.execute (new VipPayClientItemListRequest(MemberFragment.this));
    }

}
