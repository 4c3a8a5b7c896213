package app.personal.vip;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.banner.PayPresenter;
import app.bookinfo.PageNavigator;
import app.endpoints.MonthlyVipRequest;
import app.endpoints.RedPackTicketRequest;
import app.endpoints.VipPayItemListRequest;
import app.event.PayEvent;
import app.frame.base.BaseFragment2;
import util.common.DateUtils;
import util.common.NetUtils;
import util.common.ToastUtils;
import app.guard.popup.ConfirmDialog;
import app.home.adapter.CommodityAdapter;
import app.image.options.ImageOptions;
import app.net.http.RequestDispatcher;
import app.net.http.callback.ResponseCallback;
import app.res.IdRes;
import app.res.LayoutRes;
import app.userprefs.UserPrefs;
import app.util.AppUtils;
import app.util.StringUtil;

import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.Bean_MonthlyVip;
import com.prinetra.commont.bean.GetVipPayItemList_Bean;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import de.greenrobot.event.EventBus;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import support.stats.Analytics;

public class VipFragment extends BaseFragment2 implements PayPresenter.PayView {
    @Override
    public int getLayoutResId() {
        return LayoutRes.tr_fm_vip;
    }

    View noResultView;
    TextView noResultText;
    View loadingContent;
    AVLoadingIndicatorView loadingView;
    LinearLayout vipLayout;
    GridView commodityGrid;
    CommodityAdapter commodityAdapter;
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
    PayPresenter payPresenter;
    private int month;
    private int monthPoint;
    ConfirmDialog payDialog;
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
            if (AppUtils.isPackageInstalled(getActivity(), "com.tencent.mm")) {
                payPresenter.payWeixin(monthpoint, month);
            } else {
                ToastUtils.showImageToast(false, "微信未安装");
            }
        } else {
            payPresenter.payOther(monthpoint, month);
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
    public void showToast(String msg) {
        ToastUtils.showImageToast(false, msg);
    }

    @Override
    public void showPayDialog() {
        payDialog = new ConfirmDialog(getActivity(), month, "知道啦", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(View confirmBtn) {
                payDialog.closeDialog();

            }
        });
        payDialog.setButtonTextSize(16);
        payDialog.showDialog();
    }

    VipPayItemListRequest commodityRequest = new VipPayItemListRequest(new ResponseCallback() {
        @Override
        public void onResponse(Wf_BaseBean baseData) {
            showContent();
            // The list is cleared before the success check, so a failed reload leaves the grid
            // data empty behind the no-result view.
            commodityList.clear();
            if (baseData.isSucess()) {
                ListBean.GetVipPayItemList bean = (ListBean.GetVipPayItemList) baseData;
                commodityList.addAll(bean.getResult());
                helpText.setText(StringUtil.cleanText(bean.getNotice().trim()));
                // monthPoint of zero means nothing chosen yet, so the first item is selected by
                // default. Item monthpoint is divided by 100 everywhere it is stored: 3000 becomes
                // 30.
                if (monthPoint == 0) {
                    commodityAdapter.setSelectedPosition(0);
                    // Assumes a successful response has at least one item; an empty result list
                    // would throw here.
                    monthPoint = commodityList.get(0).getMonthpoint() / 100;
                    month = commodityList.get(0).getMonth();
                } else {
                    // Keeps the earlier selection across reloads by matching the stored
                    // monthPoint; if no item matches, month and monthPoint keep their old values.
                    for (int i = 0; i < commodityList.size(); i++) {
                        if (monthPoint == commodityList.get(i).getMonthpoint() / 100) {
                            commodityAdapter.setSelectedPosition(i);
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
                        if (Integer.parseInt(vipKey) == commodityList.get(i).getMonthpoint() / 100) {
                            commodityAdapter.setSelectedPosition(i);
                            monthPoint = commodityList.get(i).getMonthpoint() / 100;
                            month = commodityList.get(i).getMonth();
                        }
                    }
                }
                commodityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        commodityAdapter.setSelectedPosition(position);
                        monthPoint = commodityList.get(position).getMonthpoint() / 100;
                        month = commodityList.get(position).getMonth();
                        vipKey = "";
                    }
                });
            } else {
                if (!(NetUtils.getInstance(getContext()).isConnected())) {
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
        if (i == IdRes.personal_vip_one) {
            PageNavigator.openVipPackage(getActivity(), "ONE");

        } else if (i == IdRes.personal_vip_two) {
            PageNavigator.openVipPackage(getActivity(), "TWO");

        } else if (i == IdRes.personal_vip_three) {
            PageNavigator.openVipPackage(getActivity(), "THREE");

        } else if (i == IdRes.personal_vip_weixin) {
            payType = 4;
            alipayCheck.setVisibility(View.GONE);
            weixinCheck.setVisibility(View.VISIBLE);

        } else if (i == IdRes.personal_vip_alipay) {
            payType = 1;
            alipayCheck.setVisibility(View.VISIBLE);
            weixinCheck.setVisibility(View.GONE);

        } else if (i == IdRes.personal_vip_button) {
            if (AppUtils.isAvailable(getActivity())) {
                Analytics.logEvent("Click_vip_pay");
            }
            MobclickAgent.onEvent(getActivity(), "Click_vip_pay");
            // Blocks payment until the item list has loaded and set a selection.
            if (monthPoint == 0) {
                ToastUtils.showImageToast(false, "获取信息错误");
                return;
            }
            startPay(monthPoint, month);

        } else if (i == IdRes.personal_vip_protect_number) {
            openPage(55);

        } else if (i == IdRes.personal_vip_record_number) {
            PageNavigator.openRecord(getActivity(), "VIP");

        } else if (v.getId() == IdRes.zz_quanzi_noresult) {
            hideNoResult();
            showLoading();
            RequestDispatcher.execute(commodityRequest);
        }
    }

    /**
     * Shows the same confirmation dialog as showPayDialog, using the month of the current
     * selection.
     */
    public void onEvent(PayEvent event) {
        payDialog = new ConfirmDialog(getActivity(), month, "知道啦", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(View confirmBtn) {
                payDialog.closeDialog();

            }
        });
        payDialog.setButtonTextSize(16);
        payDialog.showDialog();
    }

    /**
     * The ticket count is read from UserPrefs, which requestUserTicket updates before posting this
     * event.
     */
    public void onEventMainThread(BeanUserTicket bean) {
        ticketText.setText("守护票 （" + UserPrefs.getInstance().getMonthlyTicket() + "张）");
    }

    /**
     * Status comes from UserPrefs, set by requestVipInfo just before the post; nothing changes
     * while it is null.
     */
    public void onEventMainThread(Bean_MonthlyVip monthlyticket) {
        if (UserPrefs.getInstance().getVipStatus() != null) {
            if (UserPrefs.getInstance().getVipStatus().getIsvip() == 1) {
                crownImage.setVisibility(View.VISIBLE);
                vipTimeText.setText("会员：" + DateUtils.formatDate(UserPrefs.getInstance().getVipStatus().getEndtime()) + "到期");
            } else {
                crownImage.setVisibility(View.GONE);
                vipTimeText.setText("开通会员，全场书籍免费看。");
            }
            recordText.setText("VIP记录 （" + UserPrefs.getInstance().getVipStatus().getMonthcount() + "次）");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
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
        showLoading();
        RequestDispatcher.execute(commodityRequest);
        requestVipInfo();
        requestUserTicket();
    }

    @Override
    public void onReceiveIntent(Intent intent) {
        super.onReceiveIntent(intent);
        // Stored for the next successful list response, which selects the matching item.
        vipKey = intent.getStringExtra("KEY_VIP");
    }

    /**
     * Only sent when logged in, since the request needs the user's openid.
     */
    public void requestUserTicket() {
        final EventBus eventBus = EventBus.getDefault();
        if (UserPrefs.getInstance().isLoggedIn()) {
            RequestDispatcher.execute(new RedPackTicketRequest(UserPrefs.getInstance().getUser().getOpenid(), new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean baseData) {
                    if (baseData.isSucess()) {
                        if (baseData instanceof BeanUserTicket) {
                            BeanUserTicket userTicket = (BeanUserTicket) baseData;
                            UserPrefs.getInstance().setMonthlyTicket(String.valueOf(userTicket.getResult().getUserticket()));
                            eventBus.post(userTicket);
                        }
                    }
                }
            }));
        }

    }

    public void requestVipInfo() {
        UserPrefs prefs = UserPrefs.getInstance();
        if (prefs.isLoggedIn()) {
            RequestDispatcher.execute(new MonthlyVipRequest(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean baseData) {
                    if (baseData instanceof ListBean.User_Vip) {
                        ListBean.User_Vip user_vip = (ListBean.User_Vip) baseData;
                        Bean_MonthlyVip bean = user_vip.getResult();
                        UserPrefs.getInstance().setVipStatus(bean);
                        EventBus.getDefault().post(bean);
                    }
                }
            }));
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我的会员");
        if (AppUtils.isAvailable(getActivity())) {
            Analytics.logEvent("access_my_vip");
        }
        MobclickAgent.onEvent(getActivity(), "access_my_vip");
        payPresenter = new PayPresenter(this, getActivity());
        bindClick(IdRes.personal_vip_one);
        bindClick(IdRes.personal_vip_two);
        bindClick(IdRes.personal_vip_three);
        bindClick(IdRes.personal_vip_weixin);
        bindClick(IdRes.personal_vip_alipay);
        bindClick(IdRes.personal_vip_button);
        bindClick(IdRes.personal_vip_protect_number);
        bindClick(IdRes.personal_vip_record_number);
        nameText = (TextView) findView(IdRes.personal_vip_name);
        headImage = (ImageView) findView(IdRes.personal_vip_head);
        commodityGrid = (GridView) findView(IdRes.personal_vip_girdView);
        weixinCheck = (ImageView) findView(IdRes.personal_vip_weixin_image);
        alipayCheck = (ImageView) findView(IdRes.personal_vip_alipay_image);
        ticketText = (TextView) findView(IdRes.personal_vip_protect_number);
        crownImage = (ImageView) findView(IdRes.personal_vip_crown);
        vipTimeText = (TextView) findView(IdRes.personal_vip_time);
        recordText = (TextView) findView(IdRes.personal_vip_record_number);
        helpText = (TextView) findView(IdRes.personal_vip_help);
        loadingView = (AVLoadingIndicatorView) findView(IdRes.nomal_loading_img);
        loadingContent = findView(IdRes.nomal_loadingcontent);
        noResultView = findView(IdRes.zz_quanzi_noresult);
        noResultView.setOnClickListener(this);
        noResultText = (TextView) findView(IdRes.zz_quanzi_noresult_txt);
        vipLayout = (LinearLayout) findView(IdRes.personal_vip_layout);
        // Header fields are filled from cached UserPrefs values so the screen shows something
        // before the requests in onResume return.
        ImageLoader.getInstance().displayImage(UserPrefs.getInstance().getUser().getPic(), headImage, ImageOptions.avatarOptions);
        nameText.setText(UserPrefs.getInstance().getUser().getUsername());
        ticketText.setText("守护票 （" + UserPrefs.getInstance().getMonthlyTicket() + "张）");
        if (UserPrefs.getInstance().getVipStatus() != null) {
            if (UserPrefs.getInstance().getVipStatus().getIsvip() == 1) {
                crownImage.setVisibility(View.VISIBLE);
                vipTimeText.setText("会员：" + DateUtils.formatDate(UserPrefs.getInstance().getVipStatus().getEndtime()) + "到期");
            } else {
                crownImage.setVisibility(View.GONE);
                vipTimeText.setText("开通会员，全场书籍免费看。");
            }
            recordText.setText("VIP记录 （" + UserPrefs.getInstance().getVipStatus().getMonthcount() + "次）");
        }
        commodityAdapter = new CommodityAdapter(getActivity(), LayoutRes.item_vip_commodity, commodityList);
        commodityGrid.setAdapter(commodityAdapter);
    }


}
