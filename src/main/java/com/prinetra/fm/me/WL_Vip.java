/*
 * Runs the VIP purchase screen. It loads the purchasable items into a grid, keeps one selected as
 * the pair monthPoint and month, and hands that pair to PayHelper for Alipay, WeChat or another
 * channel. onResume reloads the item list through the shared commodityRequest and refreshes VIP
 * status and ticket count. Those callbacks store their results in SetUtils and post EventBus
 * events, which the onEventMainThread handlers repaint from. PayHelper reports back through
 * onPayOk and onPayFail, a WeChatSuccess event also opens the confirmation popup, and onCreateOk
 * must run first because it binds the views and creates the adapter and PayHelper.
 */
package com.prinetra.fm.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.adpter.VipShopAdapter;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.Bean_MonthlyVip;
import com.prinetra.commont.bean.GetVipPayItemList_Bean;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.event.WeChatSuccess;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.fm.popup.VipPopup;
import com.prinetra.helper.PayHelper;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.AppUtils;
import com.prinetra.utils.FormatConver;
import com.qq.gdt.action.GDTAction;
import com.umeng.analytics.MobclickAgent;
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

//我的会员
public class WL_Vip extends NomalFm implements PayHelper.OnPayListener {
    @Override
    public int getLayout() {
        return R.layout.tr_fm_vip;
    }

    /**
     * These views are toggled in pairs: showLoading and showContent swap the spinner with
     * vipLayout, while showNoResult and hideNoResult swap the error view with vipLayout.
     */
    View noResultView;
    TextView noResultText;
    View loadingContent;
    AVLoadingIndicatorView loadingView;
    LinearLayout vipLayout;
    GridView commodityGrid;
    VipShopAdapter commodityAdapter;
    /**
     * The adapter is built on this same list object, and commodityRequest clears and refills it in
     * place, so the field must not be pointed at a new list.
     */
    List<GetVipPayItemList_Bean> commodityList = new ArrayList<GetVipPayItemList_Bean>();
    ImageView headImage;
    TextView nameText;
    ImageView crownImage;
    TextView vipTimeText;
    TextView ticketText;
    TextView recordText;
    TextView helpText;
    ImageView weixinCheck;
    ImageView alipayCheck;
    /**
     * Starts at 4 to match WeChat being the default pay choice.
     */
    private int payType = 4;
    /**
     * Created in onCreateOk with this fragment as its listener; startPay picks which of its pay
     * methods to call.
     */
    PayHelper payPresenter;
    /**
     * month and monthPoint describe the selected item, with monthPoint already divided by 100; a
     * monthPoint of 0 means nothing is selected yet, and the pay button refuses to proceed.
     */
    private int month;
    private int monthPoint;
    /**
     * Reassigned each time a confirmation popup opens; the button handler dismisses whichever
     * popup is stored here at that moment.
     */
    VipPopup payDialog;
    /**
     * Taken from the KEY_VIP extra and cleared by any grid tap; while non-empty it overrides the
     * selection on every successful load.
     */
    private String vipKey;

    public void showContent() {
        loadingContent.setVisibility(View.GONE);
        loadingView.hide();
        vipLayout.setVisibility(View.VISIBLE);
    }

    public void hideNoResult() {
        noResultView.setVisibility(View.GONE);
        vipLayout.setVisibility(View.VISIBLE);
    }

    /**
     * payType 1 is Alipay and 4 is WeChat; WeChat is only attempted when its package is installed,
     * otherwise a toast is shown and nothing is paid. Any other value goes to payOther.
     */
    public void startPay(int monthpoint, int month) {
        if (payType == 1) {
            payPresenter.payAlipay(monthpoint, month);
        } else if (payType == 4) {
            if (AppUtils.isInstallApp(getActivity(), "com.tencent.mm")) {
                payPresenter.payWeichatNative(monthpoint, month);
            } else {
                ToastUtil.showImageToast(false, "微信未安装");
            }
        } else {
            payPresenter.payVpay(monthpoint, month);
        }
    }

    public void setNoResultText(String content) {
        noResultText.setText(content);
    }

    public void showLoading() {
        loadingContent.setVisibility(View.VISIBLE);
        loadingView.show();
        vipLayout.setVisibility(View.GONE);
    }

    public void showNoResult() {
        noResultView.setVisibility(View.VISIBLE);
        vipLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPayFail(String msg) {
        // PayHelper's message is shown unchanged in a failure toast; no state is reset, so the
        // selection stays for a retry.
        ToastUtil.showImageToast(false, msg);
    }

    @Override
    public void onPayOk() {
        // The popup shows the selected month count, and its button only dismisses it;
        // onEvent(WeChatSuccess) builds the same popup.
        payDialog = new VipPopup(getActivity(), month, "知道啦", new VipPopup.OnVipClickListener() {
            @Override
            public void onBntClick(View view) {
                payDialog.dismiss();

            }
        });
        payDialog.showPopupWindow();
    }

    /**
     * One request object is created with the fragment and reused for every load, from onResume and
     * from the no-result retry, so its listener always writes into this fragment's list and views.
     */
    WL_Encrypt.GetVipPayItemList commodityRequest = new WL_Encrypt.GetVipPayItemList(new Wf_HttpLinstener() {
        @Override
        public void onResult(Wf_BaseBean baseData) {
            // showContent runs first on every response, so the spinner is hidden whether the load
            // succeeded or not.
            showContent();
            // The list is cleared before the success check, so a failed reload leaves the grid
            // data empty behind the no-result view.
            commodityList.clear();
            if (baseData.isSucess()) {
                // A successful response is assumed to be a ListBean.GetVipPayItemList; the cast is
                // not checked.
                ListBean.GetVipPayItemList bean = (ListBean.GetVipPayItemList) baseData;
                commodityList.addAll(bean.getResult());
                helpText.setText(FormatConver.str2htm(bean.getNotice().trim()));
                // monthPoint of zero means nothing chosen yet, so the first item is selected by
                // default. Item monthpoint is divided by 100 everywhere it is stored: 3000 becomes
                // 30.
                if (monthPoint == 0) {
                    commodityAdapter.changeSelected(0);
                    // Assumes a successful response has at least one item; an empty result list
                    // would throw here.
                    monthPoint = commodityList.get(0).getMonthpoint() / 100;
                    month = commodityList.get(0).getMonth();
                } else {
                    // Keeps the earlier selection across reloads by matching the stored
                    // monthPoint; if no item matches, month and monthPoint keep their old values.
                    for (int i = 0; i < commodityList.size(); i++) {
                        // Example: with monthPoint 30 and items whose monthpoint values are 1500
                        // and 3000, the second item is selected. The loop does not break, so if
                        // two items divide to the same value the later one ends up selected.
                        if (monthPoint == commodityList.get(i).getMonthpoint() / 100) {
                            commodityAdapter.changeSelected(i);
                            monthPoint = commodityList.get(i).getMonthpoint() / 100;
                            month = commodityList.get(i).getMonth();
                        }
                    }
                }
                // A KEY_VIP extra overrides both choices above; it must parse as an integer, or
                // parseInt throws. Tapping an item clears it so later reloads keep the user's
                // pick.
                if (!TextUtils.isEmpty(vipKey)) {
                    for (int i = 0; i < commodityList.size(); i++) {
                        // Example: KEY_VIP "30" selects the item whose monthpoint is 3000; as in
                        // the loop above, the last matching item wins.
                        if (Integer.parseInt(vipKey) == commodityList.get(i).getMonthpoint() / 100) {
                            commodityAdapter.changeSelected(i);
                            monthPoint = commodityList.get(i).getMonthpoint() / 100;
                            month = commodityList.get(i).getMonth();
                        }
                    }
                }
                // The click listener is set again on every successful load; each tap selects the
                // item, updates month and monthPoint, and clears vipKey.
                commodityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        commodityAdapter.changeSelected(position);
                        monthPoint = commodityList.get(position).getMonthpoint() / 100;
                        month = commodityList.get(position).getMonth();
                        vipKey = "";
                    }
                });
            } else {
                // Both failure branches show the error view. Its text tells a lost connection
                // apart from other failures, and tapping it reloads through onClick.
                if (!(NetworkUtils.getInstance(getContext()).isConnectInternet())) {
                    showContent();
                    showNoResult();
                    setNoResultText("网络异常，请检查网络");
                } else {
                    showContent();
                    showNoResult();
                    setNoResultText("加载失败，点我刷新");
                }
            }
        }
    });


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.personal_vip_one) {
            Wf_IntentManager.openVipDesc(getActivity(), "ONE");

        } else if (i == R.id.personal_vip_two) {
            Wf_IntentManager.openVipDesc(getActivity(), "TWO");

        } else if (i == R.id.personal_vip_three) {
            Wf_IntentManager.openVipDesc(getActivity(), "THREE");

        } else if (i == R.id.personal_vip_weixin) {
            // The two check marks mirror payType: WeChat sets 4 and shows weixinCheck, and Alipay
            // sets 1 and shows alipayCheck.
            payType = 4;
            alipayCheck.setVisibility(View.GONE);
            weixinCheck.setVisibility(View.VISIBLE);

        } else if (i == R.id.personal_vip_alipay) {
            payType = 1;
            alipayCheck.setVisibility(View.VISIBLE);
            weixinCheck.setVisibility(View.GONE);

        } else if (i == R.id.personal_vip_button) {
            // The click is logged to GDTAction only when AppUtils.getGuangdiantong allows it, and
            // always to MobclickAgent.
            if (AppUtils.getGuangdiantong(getActivity())) {
                GDTAction.logAction("Click_vip_pay");
            }
            MobclickAgent.onEvent(getActivity(), "Click_vip_pay");
            // Blocks payment until the item list has loaded and set a selection.
            if (monthPoint == 0) {
                ToastUtil.showImageToast(false, "获取信息错误");
                return;
            }
            startPay(monthPoint, month);

        } else if (i == R.id.personal_vip_protect_number) {
            jumpActivity(55);

        } else if (i == R.id.personal_vip_record_number) {
            // Passes "VIP", the value WL_Consumes compares KEY_CONSUME against to open on its
            // third tab.
            Wf_IntentManager.openVipConsume(getActivity(), "VIP");

        } else if (v.getId() == R.id.zz_quanzi_noresult) {
            // Retry: the error view is hidden and the spinner shown before the same
            // commodityRequest is sent again.
            hideNoResult();
            showLoading();
            Wf_HttpClient.request(commodityRequest);
        }
    }

    /**
     * Shows the same confirmation dialog as showPayDialog, using the month of the current
     * selection.
     */
    public void onEvent(WeChatSuccess event) {
        // In greenrobot EventBus, onEvent runs on the thread that posted the event, unlike the
        // onEventMainThread handlers in this class.
        payDialog = new VipPopup(getActivity(), month, "知道啦", new VipPopup.OnVipClickListener() {
            @Override
            public void onBntClick(View view) {
                payDialog.dismiss();

            }
        });
        payDialog.showPopupWindow();
    }

    /**
     * The ticket count is read from SetUtils, which requestUserTicket updates before posting this
     * event.
     */
    public void onEventMainThread(BeanUserTicket bean) {
        ticketText.setText("守护票 （" + SetUtils.getInstance().getMonthlyTicket() + "张）");
    }

    /**
     * Status comes from SetUtils, set by requestVipInfo just before the post; nothing changes
     * while it is null.
     */
    public void onEventMainThread(Bean_MonthlyVip monthlyticket) {
        if (SetUtils.getInstance().getVipStatus() != null) {
            // isvip 1 shows the crown and the end time formatted by DateLineUtils.getDate2; any
            // other value hides the crown and shows the join prompt. onCreateOk repeats this block
            // for the cached value, so the two must change together.
            if (SetUtils.getInstance().getVipStatus().getIsvip() == 1) {
                crownImage.setVisibility(View.VISIBLE);
                vipTimeText.setText("会员：" + DateLineUtils.getDate2(SetUtils.getInstance().getVipStatus().getEndtime()) + "到期");
            } else {
                crownImage.setVisibility(View.GONE);
                vipTimeText.setText("开通会员，全场书籍免费看。");
            }
            recordText.setText("VIP记录 （" + SetUtils.getInstance().getVipStatus().getMonthcount() + "次）");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so MobclickAgent records the time spent on this page.
        MobclickAgent.onPageEnd("我的VIP");
    }

    /**
     * Every resume reloads the item list, VIP status and ticket count, so values change after
     * returning from a payment screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的VIP");
        // The loading view is shown before the list request, so the old grid stays hidden until
        // the response calls showContent.
        showLoading();
        Wf_HttpClient.request(commodityRequest);
        requestVipInfo();
        requestUserTicket();
    }

    @Override
    public void init(Intent intent) {
        super.init(intent);
        // Stored for the next successful list response, which selects the matching item.
        vipKey = intent.getStringExtra("KEY_VIP");
    }

    /**
     * Only sent when logged in, since the request needs the user's openid.
     */
    public void requestUserTicket() {
        final EventBus eventBus = EventBus.getDefault();
        if (SetUtils.getInstance().isLogin()) {
            Wf_HttpClient.request(new WL_Encrypt.GetUserTicket(SetUtils.getInstance().getlogin().getOpenid(), new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean baseData) {
                    // Both the isSucess check and the type check must pass; otherwise the cached
                    // count and the display stay unchanged.
                    if (baseData.isSucess()) {
                        if (baseData instanceof BeanUserTicket) {
                            BeanUserTicket userTicket = (BeanUserTicket) baseData;
                            SetUtils.getInstance().setMonthlyTicket(String.valueOf(userTicket.getResult().getUserticket()));
                            eventBus.post(userTicket);
                        }
                    }
                }
            }));
        }

    }

    public void requestVipInfo() {
        SetUtils prefs = SetUtils.getInstance();
        // Sent only when logged in. The result is stored in SetUtils and then posted as a
        // Bean_MonthlyVip; there is no isSucess check, so any User_Vip response replaces the
        // cached status.
        if (prefs.isLogin()) {
            Wf_HttpClient.request(new WL_Encrypt.VipStatus(new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean baseData) {
                    if (baseData instanceof ListBean.User_Vip) {
                        ListBean.User_Vip user_vip = (ListBean.User_Vip) baseData;
                        Bean_MonthlyVip bean = user_vip.getResult();
                        SetUtils.getInstance().setVipStatus(bean);
                        EventBus.getDefault().post(bean);
                    }
                }
            }));
        }
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("我的会员");
        if (AppUtils.getGuangdiantong(getActivity())) {
            GDTAction.logAction("access_my_vip");
        }
        MobclickAgent.onEvent(getActivity(), "access_my_vip");
        // This fragment is the PayHelper listener, so payment outcomes arrive at onPayOk and
        // onPayFail.
        payPresenter = new PayHelper(this, getActivity());
        regListener(R.id.personal_vip_one);
        regListener(R.id.personal_vip_two);
        regListener(R.id.personal_vip_three);
        regListener(R.id.personal_vip_weixin);
        regListener(R.id.personal_vip_alipay);
        regListener(R.id.personal_vip_button);
        regListener(R.id.personal_vip_protect_number);
        regListener(R.id.personal_vip_record_number);
        nameText = (TextView) findViewById(R.id.personal_vip_name);
        headImage = (ImageView) findViewById(R.id.personal_vip_head);
        commodityGrid = (GridView) findViewById(R.id.personal_vip_girdView);
        weixinCheck = (ImageView) findViewById(R.id.personal_vip_weixin_image);
        alipayCheck = (ImageView) findViewById(R.id.personal_vip_alipay_image);
        ticketText = (TextView) findViewById(R.id.personal_vip_protect_number);
        crownImage = (ImageView) findViewById(R.id.personal_vip_crown);
        vipTimeText = (TextView) findViewById(R.id.personal_vip_time);
        recordText = (TextView) findViewById(R.id.personal_vip_record_number);
        helpText = (TextView) findViewById(R.id.personal_vip_help);
        loadingView = (AVLoadingIndicatorView) findViewById(R.id.nomal_loading_img);
        loadingContent = findViewById(R.id.nomal_loadingcontent);
        noResultView = findViewById(R.id.zz_quanzi_noresult);
        // The no-result view gets this fragment as its click listener directly rather than through
        // regListener, and its taps reach the zz_quanzi_noresult branch of onClick.
        noResultView.setOnClickListener(this);
        noResultText = (TextView) findViewById(R.id.zz_quanzi_noresult_txt);
        vipLayout = (LinearLayout) findViewById(R.id.personal_vip_layout);
        // Header fields are filled from cached SetUtils values so the screen shows something
        // before the requests in onResume return.
        ImageLoader.getInstance().displayImage(SetUtils.getInstance().getlogin().getPic(), headImage, ImageConfig.tr_user_face);
        nameText.setText(SetUtils.getInstance().getlogin().getUsername());
        ticketText.setText("守护票 （" + SetUtils.getInstance().getMonthlyTicket() + "张）");
        if (SetUtils.getInstance().getVipStatus() != null) {
            if (SetUtils.getInstance().getVipStatus().getIsvip() == 1) {
                crownImage.setVisibility(View.VISIBLE);
                vipTimeText.setText("会员：" + DateLineUtils.getDate2(SetUtils.getInstance().getVipStatus().getEndtime()) + "到期");
            } else {
                crownImage.setVisibility(View.GONE);
                vipTimeText.setText("开通会员，全场书籍免费看。");
            }
            recordText.setText("VIP记录 （" + SetUtils.getInstance().getVipStatus().getMonthcount() + "次）");
        }
        // The adapter must exist before any load result arrives, since the commodityRequest
        // callback calls commodityAdapter.changeSelected.
        commodityAdapter = new VipShopAdapter(getActivity(), R.layout.item_vip_commodity, commodityList);
        commodityGrid.setAdapter(commodityAdapter);
    }


}
