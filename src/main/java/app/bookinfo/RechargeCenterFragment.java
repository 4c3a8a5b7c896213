/*
 * Shows a recharge screen that loads a payment configuration from the server, lists the enabled
 * amounts for the chosen channel in a two-column grid, and starts a payment through PayPresenter.
 * The same config request runs on resume, on either channel tap and on tapping the error view, and
 * its callback rebuilds itemList and restores a selection. selectedOriginal, month and point hold
 * the current choice and are shared by that callback, the item click listener, pay and the two
 * result dialogs. showPayDialog and onEvent both show a point or monthly dialog, and closing it
 * finishes the host activity.
 */
package app.bookinfo;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.banner.PayPresenter;
import app.guard.popup.ConfirmDialog;
import app.guard.popup.PointRechargeDialog;
import app.endpoints.ApiUrls;
import app.event.PayEvent;
import app.home.adapter.RechargeAdapter;
import app.res.IdRes;
import app.res.LayoutRes;
import app.util.AppUtils;
import app.util.StringUtil;
import com.prinetra.commont.bean.Bean_GMtab;
import com.prinetra.commont.bean.Bean_GiveMoney;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
import app.net.http.RequestDispatcher;
import net.http.callback.ResponseCallback;
import stats.Analytics;
import util.base.BaseFragment2;
import util.common.JsonUtil;
import util.common.NetUtils;
import util.common.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * Implements PayPresenter.PayView so the presenter, built with `this` in initViews, can show
 * messages and ask for the result dialog.
 */
public class RechargeCenterFragment extends BaseFragment2 implements PayPresenter.PayView {
    // 4: 微信, 1: 支付宝
    public int payType = 4;
    /**
     * Both lists are taken from the last parsed config, and entries with enable 0 are removed from
     * them in place before they are copied into itemList.
     */
    public List<Bean_GiveMoney> wechatList = null;
    public List<Bean_GiveMoney> alipayList = null;
    /**
     * The adapter holds this same list, so each clear or addAll shows only after
     * notifyDataSetChanged.
     */
    public List<Bean_GiveMoney> itemList = new ArrayList<>();
    public RechargeAdapter adapter;
    /**
     * Amount of the chosen item, passed to pay as the charge amount; 0 means nothing has been
     * chosen yet.
     */
    public int selectedOriginal;
    /**
     * A non-zero month marks a monthly package and picks the monthly pay call and ConfirmDialog,
     * while point is shown by PointRechargeDialog; extraValue is passed only to ConfirmDialog.
     */
    public int month, point, extraValue;
    /**
     * Read from the "KEY_RECHARGE" intent extra and handed to both result dialogs.
     */
    public String rechargeKey;
    public CheckBox alipayCheck, wechatCheck;
    public RecyclerView recyclerView;
    public AVLoadingIndicatorView loadingIndicator;
    public View loadingContent;
    public TextView noResultText;
    public View noResultView;
    public LinearLayout contentLayout;
    public TextView infoText;
    public TextView rechargeButton;

    public PayPresenter presenter;
    public ConfirmDialog monthDialog;
    public PointRechargeDialog pointDialog;

    /**
     * Replaced by a fresh parse on every successful response that carries an android config.
     */
    public Bean_GMtab payConfig;

    @Override
    public int getLayoutId() {
        return LayoutRes.tr_fm_recharge_center;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        rechargeKey = intent.getStringExtra("KEY_RECHARGE");
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle("充值中心");
        // If the host activity is not a WL_NomalActivity the cast throws, the exception is ignored
        // and the button is not shown.
        try {
            ((WL_NomalActivity) getActivity()).showRechargeButton();
        } catch (Exception e) {
        }
        // The Analytics event is sent only when AppUtils.isAvailable passes, but the Umeng event
        // is always sent.
        if (AppUtils.isAvailable(getActivity())) {
            Analytics.logEvent("access_pay");
        }
        MobclickAgent.onEvent(getActivity(), "access_pay");
        presenter = new PayPresenter(this, getActivity());
        bindClick(IdRes.recharge_center_wechat);
        bindClick(IdRes.recharge_center_alipay);
        bindClick(IdRes.recharge_center_button);
        alipayCheck = (CheckBox) findView(IdRes.recharge_center_alipay_check);
        wechatCheck = (CheckBox) findView(IdRes.recharge_center_wechat_check);
        recyclerView = (RecyclerView) findView(IdRes.recharge_center_recycler);
        infoText = (TextView) findView(IdRes.recharge_center_info);
        rechargeButton = (TextView) findView(IdRes.recharge_center_button);

        loadingIndicator = (AVLoadingIndicatorView) findView(IdRes.nomal_loading_img);
        loadingContent = findView(IdRes.nomal_loadingcontent);
        noResultView = findView(IdRes.zz_quanzi_noresult);
        // Tapping the error view reaches onClick, which hides it and reloads the config.
        noResultView.setOnClickListener(this);
        noResultText = (TextView) findView(IdRes.zz_quanzi_noresult_txt);
        contentLayout = (LinearLayout) findView(IdRes.recharge_center_layout);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is built around itemList, which is still empty here and is filled by
        // payConfigLoader.
        adapter = new RechargeAdapter(itemList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A single request object, created with the fragment and reused for every load; its callback
     * reads payType when the response is handled, not when the request was sent.
     */
    public ApiUrls.PayClientRequest payConfigLoader = new ApiUrls.PayClientRequest(new ResponseCallback() {
        @Override
        public void onResponse(Wf_BaseBean response) {
            // The spinner is hidden and the grid emptied before success is checked, so a failed
            // load leaves an empty grid behind the error view.
            hideLoading();
            itemList.clear();
            adapter.notifyDataSetChanged();
            if (response.isSucess()) {
                ListBean.GetPayClient bean = (ListBean.GetPayClient) response;
                // With no android config nothing is added: the grid stays empty and no error view
                // is shown.
                if (bean.getResult().getAndroid() != null) {
                    String androidConfig = bean.getResult().getAndroid();
                    payConfig = JsonUtil.fromJson(androidConfig, Bean_GMtab.class);
                    // Only payType 4 and 1 fill the grid; any other value leaves it empty.
                    if (payType == 4) {
                        wechatList = payConfig.getWechat();
                        for (Iterator<Bean_GiveMoney> iterator = wechatList.iterator(); iterator.hasNext(); ) {
                            Bean_GiveMoney g = iterator.next();
                            if (g.getEnable() == 0) {
                                iterator.remove();
                            }
                        }
                        infoText.setText(StringUtil.formatText(payConfig.getWechatdescription().trim().replace("阅读币", "粉瓣儿")));
                        itemList.addAll(wechatList);
                        // The default selection applies when nothing is chosen (0) or the last
                        // choice was 6. Example: originals [6, 30, 50] select index 0 and copy its
                        // original, month and point; originals [30, 50, 100] skip to the loop,
                        // which selects index 1 with selectedOriginal 50 and month 0.
                        if (!itemList.isEmpty() && (selectedOriginal == 0 || selectedOriginal == 6)) {
                            // Reached only when at least one wechat item has a non-zero enable, so
                            // the list is not empty.
                            if (itemList.get(0).getOriginal() == 6) {
                                adapter.setSelected(0);
                                selectedOriginal = itemList.get(0).getOriginal();
                                month = itemList.get(0).getMonth();
                                point = itemList.get(0).getPoint();
                            } else {
                                // 默认选中50
                                for (int i = 0; i < itemList.size(); i++) {
                                    if (itemList.get(i).getOriginal() == 50) {
                                        adapter.setSelected(i);
                                        selectedOriginal = 50;
                                        month = 0;
                                        point = itemList.get(i).getPoint();
                                    }
                                }
                            }
                        } else {
                            // Restores the previous choice by amount after a reload or channel
                            // switch. Example: selectedOriginal 30 and new originals [30, 50]
                            // select index 0 and refresh month and point from it; if 30 is absent,
                            // setSelected is not called and pay still uses the old
                            // selectedOriginal, month and point.
                            for (int i = 0; i < itemList.size(); i++) {
                                // 根据上次选中的金额匹配
                                if (selectedOriginal == itemList.get(i).getOriginal()) {
                                    adapter.setSelected(i);
                                    selectedOriginal = itemList.get(i).getOriginal();
                                    month = itemList.get(i).getMonth();
                                    point = itemList.get(i).getPoint();
                                }
                            }
                        }
                        // Called after setSelected so the grid redraws with the highlight.
                        adapter.notifyDataSetChanged();
                        // Each response installs a new listener; a tap copies that item's
                        // original, month and point so the next pay call uses them.
                        adapter.setOnItemClickListener(new RechargeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                adapter.setSelected(position);
                                selectedOriginal = itemList.get(position).getOriginal();
                                month = itemList.get(position).getMonth();
                                point = itemList.get(position).getPoint();
                            }
                        });
                    } else if (payType == 1) {
                        // The Alipay branch follows the same filter and selection rules as the
                        // WeChat branch above, with the worked examples given there.
                        alipayList = payConfig.getAlipay();
                        for (Iterator<Bean_GiveMoney> iterator = alipayList.iterator(); iterator.hasNext(); ) {
                            Bean_GiveMoney g = iterator.next();
                            if (g.getEnable() == 0) {
                                iterator.remove();
                            }
                        }
                        infoText.setText(StringUtil.formatText(payConfig.getAlipaydescription().trim().replace("阅读币", "粉瓣儿")));
                        itemList.addAll(alipayList);
                        // An empty list, with no alipay item enabled, skips the default selection.
                        if (!itemList.isEmpty() && (selectedOriginal == 0 || selectedOriginal == 6)) {
                            if (itemList.get(0).getOriginal() == 6) {
                                adapter.setSelected(0);
                                selectedOriginal = itemList.get(0).getOriginal();
                                month = itemList.get(0).getMonth();
                                point = itemList.get(0).getPoint();
                            } else {
                                for (int i = 0; i < itemList.size(); i++) {
                                    if (itemList.get(i).getOriginal() == 50) {
                                        adapter.setSelected(i);
                                        selectedOriginal = 50;
                                        month = 0;
                                        point = itemList.get(i).getPoint();
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < itemList.size(); i++) {
                                if (selectedOriginal == itemList.get(i).getOriginal()) {
                                    adapter.setSelected(i);
                                    selectedOriginal = itemList.get(i).getOriginal();
                                    month = itemList.get(i).getMonth();
                                    point = itemList.get(i).getPoint();
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        adapter.setOnItemClickListener(new RechargeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                adapter.setSelected(position);
                                selectedOriginal = itemList.get(position).getOriginal();
                                month = itemList.get(position).getMonth();
                                point = itemList.get(position).getPoint();
                            }
                        });
                    }
                }
            } else {
                // Connectivity only chooses the message; both paths show the error view, which
                // retries when tapped.
                if (!NetUtils.getInstance(getContext()).isConnected()) {
                    hideLoading();
                    showNoResult();
                    setNoResultText("网络异常，请检查网络");
                } else {
                    hideLoading();
                    showNoResult();
                    setNoResultText("加载失败，点我刷新");
                }
            }
        }
    });

    /**
     * amount is the item's original; month 0 makes a one-off purchase and any other value a
     * monthly one for that many months. The WeChat paths first check that the "com.tencent.mm"
     * package is installed and show a toast instead of calling the presenter if it is not; a
     * payType other than 1 or 4 uses the payOther calls.
     */
    public void pay(int amount, int month) {
        if (month == 0) {
            if (payType == 1) {
                presenter.payAlipay(amount);
            } else if (payType == 4) {
                if (AppUtils.isPackageInstalled(getActivity(), "com.tencent.mm")) {
                    presenter.payWechat(amount);
                } else {
                    ToastUtils.showImageToast(false, "微信未安装");
                }
            } else {
                presenter.payOther(amount);
            }
        } else {
            if (payType == 1) {
                presenter.payAlipayMonth(amount, month);
            } else if (payType == 4) {
                if (AppUtils.isPackageInstalled(getActivity(), "com.tencent.mm")) {
                    presenter.payWechatMonth(amount, month);
                } else {
                    ToastUtils.showImageToast(false, "微信未安装");
                }
            } else {
                presenter.payOtherMonth(amount, month);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // The request is dispatched before payType and the check boxes change; the callback uses
        // whatever payType holds when it runs.
        if (i == IdRes.recharge_center_wechat) {
            showLoading();
            RequestDispatcher.execute(payConfigLoader);
            payType = 4;
            alipayCheck.setChecked(false);
            wechatCheck.setChecked(true);
        } else if (i == IdRes.recharge_center_alipay) {
            showLoading();
            RequestDispatcher.execute(payConfigLoader);
            payType = 1;
            alipayCheck.setChecked(true);
            wechatCheck.setChecked(false);
        } else if (i == IdRes.recharge_center_button) {
            // Uses the current selection; before any selection, selectedOriginal 0 and month 0 are
            // passed.
            pay(selectedOriginal, month);
        } else if (v.getId() == IdRes.zz_quanzi_noresult) {
            hideNoResult();
            showLoading();
            RequestDispatcher.execute(payConfigLoader);

        }
    }

    /**
     * Mirrors showPayDialog but is triggered by a PayEvent: month 0 shows PointRechargeDialog with
     * point, otherwise ConfirmDialog with month and extraValue, and closing either finishes the
     * host activity.
     */
    public void onEvent(PayEvent event) {
        if (month == 0) {
            pointDialog = new PointRechargeDialog(getActivity(), point, rechargeKey, new PointRechargeDialog.PointDialogCloseListener() {
                @Override
                public void onClose(View view) {
                    getActivity().finish();
                    pointDialog.dismiss();
                }
            });
            pointDialog.show(Gravity.CENTER_VERTICAL);
            pointDialog.showDialog();
        } else {
            monthDialog = new ConfirmDialog(getActivity(), month, extraValue, rechargeKey, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm(View view) {
                    getActivity().finish();
                    monthDialog.dismiss();
                }
            });
            monthDialog.show(Gravity.CENTER_VERTICAL);
            monthDialog.showDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Umeng page that onResume starts under the same name.
        MobclickAgent.onPageEnd("充值中心");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The config is reloaded each time the fragment resumes, and the callback then restores
        // the previous choice by amount.
        showLoading();
        RequestDispatcher.execute(payConfigLoader);
        MobclickAgent.onPageStart("充值中心");
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showImageToast(false, msg);
    }

    @Override
    public void showPayDialog() {
        // month decides the dialog: 0 shows the point dialog, anything else the monthly confirm
        // dialog; in both, the close callback finishes the activity before dismissing the dialog.
        if (month == 0) {
            pointDialog = new PointRechargeDialog(getActivity(), point, rechargeKey, new PointRechargeDialog.PointDialogCloseListener() {
                @Override
                public void onClose(View view) {
                    getActivity().finish();
                    pointDialog.dismiss();
                }
            });
            pointDialog.show(Gravity.CENTER_VERTICAL);
            pointDialog.showDialog();
        } else {
            monthDialog = new ConfirmDialog(getActivity(), month, extraValue, rechargeKey, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm(View view) {
                    getActivity().finish();
                    monthDialog.dismiss();
                }
            });
            monthDialog.show(Gravity.CENTER_VERTICAL);
            monthDialog.showDialog();
        }
    }

    /**
     * Shows the content and the pay button but leaves noResultView as it is, so the error path
     * must call showNoResult afterwards.
     */
    public void hideLoading() {
        loadingContent.setVisibility(View.GONE);
        loadingIndicator.hide();
        contentLayout.setVisibility(View.VISIBLE);
        rechargeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the content and the pay button while a load is running, so pay cannot be pressed
     * mid-load.
     */
    public void showLoading() {
        loadingContent.setVisibility(View.VISIBLE);
        loadingIndicator.show();
        contentLayout.setVisibility(View.GONE);
        rechargeButton.setVisibility(View.GONE);
    }


    /**
     * Shows the content and the button again; onClick calls showLoading right after, which hides
     * them until the response arrives.
     */
    public void hideNoResult() {
        noResultView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        rechargeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the message under the error view; the callback calls it after showNoResult with either
     * the network or the retry text.
     */
    public void setNoResultText(String text) {
        noResultText.setText(text);
    }

    /**
     * Replaces the content and the pay button with the error view; in the callback it runs after
     * hideLoading, so the content briefly set visible is hidden again.
     */
    public void showNoResult() {
        noResultView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        rechargeButton.setVisibility(View.GONE);
    }

}
