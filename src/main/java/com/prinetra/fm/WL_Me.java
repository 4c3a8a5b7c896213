/*
 * Drives the personal "me" tab. It shows the logged-in user's name, id, avatar, coin balance and
 * monthly-subscription state, and sends taps on its rows to recharge, record, settings, author and
 * web pages. onResume first paints everything from values cached in SetUtils. It then starts a
 * request for the coin balance and, when the globel_zhizihuan flag is set, one for the
 * subscription status. Each callback writes its result into SetUtils before posting an EventBus
 * event, and the matching onEventMainThread handler repaints from SetUtils; views are bound once
 * in onCreateOk, which must run before any refresh method.
 */
package com.prinetra.fm;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivex.plus.update.UpdateChecker;
import com.prinetra.author.AuthorCenterActivity;
import com.prinetra.author.acnet.Ac_Encrypt;
import com.prinetra.commont.ImageConfig;
import com.prinetra.commont.bean.BaoyueStatus;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.event.UserPointUpdate;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.StatisticHelper;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.set.SetUtils;
import com.prinetra.shared.ShareDialog;
import com.prinetra.utils.ProgressUtill;

import de.greenrobot.event.EventBus;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.ui.weiget.Wf_RoundImageView;
import org.elrivex.mini.utils.DateLineUtils;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.NetworkUtils;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 我的
 */
public class WL_Me extends NomalFm {
    /**
     * Views bound once in onCreateOk; refreshUserInfo and the event handlers write into them, so
     * none may be used before that call.
     */
    public TextView pointsText, usernameText, userIdText;
    public Wf_RoundImageView avatarView;
    /**
     * Shared SetUtils singleton; the login checks and cached values (points, coin name, login,
     * subscription status) used by the refresh methods are read through it.
     */
    public SetUtils userManager;
    /**
     * Both dialogs are created once per view creation and reused by the author-entry click, which
     * shows loadingDialog while it checks and messageDialog when the check fails.
     */
    public Nomal_ProgressDia loadingDialog;
    public Nomal_Dialog messageDialog;
    public ImageView vipIcon;
    public TextView baoyueDateText, baoyueStatusText;
    public View oldMemberMessageView;
    /**
     * Written by the requestUserPoints callback before it posts UserPointUpdate; the handler shows
     * the old-member row only when this is true and letterUrl is non-empty, and tapping that row
     * opens letterUrl.
     */
    public boolean isMemberLetter;
    public String letterUrl;

    /**
     * Static reference to the most recently created instance, set in onCreateOk and never cleared
     * in this class.
     */
    public static WL_Me instance;

    @Override
    public int getLayout() {
        return R.layout.aa_main_me;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        instance = this;
        // Sizes the placeholder view to the status bar height and shows it, so the header content
        // starts below the system bar.
        View statusBarView = findViewById(R.id.bookme_statusBarView);
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        statusBarView.setVisibility(View.VISIBLE);

        // 阅币
        regListener(R.id.pay);
        // 设置
        regListener(R.id.nomal_set);
        // 充值
        regListener(R.id.nomal_charge);
        // 消费
        regListener(R.id.nomal_consume);
        // 赠送
        regListener(R.id.nomal_givemoney);

        // 头像和昵称和id
        LinearLayout user_top_bg = (LinearLayout) findViewById(R.id.user_top_bg);
        // Every registered row ends up in onClick, which branches on the view id.
        regListener(R.id.nomal_author_avatar);
        regListener(R.id.nomal_about_all);
        regListener(R.id.nomal_kefu);
        regListener(R.id.user_set_clear_chache);
        regListener(R.id.nomal_update_app);
        regListener(R.id.nomal_baoyue);
        regListener(R.id.aa_author_into);
        // The author entry is only made visible when the globel_zhizihuan boolean resource is
        // true; otherwise its visibility is whatever the layout declares.
        if (getResources().getBoolean(R.bool.globel_zhizihuan)) {
            findViewById(R.id.aa_author_into).setVisibility(View.VISIBLE);
        }

        regListener(R.id.tr_user_login_name);
        regListener(R.id.nomal_baoyuelist);
        regListener(R.id.personal_safe);
        regListener(R.id.old_member_message);
        userManager = SetUtils.getInstance();
        usernameText = (TextView) findViewById(R.id.tr_user_login_name);
        userIdText = (TextView) findViewById(R.id.tr_user_id);
        avatarView = (Wf_RoundImageView) findViewById(R.id.nomal_author_avatar);
        pointsText = (TextView) findViewById(R.id.tr_user_point);
        baoyueDateText = (TextView) findViewById(R.id.me_baoyue_tv);
        baoyueStatusText = (TextView) findViewById(R.id.baoyue_status);
        vipIcon = (ImageView) findViewById(R.id.wl_user_vip);

        loadingDialog = new Nomal_ProgressDia(getActivity());
        loadingDialog.setTitle("");
        // commit is overridden with an empty body, so confirming the message dialog triggers
        // nothing beyond Nomal_Dialog's own handling.
        messageDialog = new Nomal_Dialog(getActivity()) {
            @Override
            public void commit() {
            }
        };
        messageDialog.setTitle("");
        oldMemberMessageView = findViewById(R.id.old_member_message);
    }


    /**
     * Paints the VIP icon and subscription texts from the cached SetUtils subscription status; the
     * lower half reads that status with no login check, so it expects a cached status whenever the
     * flag is on.
     */
    public void refreshBaoyueStatus() {
        if (getResources().getBoolean(R.bool.globel_zhizihuan)) {
            if (!userManager.isLogin()) {
                vipIcon.setVisibility(View.GONE);
            } else {
                vipIcon.setVisibility(View.VISIBLE);
                // vipclass 1 selects the vip_icon_month drawable, 2 selects vip_icon_year, and any
                // other value selects vip_icon_no.
                if (userManager.getBaoyueStatus().getVipinfo().getVipclass() == 1) {
                    vipIcon.setImageResource(R.drawable.vip_icon_month);
                } else if (userManager.getBaoyueStatus().getVipinfo().getVipclass() == 2) {
                    vipIcon.setImageResource(R.drawable.vip_icon_year);
                } else {
                    vipIcon.setImageResource(R.drawable.vip_icon_no);
                }
            }

            findViewById(R.id.nomal_baoyue).setVisibility(View.VISIBLE);
            // Three cases on the contract state: 9 clears the status text and shows the end date
            // only when chargeresult is also 9. Any value other than 1 clears both texts. A state
            // of 1 shows the end date only while isvip is true, so contractstate 1 with isvip
            // false leaves the date text empty.
            if (userManager.getBaoyueStatus().getAutoinfo().getContractstate() == 9) {
                baoyueStatusText.setText("");
                if (userManager.getBaoyueStatus().getAutoinfo().getChargeresult() != 9) {
                    baoyueDateText.setText("");
                } else {
                    // getDate2 formats the stored end time, and appending "" turns the result into
                    // a String for setText.
                    baoyueDateText.setText(DateLineUtils.getDate2(userManager.getBaoyueStatus().getVipinfo().getEnddatetime()) + "");
                }
            } else if (userManager.getBaoyueStatus().getAutoinfo().getContractstate() != 1) {
                baoyueDateText.setText("");
                baoyueStatusText.setText("");
            } else {
                baoyueStatusText.setText("");
                if (userManager.getBaoyueStatus().getVipinfo().isIsvip()) {
                    baoyueDateText.setText(DateLineUtils.getDate2(userManager.getBaoyueStatus().getVipinfo().getEnddatetime()) + "");
                } else {
                    baoyueDateText.setText("");
                }
            }
        } else {
            // With the flag off the subscription row is hidden and neither text is touched.
            findViewById(R.id.nomal_baoyue).setVisibility(View.GONE);
        }

    }


    /**
     * 设置包月的状态
     *
     */
    public void requestBaoyueStatus() {
        // Sent only when logged in; the callback stores the result in SetUtils before posting it,
        // so onEventMainThread(BaoyueStatus) repaints from the new cache.
        final SetUtils prefs = SetUtils.getInstance();
        final EventBus bus = EventBus.getDefault();
        if (prefs.isLogin()) {
            Wf_HttpClient.request(new WL_Encrypt.BaoyueStatus(new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean bean) {
                    // Responses of any other bean type are ignored, and isSucess is not checked
                    // for this one.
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
        // Requires a logged-in user, since the request takes the openid and token from the stored
        // login.
        final SetUtils prefs = SetUtils.getInstance();
        final EventBus bus = EventBus.getDefault();
        if (prefs.isLogin()) {
            Wf_HttpClient.request(new WL_Encrypt.RequestUserPoint(new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean bean) {
                    if (bean instanceof ListBean.UserPayUserpoint) {
                        ListBean.UserPayUserpoint userpoint = (ListBean.UserPayUserpoint) bean;
                        // Any exception while reading the result is swallowed, and the steps after
                        // the failing one are skipped, including the UserPointUpdate post.
                        try {
                            // The point value is stored as a String; pointsText later shows it
                            // with the coin name appended.
                            prefs.setUserPoint(userpoint.getResult().getUserpoint() + "");
                            isMemberLetter = userpoint.getResult().isIsmemberletter(); //老会员消息
                            letterUrl = userpoint.getResult().getLetterurl();
                            bus.post(new UserPointUpdate());
                        } catch (Exception e) {
                        }
                    }
                }
            }, prefs.getlogin().getOpenid(), prefs.getlogin().getToken()));
        }
    }

    /**
     * 更新用户信息
     */
    public void refreshUserInfo() {
        // The logged-in branch shows the account rows and fills them from the cached login; the
        // logged-out branch hides them and resets name, VIP icon and avatar, so calling this after
        // login or logout brings the page in line with SetUtils.
        if (userManager.isLogin()) {
            findViewById(R.id.tr_user_id).setVisibility(View.VISIBLE);
            findViewById(R.id.inner_user_conbi).setVisibility(View.VISIBLE);
            findViewById(R.id.nomal_charge).setVisibility(View.VISIBLE);
            findViewById(R.id.nomal_consume).setVisibility(View.VISIBLE);
            findViewById(R.id.nomal_givemoney).setVisibility(View.VISIBLE);
            findViewById(R.id.personal_safe).setVisibility(View.VISIBLE);
            // The subscription list row needs either the globel_fenbaner or the globel_zhizihuan
            // flag; with neither it stays as it was, while the logged-out branch always hides it.
            if (getContext().getResources().getBoolean(R.bool.globel_fenbaner) || getContext().getResources().getBoolean(R.bool.globel_zhizihuan)) {
                findViewById(R.id.nomal_baoyuelist).setVisibility(View.VISIBLE);
            }

            pointsText.setText(userManager.getUserPoint() + userManager.getCobinName());
            // Only the logged-in branch calls refreshBaoyueStatus; the logged-out branch hides the
            // subscription row itself instead.
            refreshBaoyueStatus();
            String userName = userManager.getlogin().getUsername();
            // Universal Image Loader loads the avatar URL into avatarView asynchronously, using
            // the tr_user_face display options.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(userManager.getlogin().getPic(), avatarView, ImageConfig.tr_user_face);
            usernameText.setText(userName);
            userIdText.setText(userManager.getlogin().getUserid() + "");

        } else {
            findViewById(R.id.tr_user_id).setVisibility(View.GONE);
            findViewById(R.id.inner_user_conbi).setVisibility(View.GONE);
            findViewById(R.id.nomal_charge).setVisibility(View.GONE);
            findViewById(R.id.nomal_consume).setVisibility(View.GONE);
            findViewById(R.id.nomal_givemoney).setVisibility(View.GONE);
            findViewById(R.id.nomal_baoyue).setVisibility(View.GONE);
            findViewById(R.id.nomal_baoyuelist).setVisibility(View.GONE);
            findViewById(R.id.personal_safe).setVisibility(View.GONE);
            usernameText.setText("");
            vipIcon.setVisibility(View.GONE);
            avatarView.setImageResource(R.drawable.ic_nomal_user_av);

        }
    }

    @Override
    public void onResume() {
        // Cached values are painted first; the points request and, when the flag is set, the
        // subscription request then refresh them through the EventBus handlers.
        super.onResume();
        refreshUserInfo();
        requestUserPoints();
        if (getResources().getBoolean(R.bool.globel_zhizihuan)) {
            requestBaoyueStatus();
        }
        // Closes a share dialog left showing; any exception here, including ShareDialog.dialog
        // being null, is caught and ignored.
        try {
            if (ShareDialog.dialog.isShowing()) {
                ProgressUtill.safeCloseDialog(ShareDialog.dialog);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs on the main thread after requestUserPoints has stored the new point value, so it reads
     * from SetUtils rather than from the event object.
     */
    public void onEventMainThread(UserPointUpdate e) {
        pointsText.setText(userManager.getUserPoint() + userManager.getCobinName());
        if (isMemberLetter && !TextUtils.isEmpty(letterUrl)) {
            oldMemberMessageView.setVisibility(View.VISIBLE);
        } else {
            oldMemberMessageView.setVisibility(View.GONE);
        }
    }

    /**
     * The event's fields are not read; refreshBaoyueStatus uses the status that
     * requestBaoyueStatus stored in SetUtils just before posting.
     */
    public void onEventMainThread(BaoyueStatus e) {
        refreshBaoyueStatus();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Avatar and name both lead to jumpActivity(3), the same target every login-gated row
        // below uses when the user is not logged in.
        if (v.getId() == R.id.nomal_author_avatar ||
                v.getId() == R.id.tr_user_login_name) {
            jumpActivity(3);
        } else if (v.getId() == R.id.pay) {
            if (userManager.isLogin()) {
                StatisticHelper.start("", "", "");
                Wf_IntentManager.openRecharge(getActivity(), "");
            } else {
                jumpActivity(3);
            }
        } else if (v.getId() == R.id.nomal_about_all) {
            StatisticHelper.start("", "", "");
            jumpActivity(16);
        } else if (v.getId() == R.id.nomal_set) {
            jumpActivity(58);
        } else if (v.getId() == R.id.user_set_clear_chache) {
            // Passes this fragment to WL_Abouts.clearCache, which does the clearing.
            WL_Abouts.clearCache(this);
        } else if (v.getId() == R.id.nomal_update_app) {
            UpdateChecker.checkForDialog(getActivity());
        } else if (v.getId() == R.id.nomal_kefu) {
            StatisticHelper.start("", "", "");
            Wf_IntentManager.openH5(getActivity(), WL_ListRequest.getKefu_url(), "");
        } else if (v.getId() == R.id.nomal_charge) {
            if (userManager.isLogin()) {
                StatisticHelper.start("", "", "");
                Wf_IntentManager.openH5(getActivity(), WL_Encrypt.getCharge_url(), "");
            } else {
                jumpActivity(3);
            }
        } else if (v.getId() == R.id.nomal_consume) {
            if (userManager.isLogin()) {
                StatisticHelper.start("", "", "");
                Wf_IntentManager.openH5(getActivity(), WL_Encrypt.getConsume_url(), "");
            } else {
                jumpActivity(3);
            }
        } else if (v.getId() == R.id.nomal_givemoney) {
            if (userManager.isLogin()) {
                StatisticHelper.start("", "", "");
                Wf_IntentManager.openH5(getActivity(), WL_Encrypt.getGive_url(), "");
            } else {
                jumpActivity(3);
            }
        } else if (v.getId() == R.id.nomal_baoyue) {//跳转包月页面
            if (SetUtils.getInstance().isLogin()) {
                jumpActivity(32);
            } else {
                jumpActivity(3);
            }
        } else if (v.getId() == R.id.aa_author_into) {
            // Author entry: a logged-out user goes to jumpActivity(3, ""). Otherwise the loading
            // dialog is shown before the network check, and both branches below close it again.
            if (!SetUtils.getInstance().isLogin()) {
                jumpActivity(3, "");
            } else {
                ProgressUtill.safeShowDialog(loadingDialog);
                if (NetworkUtils.getInstance(getActivity()).isConnectInternet()) {
                    // Online, CheckAuthor with the user's openid decides. Success opens
                    // AuthorCenterActivity and calls IntentUtils.startSubActivity; failure shows
                    // messageDialog, skipping a second show while it is already up.
                    Wf_HttpClient.request(new Ac_Encrypt.CheckAuthor(SetUtils.getInstance().getlogin().getOpenid(), new Wf_HttpLinstener() {
                        @Override
                        public void onResult(Wf_BaseBean bean) {
                            ProgressUtill.safeCloseDialog(loadingDialog);
                            if (bean.isSucess()) {
                                Intent intent = new Intent(getActivity(), AuthorCenterActivity.class);
                                startActivity(intent);
                                IntentUtils.startSubActivity(getActivity());
                            } else {
                                if (!messageDialog.isShowing()) {
                                    messageDialog.show();
                                }
                            }
                        }
                    }));

                } else {
                    ProgressUtill.safeCloseDialog(loadingDialog);
                    // Offline, the cached isAuthor flag in SetUtils takes the place of the server
                    // check, with the same two outcomes.
                    if (SetUtils.getInstance().isAuthor()) {
                        Intent intent = new Intent(getActivity(), AuthorCenterActivity.class);
                        startActivity(intent);
                        IntentUtils.startSubActivity(getActivity());
                    } else {
                        if (!messageDialog.isShowing()) {
                            messageDialog.show();
                        }
                    }
                }
            }

        } else if (R.id.nomal_baoyuelist == v.getId()) {
            // No login check here; only the logged-in branch of refreshUserInfo ever makes this
            // row visible.
            jumpActivity(68);
        } else if (v.getId() == R.id.personal_safe) {
            if (SetUtils.getInstance().isLogin()) {
                jumpActivity(69);
            } else {
                jumpActivity(3);
            }
        } else if (v.getId() == R.id.old_member_message){
            // Opens letterUrl as stored by the last points response; the row is only shown while
            // that URL is non-empty.
            Wf_IntentManager.openH5(getActivity(), letterUrl, "");
        }
    }
}
