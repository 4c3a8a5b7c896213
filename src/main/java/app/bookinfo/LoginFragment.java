/*
 * Runs a login screen with four routes: username and password, phone number plus SMS code,
 * QQ/WeChat/Sina third-party sign-in, and a device-identifier guest login. Clicks go through
 * onClick, which requires the agreement checkbox before each login route and then hands off to
 * LoginPresenter or ThirdPartyLoginManager. Third-party tokens come back through onThirdPartyLogin
 * and are turned into requests that carry the presenter. Outcomes arrive through the LoginView and
 * ThirdPartyCallback methods onLoginSuccess, onLoginError and onLoginCancel, and a success is
 * routed by jumpType before the activity finishes. The fragment also watches all four input fields
 * to recolour underlines and enable buttons, and a shared countdown field with a Handler locks the
 * code button after a code is sent.
 */
package app.bookinfo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.analytics.sdk.core.Analytics;
import app.banner.LoginPresenter;
import app.book.db.BookDao;
import app.reader.bookinfo.nav.PageNavigator;
import app.reader.dialog.AgreementDialog;
import app.reader.dialog.BindPhoneDialog;
import app.reader.dialog.ConfirmDialog;
import app.endpoints.ApiUrls;
import app.endpoints.ApiUrls2;
import app.reader.event.LoginCancelEvent;
import app.reader.event.LoginSuccessEvent;
import app.image.options.ErrorCodes;
import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringIds;
import app.reader.thirdparty.QqLoginInfo;
import app.reader.thirdparty.SinaLoginInfo;
import app.reader.thirdparty.ThirdPartyCallback;
import app.reader.thirdparty.ThirdPartyInfo;
import app.reader.thirdparty.ThirdPartyLoginManager;
import app.reader.thirdparty.WeixinLoginInfo;
import app.userprefs.UserPrefs;
import app.util.AppUtils;
import lib.core.android.base.BaseFragment2;
import util.common.DeviceId;
import util.common.IntentHelper;
import util.common.ToastUtils;
import app.net.http.RequestDispatcher;
import lib.net.http.request.callback.ResponseCallback;

/**
 * Plays three roles at once: the view attached to LoginPresenter, the ThirdPartyCallback given to
 * ThirdPartyLoginManager, and the TextWatcher registered on all four input fields.
 */
public class LoginFragment extends BaseFragment2 implements LoginPresenter.LoginView, ThirdPartyCallback, TextWatcher {

    public EditText usernameEdit; // 用户名
    public EditText passwordEdit; // 密码
    public Button loginButton; // 登陆按钮

    public EditText phoneEdit; // 手机号编辑框
    public EditText codeEdit; // 验证码编辑框
    public Button getCodeButton; // 获取验证码按钮
    public Button phoneLoginButton; // 手机登录按钮

    /**
     * Underline views under each field; onTextChanged swaps their background colour depending on
     * whether the matching field is empty.
     */
    public View phoneLine;
    public View codeLine;
    public View usernameLine;
    public View passwordLine;

    /**
     * Must be checked before onClick lets any login run or any SMS code be requested; registering,
     * forgetting the password, switching panels and closing skip this check.
     */
    public CheckBox agreeCheckBox;
    public TextView ruleText;
    /**
     * 从注册页面过来的
     */
    public boolean fromRegister = false;
    /**
     * Post-login target read from the intent; it stays -1 when the extra is absent, and
     * onLoginSuccess and onResume branch only on 3, 1, 7, 11 and 66.
     */
    public int jumpType = -1;
    /**
     * Used only when jumpType is 11; readIntentExtras overwrites this initial value, and
     * getStringExtra returns null when the extra is missing.
     */
    public String h5Url = "";
    public String jumpTitle = "";

    /**
     * Built in initView from usernameEdit and passwordEdit, so login() is called with no
     * arguments.
     */
    public LoginPresenter presenter;
    /**
     * Created with this fragment as its ThirdPartyCallback, which makes onThirdPartyLogin and
     * onLoginCancel the receiving end for QQ, WeChat and Sina.
     */
    public ThirdPartyLoginManager thirdPartyLogin;
    /**
     * Shown instead of starting WeChat login directly; only its confirm button calls loginWeixin.
     */
    public BindPhoneDialog weixinBindDialog;
    public AgreementDialog agreementDialog;

    @Override
    public int getLayoutId() {
        return LayoutRes.tr_fm_userlogin;
    }

    @Override
    public void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        // Each extra falls back to a default when absent: false for the boolean, -1 for jumpType,
        // null for the two strings.
        fromRegister = intent.getBooleanExtra("key_from_reg", false);
        jumpType = intent.getIntExtra("key_jumptype", -1);
        h5Url = intent.getStringExtra("key_h5_url");
        jumpTitle = intent.getStringExtra("key_jump_title");
    }

    @Override
    public void initView() {
        super.initView();
        // The cast and the lookup sit inside a try whose catch does nothing, so a host that is not
        // WL_NomalActivity, or a missing toolbar, simply leaves the toolbar as it is.
        try{
            ((WL_NomalActivity)getActivity()).findViewById(IdRes.nomal_toolbar).setVisibility(View.GONE);
        }catch (Exception e){}
        // The in-house analytics event is sent only when AppUtils.isAvailable passes, while the
        // Umeng event on the next step is always sent.
        if (AppUtils.isAvailable(getActivity())) {
            Analytics.onEvent("access_login");
        }
        MobclickAgent.onEvent(getActivity(), "access_login");

        // 手机号登陆相关
        phoneEdit = findView(IdRes.nomal_login_phonenum);
        codeEdit = findView(IdRes.nomal_login_verify);
        getCodeButton = findView(IdRes.nomal_login_getverify);
        agreeCheckBox = findView(IdRes.login_checkbox);
        ruleText = findView(IdRes.login_rule);
        // 用户名密码登陆相关
        usernameEdit = findView(IdRes.nomal_login_username);
        passwordEdit = findView(IdRes.nomal_login_password);

        phoneLine = findView(IdRes.pn_line);
        codeLine = findView(IdRes.vc_line);
        usernameLine = findView(IdRes.un_line);
        passwordLine = findView(IdRes.pw_line);

        loginButton = findView(IdRes.nomal_login);
        phoneLoginButton = findView(IdRes.nomal_phonelogin);

        // One watcher instance serves all four fields, and onTextChanged rechecks every field on
        // each keystroke rather than only the one that changed.
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);

        usernameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);

        // The presenter is created before attachView and before any click can reach onClick, which
        // calls it.
        presenter = new LoginPresenter(usernameEdit, passwordEdit);
        bindClick(IdRes.nomal_login);
        bindClick(IdRes.nomal_to_regpage);
        bindClick(IdRes.nomal_to_regpage1);
        bindClick(IdRes.nomal_login_qq);
        bindClick(IdRes.nomal_login_weixin);
        bindClick(IdRes.nomal_login_sina);
        bindClick(IdRes.nomal_login_imei);
        bindClick(IdRes.nomal_login_forget_pass);
        bindClick(IdRes.nomal_login_into_phone);
        bindClick(IdRes.nomal_login_into_mail);
        bindClick(IdRes.nomal_login_getverify);
        bindClick(IdRes.nomal_phonelogin);
        bindClick(IdRes.login_close);

        presenter.attachView(this);
        thirdPartyLogin = new ThirdPartyLoginManager(getActivity(), this);

        // Cancelling the WeChat bind dialog does the same panel switch as the "into phone" button,
        // hiding the mail panel and sliding the phone panel in, so the user ends up on phone
        // login.
        weixinBindDialog = new BindPhoneDialog(getActivity()) {

            @Override
            public void onConfirm() {
                thirdPartyLogin.loginWeixin();
            }

            @Override
            public void cancel() {
                getActivity().findViewById(IdRes.aa_login_mail_type).setVisibility(View.GONE);
                getActivity().findViewById(IdRes.aa_login_phone_type).setAnimation(AnimationUtils.makeInAnimation(getActivity(), true));
                getActivity().findViewById(IdRes.aa_login_phone_type).setVisibility(View.VISIBLE);
                dismiss();
            }

            @Override
            public void onExplainClick() {
                PageNavigator.openWeb(getActivity(), ApiUrls2.getGuideUrl(), "微信绑定说明");
            }
        };

        // Builds font-tag markup whose colour attribute is the integer returned by getColor,
        // appended in decimal; how setContent renders it depends on BindPhoneDialog.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("原微信站用户绑定手机号后，即可用该手机号在APP登陆")
                .append("<font color=");
        stringBuilder.append(getResources().getColor(ColorRes.main_top_navi_bg_color));
        stringBuilder.append(">")
                .append("（点击查看详情）")
                .append("</font>");
        weixinBindDialog.setContent(stringBuilder.toString());

        weixinBindDialog.setPositiveText("");

        weixinBindDialog.setNegativeText("");

        agreementDialog = new AgreementDialog(getActivity());

        //协议
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("已阅读并同意《服务协议》和《隐私政策》");
        // Opens the service agreement page, then sets the same span builder back on ruleText.
        ClickableSpan cs1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PageNavigator.openWeb(getActivity(), ApiUrls2.getServiceRuleUrl(), getString(StringIds.login_explain7));
                ruleText.setText(text);
            }
        };
        ClickableSpan cs2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PageNavigator.openWeb(getActivity(), ApiUrls2.getStrategyRuleUrl(), getString(StringIds.login_explain8));
                ruleText.setText(text);
            }
        };
        text.setSpan(cs1, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(cs2, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan color1 = new ForegroundColorSpan(Color.parseColor(""));
        ForegroundColorSpan color2 = new ForegroundColorSpan(Color.parseColor(""));
        text.setSpan(color1,6,12,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(color2,13,19,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        ruleText.setMovementMethod(LinkMovementMethod.getInstance());
        ruleText.setText(text);

        // Above Android 9 (API 28) the guest button is hidden, and onDeviceLoginClick uses
        // DeviceId.getDeviceId there instead of asking for READ_PHONE_STATE.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
            findView(IdRes.nomal_login_imei).setVisibility(View.GONE);
        }
    }

    /**
     * Asks for READ_PHONE_STATE through AndPermission. When it is granted, the fragment reads the
     * IMEI and starts a device login. When it is permanently denied, a dialog offers to open the
     * app's system settings page. An ordinary denial does nothing.
     */
    public void requestPhonePermission() {
        AndPermission.with(getActivity()).permission(Manifest.permission.READ_PHONE_STATE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The permission result can arrive after the fragment has left its
                        // activity, so both callbacks check getActivity first.
                        if (getActivity() != null) {
                            String imei = "";

                            imei = DeviceId.getImei();
                            // An empty IMEI stops here with a toast, before showLoading, so no
                            // loading indicator is left showing.
                            if (TextUtils.isEmpty(imei)) {
                                ToastUtils.showImageToast(false, "对不起，获取不到您的设备号");
                                return;
                            }
                            showLoading("");
                            presenter.loginByDevice(imei);
                        }
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                if (getActivity() != null) {
                    // hasAlwaysDeniedPermission is true only after a "don't ask again" denial,
                    // when asking again cannot show the system prompt.
                    if (AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                        dialog.setIcon(DrawableIds.ic_launcher)
                                .setTitle(StringIds.app_name)
                                .setMessage("使用游客登录，我们需要获取以下权限：\n\n读取手机信息权限")
                                .setPositiveButton("", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        // The settings intent targets this package via its
                                        // "package:" URI; NO_HISTORY and EXCLUDE_FROM_RECENTS keep
                                        // that settings screen out of the back stack and the
                                        // recents list.
                                        startActivityForResult(intent, 400);
                                    }
                                }).setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    }
                }
            }
        }).start();
    }

    // 点击了游客登录
    public void onDeviceLoginClick() {
        // On newer systems the guest login skips the permission step entirely. On Android 9 and
        // below, an explanation dialog is shown until the user confirms it once.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.P) {
            showLoading("");
            presenter.loginByDevice(DeviceId.getDeviceId());
        } else {
            // isQuanxianPhone is set only when the user confirms the dialog; dismissing it leaves
            // the flag false, so the explanation appears again on the next tap.
            if (!UserPrefs.getInstance().isQuanxianPhone()) {
                ConfirmDialog dialog = new ConfirmDialog(getActivity(), new ConfirmDialog.Listener() {
                    @Override
                    public void onConfirm(View view) {
                        UserPrefs.getInstance().setQuanxianPhone(true);
                        requestPhonePermission();
                    }

                    @Override
                    public void onDismiss(View view) {

                    }
                });
                dialog.setContent("开启电话权限","游客登录需要获取您的手机设备信息，我们需要请求获取电话权限");
                dialog.show();
            } else {
                requestPhonePermission();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Every click then hides the keyboard for all four
        // fields before the view id is matched.
        super.onClick(v);

        hideSoftInput(usernameEdit);
        hideSoftInput(passwordEdit);
        hideSoftInput(phoneEdit);
        hideSoftInput(codeEdit);
        // 用户名密码登录按钮
        if (IdRes.nomal_login == v.getId()) {
            if (!agreeCheckBox.isChecked()) {
                ToastUtils.showImageToast(false, "请先阅读并同意下方条款");
                return;
            }
            showLoading("");
            presenter.login();
        } else if (IdRes.nomal_to_regpage == v.getId() || IdRes.nomal_to_regpage1 == v.getId()) {
            // When this screen was opened from the register page it finishes instead of opening
            // another register page on top.
            if (!fromRegister) {
                PageNavigator.openRegister(getActivity(), true);
                return;
            }
            getActivity().finish();
            IntentHelper.overrideExitTransition(getActivity());
        } else if (IdRes.nomal_login_weixin == v.getId()) { // 微信登录
            if (!agreeCheckBox.isChecked()) {
                ToastUtils.showImageToast(false, "请先阅读并同意下方条款");
                return;
            }
            // The isShowing check stops repeated taps from calling show on a dialog that is
            // already open.
            if(weixinBindDialog.isShowing())
            {
                return;
            }
            weixinBindDialog.show();
        } else if (IdRes.nomal_login_qq == v.getId()) { // qq登录
            if (!agreeCheckBox.isChecked()) {
                ToastUtils.showImageToast(false, "请先阅读并同意下方条款");
                return;
            }
            // QQ login goes ahead only if the QQ app package is installed; otherwise the user gets
            // a toast and no request is made.
            if (!AppUtils.isPackageInstalled(getActivity(), "com.tencent.mobileqq")) {
                ToastUtils.showImageToast(false, "");
                return;
            }
            thirdPartyLogin.loginQq();
        } else if (IdRes.nomal_login_sina == v.getId()) { // 新浪登录
            if (!agreeCheckBox.isChecked()) {
                ToastUtils.showImageToast(false, "请先阅读并同意下方条款");
                return;
            }
            thirdPartyLogin.loginSina();
        } else if (IdRes.nomal_login_imei == v.getId()) { // 陌生人登录
            if (!agreeCheckBox.isChecked()) {
                ToastUtils.showImageToast(false, "请先阅读并同意下方条款");
                return;
            }
            onDeviceLoginClick();
        } else if (IdRes.nomal_login_forget_pass == v.getId()) {
            openPage(25);
        } else if (IdRes.nomal_login_into_phone == v.getId()) {
            // Switches to the phone panel with a slide-in animation. The next branch does the
            // reverse with a slide-out.
            findView(IdRes.aa_login_mail_type).setVisibility(View.GONE);
            findView(IdRes.aa_login_phone_type).setAnimation(AnimationUtils.makeInAnimation(getActivity(), true));
            findView(IdRes.aa_login_phone_type).setVisibility(View.VISIBLE);
        } else if (IdRes.nomal_login_into_mail == v.getId()) {
            findView(IdRes.aa_login_mail_type).setVisibility(View.VISIBLE);
            findView(IdRes.aa_login_phone_type).setAnimation(AnimationUtils.makeOutAnimation(getActivity(), false));
            findView(IdRes.aa_login_phone_type).setVisibility(View.GONE);
        } else if (IdRes.nomal_login_getverify == v.getId()) {
            if (!agreeCheckBox.isChecked()) {
                ToastUtils.showImageToast(false, "请先阅读并同意下方条款");
                return;
            }

            // The number is validated with AppUtils.isPhoneNumber before any request, so an
            // invalid number never disables the button.
            if (!AppUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                ToastUtils.showImageToast(false, "请输入正确的手机号！");
                return;
            }

            // 点击发送验证码
            getCodeButton.setEnabled(false);
            // The button is disabled before the request is sent so repeated taps cannot send
            // several codes; it is re-enabled only on failure or when the countdown ends.
            getCodeButton.setText("");
            RequestDispatcher.execute(new ApiUrls.SendPhoneVcodeRequest(phoneEdit.getText().toString(), new ResponseCallback() {

                @Override
                public void onResponse(Wf_BaseBean result) {
                    // On success the countdown starts at 60 and the first tick is posted one
                    // second later; the Handler takes it from there.
                    if (result.isSucess()) {
                        countdown = 60;
                        Message msg = countdownHandler.obtainMessage(1);
                        countdownHandler.sendMessageDelayed(msg, 1000);

                    } else {
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText("");

                        // The error text is chosen in order: a message mapped from the server's wf
                        // code in ErrorCodes, then the server's own message, then a default.
                        String message = ErrorCodes.ErrorMessages.get(result.getWf_code());
                        if (message == null) {
                            if (result.getMessage() != null) {
                                message = result.getMessage();
                            } else {
                                message = "";
                            }
                        }
                        ToastUtils.showImageToast(false, message);
                    }
                }
            }));
        } else if (IdRes.nomal_phonelogin == v.getId()) {
            if (!agreeCheckBox.isChecked()) {
                ToastUtils.showImageToast(false, "请先阅读并同意下方条款");
                return;
            }
            showLoading("");
            presenter.loginByPhone(phoneEdit.getText().toString(), codeEdit.getText().toString());
            return;
        }else if(IdRes.zz_nav_right_iv==v.getId()){
            // Like the WeChat bind dialog, the agreement dialog is shown only if it is not already
            // open.
            if(agreementDialog.isShowing())
            {
                return;
            }
            agreementDialog.show();
        }else if (IdRes.login_close == v.getId()) {
            getActivity().finish();
            IntentHelper.overrideExitTransition(getActivity());
        }

    }

    /**
     * 倒计时秒数
     */
    public int countdown;

    /**
     * 倒计时Handler
     */
    public final Handler countdownHandler = new Handler() {
        // Handles only message 1 and does so only while attached. Each tick decrements countdown,
        // shows it and reposts itself one second later. Starting from 60, the button reads 59
        // after one second and 1 after 59 seconds; at the 60th tick countdown reaches 0 and the
        // button returns to its enabled look.
        @Override
        public void handleMessage(Message msg) {
            // Once the fragment is detached, ticks are ignored and not reposted, so the chain
            // stops.
            if (msg.what == 1 && getActivity() != null) {
                countdown--;
                getCodeButton.setTextColor(getResources().getColor(ColorRes.nomal_textcolor_gray_getcode));
                getCodeButton.setBackgroundResource(DrawableIds.login_phone_code_bg);
                getCodeButton.setText("" + countdown);
                getCodeButton.setEnabled(false);
                // Reposting only while countdown is above zero means a single message is ever
                // pending. onTextChanged also checks countdown <= 0 so typing cannot re-enable the
                // button mid-countdown.
                if (countdown > 0) {
                    Message message = countdownHandler.obtainMessage(1);
                    countdownHandler.sendMessageDelayed(message, 1000);
                } else
                    // 验证码数量倒计时完，获取验证码按钮恢复默认状态
                {
                    getCodeButton.setTextColor(getResources().getColor(ColorRes.main_top_navi_bg_color));
                    getCodeButton.setBackgroundResource(DrawableIds.login_phone_code_bg_enable);
                    getCodeButton.setText("");
                    getCodeButton.setEnabled(true);
                }
            }
            super.handleMessage(msg);
        }
    };

    // 第三方登陆
    @Override
    public void onThirdPartyLogin(ThirdPartyInfo.PlatformType type, ThirdPartyInfo info) {
        // Each platform casts info to its own type and builds a request that gets the presenter,
        // not this fragment, as its handler. An unrecognised type leaves request null, so nothing
        // is sent and no loading is shown.
        ApiUrls.BaseApiRequest request = null;
        if (type == ThirdPartyInfo.PlatformType.QQ_TYPE) {
            showLoading("");
            QqLoginInfo qqInfo = (QqLoginInfo) info;
            request = new ApiUrls.QqLoginRequest(qqInfo.getOpenId(), qqInfo.getAccessToken(), presenter);
        } else if (type == ThirdPartyInfo.PlatformType.WEIXIN_TYPE) {
            showLoading("");
            WeixinLoginInfo weixinInfo = (WeixinLoginInfo) info;
            request = new ApiUrls.WeChatLoginRequest(weixinInfo.getOpenId(), weixinInfo.getAccessToken(), weixinInfo.getUnionId(), presenter);
        } else if (type == ThirdPartyInfo.PlatformType.SINA_TYPE) {
            showLoading("");
            SinaLoginInfo sinaInfo = (SinaLoginInfo) info;
            request = new ApiUrls.WeiboLoginRequest(sinaInfo.getUid(), sinaInfo.getAccessToken(), presenter);
        }

        if (request != null) {
            RequestDispatcher.execute(request);
        }
    }

    @Override
    public void onLoginSuccess() {
        // The result can arrive after the fragment has left its activity; returning early avoids
        // using a null activity below.
        if (getActivity() == null) {
            return;
        }
        BookDao.refresh();
        ToastUtils.showImageToast(true, "");
        dismissLoading();
        // Routing: 3 opens the sign-in web page, 1 calls PageNavigator.open, 7 opens page 32, 11
        // opens h5Url with jumpTitle, and 66 posts LoginSuccessEvent. -1 posts LoginCancelEvent,
        // and any other value only finishes.
        if(jumpType != -1){
            if(jumpType == 3){
                PageNavigator.openWeb(getActivity(), ApiUrls.getLoginUrl(), getContext().getString(StringIds.me_sign_in));
            }else if(jumpType == 1){
                PageNavigator.open(getActivity(), "");
            }else if(jumpType == 7){
                openPage(32);
            }else if(jumpType == 11){
                PageNavigator.openH5(getActivity(), h5Url, jumpTitle);
            }else if(jumpType == 66){
                EventBus.getDefault().post(new LoginSuccessEvent());
            }
        }else{
            EventBus.getDefault().post(new LoginCancelEvent());
        }
        getActivity().finish();
    }

    @Override
    public void onLoginError(String message) {
        // Shows the message from the failed attempt and hides the loading indicator that the login
        // call showed.
        ToastUtils.showImageToast(false, message);
        dismissLoading();
    }

    @Override
    public void onLoginCancel(ThirdPartyInfo.PlatformType type) {
        // In this file loading is shown for third-party logins only after onThirdPartyLogin
        // receives info, so a cancel from the platform arrives with nothing to dismiss.
        ToastUtils.showImageToast(false, "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so the page visit is tracked between resume and
        // pause.
        MobclickAgent.onPageEnd("");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("");
        // If the user is already logged in when the screen resumes, it routes by jumpType exactly
        // as onLoginSuccess does and finishes, without showing the login form.
        if(UserPrefs.getInstance().isLoggedIn()){
            if(jumpType != -1){
                if(jumpType == 3){
                    PageNavigator.openWeb(getActivity(), ApiUrls.getLoginUrl(), getContext().getString(StringIds.me_sign_in));
                }else if(jumpType == 1){
                    PageNavigator.open(getActivity(), "");
                }else if(jumpType == 7){
                    openPage(32);
                }else if(jumpType == 11){
                    PageNavigator.openH5(getActivity(), h5Url, jumpTitle);
                }else if(jumpType==66){
                    EventBus.getDefault().post(new LoginSuccessEvent());
                }
            }else{
                EventBus.getDefault().post(new LoginCancelEvent());
            }
            getActivity().finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each underline takes the highlight colour while its field has text and the fixed colour
        // while it is empty.
        if (phoneEdit.getText().toString().length() != 0) {
            phoneLine.setBackgroundColor(getResources().getColor(ColorRes.main_top_navi_bg_color));
        } else {
            phoneLine.setBackgroundColor(0xFFCECECE);
        }
        if (codeEdit.getText().toString().length() != 0) {
            codeLine.setBackgroundColor(getResources().getColor(ColorRes.main_top_navi_bg_color));
        } else {
            codeLine.setBackgroundColor(0xFFCECECE);
        }
        // The password login button is enabled only when both the username and the password are
        // non-empty.
        if (usernameEdit.getText().toString().length() != 0) {
            usernameLine.setBackgroundColor(getResources().getColor(ColorRes.main_top_navi_bg_color));
            if (passwordEdit.getText().toString().length() != 0) {
                loginButton.setEnabled(true);
            }else{
                loginButton.setEnabled(false);
            }
        } else {
            usernameLine.setBackgroundColor(0xFFCECECE);
            loginButton.setEnabled(false);
        }
        if (passwordEdit.getText().toString().length() != 0) {
            passwordLine.setBackgroundColor(getResources().getColor(ColorRes.main_top_navi_bg_color));
        } else {
            passwordLine.setBackgroundColor(0xFFCECECE);
        }
        // An 11-character phone number enables the code button unless a countdown is running, and
        // phone login also needs a non-empty code. Any other length disables both buttons.
        if (phoneEdit.getText().toString().length() == 11) {
            if (countdown <= 0) {
                getCodeButton.setTextColor(getResources().getColor(ColorRes.main_top_navi_bg_color));
                getCodeButton.setBackgroundResource(DrawableIds.login_phone_code_bg_enable);
                getCodeButton.setEnabled(true);
            }
            if (codeEdit.getText().toString().length() != 0) {
                phoneLoginButton.setEnabled(true);
            } else {
                phoneLoginButton.setEnabled(false);
            }
        } else {
            getCodeButton.setTextColor(0xFF808080);
            getCodeButton.setBackgroundResource(DrawableIds.login_phone_code_bg);
            getCodeButton.setEnabled(false);
            phoneLoginButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
