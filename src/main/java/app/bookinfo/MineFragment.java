package app.bookinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.authorbooks.request.AuthorCheckRequest;
import app.banner.ClickTracker;
import app.reader.bookinfo.nav.PageNavigator;
import app.reader.common.DialogHolder;
import app.image.options.ImageOptions;
import app.reader.dialog.LoadingDialog;
import app.reader.dialog.MessageDialog;
import app.endpoints.ApiUrls;
import app.reader.endpoints.ServiceUrls;
import app.endpoints.UserPointRequest;
import app.endpoints.VipPayClientItemListRequest;
import app.reader.event.UserRefreshEvent;
import app.res.ConfigIds;
import app.res.DrawableIds;
import app.res.IdRes;
import app.res.LayoutRes;
import app.userprefs.UserPrefs;
import app.util.DialogUtils;
import lib.core.android.ui.BaseFragment;
import util.common.DateUtils;
import util.common.IntentHelper;
import util.common.NetUtils;
import app.net.http.RequestDispatcher;
import lib.frame.net.http.callback.ResponseCallback;

import com.prinetra.author.AuthorCenterActivity;
import com.prinetra.commont.bean.BaoyueStatus;
import com.prinetra.commont.bean.ListBean;

import de.greenrobot.event.EventBus;

import org.elrivex.mini.ui.weiget.Wf_RoundImageView;
import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
    public TextView pointsText, usernameText, userIdText;
    public Wf_RoundImageView avatarView;
    public UserPrefs userManager;
    public LoadingDialog loadingDialog;
    public MessageDialog messageDialog;
    public ImageView vipIcon;
    public TextView baoyueDateText, baoyueStatusText;
    public View oldMemberMessageView;
    public boolean isMemberLetter;
    public String letterUrl;

    public static MineFragment instance;

    @Override
    public int getLayoutId() {
        return LayoutRes.aa_main_me;
    }

    @Override
    public void initView() {
        super.initView();
        instance = this;
        View statusBarView = findView(IdRes.bookme_statusBarView);
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        statusBarView.setVisibility(View.VISIBLE);

        // 阅币
        bindClick(IdRes.pay);
        // 设置
        bindClick(IdRes.nomal_set);
        // 充值
        bindClick(IdRes.nomal_charge);
        // 消费
        bindClick(IdRes.nomal_consume);
        // 赠送
        bindClick(IdRes.nomal_givemoney);

        // 头像和昵称和id
        LinearLayout user_top_bg = (LinearLayout) findView(IdRes.user_top_bg);
        bindClick(IdRes.nomal_author_avatar);
        bindClick(IdRes.nomal_about_all);
        bindClick(IdRes.nomal_kefu);
        bindClick(IdRes.user_set_clear_chache);
        bindClick(IdRes.nomal_update_app);
        bindClick(IdRes.nomal_baoyue);
        bindClick(IdRes.aa_author_into);
        if (getResources().getBoolean(ConfigIds.globel_zhizihuan)) {
            findView(IdRes.aa_author_into).setVisibility(View.VISIBLE);
        }

        bindClick(IdRes.tr_user_login_name);
        bindClick(IdRes.nomal_baoyuelist);
        bindClick(IdRes.personal_safe);
        bindClick(IdRes.old_member_message);
        userManager = UserPrefs.getInstance();
        usernameText = (TextView) findView(IdRes.tr_user_login_name);
        userIdText = (TextView) findView(IdRes.tr_user_id);
        avatarView = (Wf_RoundImageView) findView(IdRes.nomal_author_avatar);
        pointsText = (TextView) findView(IdRes.tr_user_point);
        baoyueDateText = (TextView) findView(IdRes.me_baoyue_tv);
        baoyueStatusText = (TextView) findView(IdRes.baoyue_status);
        vipIcon = (ImageView) findView(IdRes.wl_user_vip);

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("");
        messageDialog = new MessageDialog(getActivity(), "",
                "");
        oldMemberMessageView = findView(IdRes.old_member_message);
    }


    public void refreshBaoyueStatus() {
        if (getResources().getBoolean(ConfigIds.globel_zhizihuan)) {
            if (!userManager.isLoggedIn()) {
                vipIcon.setVisibility(View.GONE);
            } else {
                vipIcon.setVisibility(View.VISIBLE);
                if (userManager.getBaoyueStatus().getVipinfo().getVipclass() == 1) {
                    vipIcon.setImageResource(DrawableIds.vip_icon_month);
                } else if (userManager.getBaoyueStatus().getVipinfo().getVipclass() == 2) {
                    vipIcon.setImageResource(DrawableIds.vip_icon_year);
                } else {
                    vipIcon.setImageResource(DrawableIds.vip_icon_no);
                }
            }

            findView(IdRes.nomal_baoyue).setVisibility(View.VISIBLE);
            if (userManager.getBaoyueStatus().getAutoinfo().getContractstate() == 9) {
                baoyueStatusText.setText("");
                if (userManager.getBaoyueStatus().getAutoinfo().getChargeresult() != 9) {
                    baoyueDateText.setText("");
                } else {
                    baoyueDateText.setText(DateUtils.formatDate(userManager.getBaoyueStatus().getVipinfo().getEnddatetime()) + "");
                }
            } else if (userManager.getBaoyueStatus().getAutoinfo().getContractstate() != 1) {
                baoyueDateText.setText("");
                baoyueStatusText.setText("");
            } else {
                baoyueStatusText.setText("");
                if (userManager.getBaoyueStatus().getVipinfo().isIsvip()) {
                    baoyueDateText.setText(DateUtils.formatDate(userManager.getBaoyueStatus().getVipinfo().getEnddatetime()) + "");
                } else {
                    baoyueDateText.setText("");
                }
            }
        } else {
            findView(IdRes.nomal_baoyue).setVisibility(View.GONE);
        }

    }


    /**
     * 设置包月的状态
     *
     */
    public void requestBaoyueStatus() {
        final UserPrefs prefs = UserPrefs.getInstance();
        final EventBus bus = EventBus.getDefault();
        if (prefs.isLoggedIn()) {
            RequestDispatcher.execute(new VipPayClientItemListRequest(new ResponseCallback() {
                @Override
                public void onResult(Wf_BaseBean bean) {
                    if (bean instanceof ListBean.User_Baoyue) {
                        ListBean.User_Baoyue value = (ListBean.User_Baoyue) bean;
                        BaoyueStatus user = value.getResult();
                        prefs.setBaoyueStatus(user);
                        bus.post(user);
                    }
                }
            }));
        }
    }

    public void requestUserPoints() {
        final UserPrefs prefs = UserPrefs.getInstance();
        final EventBus bus = EventBus.getDefault();
        if (prefs.isLoggedIn()) {
            RequestDispatcher.execute(new UserPointRequest(new ResponseCallback() {
                @Override
                public void onResult(Wf_BaseBean bean) {
                    if (bean instanceof ListBean.UserPayUserpoint) {
                        ListBean.UserPayUserpoint userpoint = (ListBean.UserPayUserpoint) bean;
                        try {
                            prefs.setUserPoint(userpoint.getResult().getUserpoint() + "");
                            isMemberLetter = userpoint.getResult().isIsmemberletter(); //老会员消息
                            letterUrl = userpoint.getResult().getLetterurl();
                            bus.post(new UserRefreshEvent());
                        } catch (Exception e) {
                        }
                    }
                }
            }, prefs.getUser().getOpenid(), prefs.getUser().getToken()));
        }
    }

    /**
     * 更新用户信息
     */
    public void refreshUserInfo() {
        if (userManager.isLoggedIn()) {
            findView(IdRes.tr_user_id).setVisibility(View.VISIBLE);
            findView(IdRes.inner_user_conbi).setVisibility(View.VISIBLE);
            findView(IdRes.nomal_charge).setVisibility(View.VISIBLE);
            findView(IdRes.nomal_consume).setVisibility(View.VISIBLE);
            findView(IdRes.nomal_givemoney).setVisibility(View.VISIBLE);
            findView(IdRes.personal_safe).setVisibility(View.VISIBLE);
            if (getContext().getResources().getBoolean(ConfigIds.globel_fenbaner) || getContext().getResources().getBoolean(ConfigIds.globel_zhizihuan)) {
                findView(IdRes.nomal_baoyuelist).setVisibility(View.VISIBLE);
            }

            pointsText.setText(userManager.getUserPoint() + userManager.getCoinName());
            refreshBaoyueStatus();
            String userName = userManager.getUser().getUsername();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(userManager.getUser().getPic(), avatarView, ImageOptions.avatarOptions);
            usernameText.setText(userName);
            userIdText.setText(userManager.getUser().getUserid() + "");

        } else {
            findView(IdRes.tr_user_id).setVisibility(View.GONE);
            findView(IdRes.inner_user_conbi).setVisibility(View.GONE);
            findView(IdRes.nomal_charge).setVisibility(View.GONE);
            findView(IdRes.nomal_consume).setVisibility(View.GONE);
            findView(IdRes.nomal_givemoney).setVisibility(View.GONE);
            findView(IdRes.nomal_baoyue).setVisibility(View.GONE);
            findView(IdRes.nomal_baoyuelist).setVisibility(View.GONE);
            findView(IdRes.personal_safe).setVisibility(View.GONE);
            usernameText.setText("");
            vipIcon.setVisibility(View.GONE);
            avatarView.setImageResource(DrawableIds.ic_nomal_user_av);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        requestUserPoints();
        if (getResources().getBoolean(ConfigIds.globel_zhizihuan)) {
            requestBaoyueStatus();
        }
        try {
            if (DialogHolder.dialog.isShowing()) {
                DialogUtils.dismiss(DialogHolder.dialog);
            }
        } catch (Exception e) {

        }
    }

    public void onEventMainThread(UserRefreshEvent e) {
        pointsText.setText(userManager.getUserPoint() + userManager.getCoinName());
        if (isMemberLetter && !TextUtils.isEmpty(letterUrl)) {
            oldMemberMessageView.setVisibility(View.VISIBLE);
        } else {
            oldMemberMessageView.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(BaoyueStatus e) {
        refreshBaoyueStatus();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == IdRes.nomal_author_avatar ||
                v.getId() == IdRes.tr_user_login_name) {
            openPage(3);
        } else if (v.getId() == IdRes.pay) {
            if (userManager.isLoggedIn()) {
                ClickTracker.track("", "", "");
                PageNavigator.openRecharge(getActivity(), "");
            } else {
                openPage(3);
            }
        } else if (v.getId() == IdRes.nomal_about_all) {
            ClickTracker.track("", "", "");
            openPage(16);
        } else if (v.getId() == IdRes.nomal_kefu) {
            ClickTracker.track("", "", "");
            PageNavigator.openWeb(getActivity(), ServiceUrls.getServiceUrl(), "");
        } else if (v.getId() == IdRes.nomal_charge) {
            if (userManager.isLoggedIn()) {
                ClickTracker.track("", "", "");
                PageNavigator.openWeb(getActivity(), ApiUrls.getChargeUrl(), "");
            } else {
                openPage(3);
            }
        } else if (v.getId() == IdRes.nomal_consume) {
            if (userManager.isLoggedIn()) {
                ClickTracker.track("", "", "");
                PageNavigator.openWeb(getActivity(), ApiUrls.getConsumeUrl(), "");
            } else {
                openPage(3);
            }
        } else if (v.getId() == IdRes.nomal_givemoney) {
            if (userManager.isLoggedIn()) {
                ClickTracker.track("", "", "");
                PageNavigator.openWeb(getActivity(), ApiUrls.getGiveUrl(), "");
            } else {
                openPage(3);
            }
        } else if (v.getId() == IdRes.nomal_baoyue) {//跳转包月页面
            if (UserPrefs.getInstance().isLoggedIn()) {
                openPage(32);
            } else {
                openPage(3);
            }
        } else if (v.getId() == IdRes.aa_author_into) {
            if (!UserPrefs.getInstance().isLoggedIn()) {
                openPageWithTitle(3, "");
            } else {
                DialogUtils.show(loadingDialog);
                if (NetUtils.get(getActivity()).isConnected()) {
                    RequestDispatcher.execute(new AuthorCheckRequest(UserPrefs.getInstance().getUser().getOpenid(), new ResponseCallback() {
                        @Override
                        public void onResult(Wf_BaseBean bean) {
                            DialogUtils.dismiss(loadingDialog);
                            if (bean.isSucess()) {
                                Intent intent = new Intent(getActivity(), AuthorCenterActivity.class);
                                startActivity(intent);
                                IntentHelper.animateOpen(getActivity());
                            } else {
                                if (!messageDialog.isShowing()) {
                                    messageDialog.show();
                                }
                            }
                        }
                    }));

                } else {
                    DialogUtils.dismiss(loadingDialog);
                    if (UserPrefs.getInstance().isAuthor()) {
                        Intent intent = new Intent(getActivity(), AuthorCenterActivity.class);
                        startActivity(intent);
                        IntentHelper.animateOpen(getActivity());
                    } else {
                        if (!messageDialog.isShowing()) {
                            messageDialog.show();
                        }
                    }
                }
            }

        } else if (IdRes.nomal_baoyuelist == v.getId()) {
            openPage(68);
        } else if (v.getId() == IdRes.personal_safe) {
            if (UserPrefs.getInstance().isLoggedIn()) {
                openPage(69);
            } else {
                openPage(3);
            }
        } else if (v.getId() == IdRes.old_member_message){
            PageNavigator.openWeb(getActivity(), letterUrl, "");
        }
    }
}
