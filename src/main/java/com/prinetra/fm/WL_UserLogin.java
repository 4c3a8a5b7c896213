/*
 * Drives a login screen that offers password, phone number with SMS code, third-party account and
 * device-ID guest login, each gated on an agreement checkbox. onCreateOk binds the views,
 * registers click targets and builds the dialogs and the linked agreement text. onClick routes
 * each button, and every login path ends in a LoginHelper call or a WL_Encrypt request that is
 * handed mLoginHelper. Results return through onLoginOk or onLoginFail, where the jump code read
 * in init picks the follow-up screen or event before the activity finishes. The text watcher
 * recolours the input underlines and enables buttons, while the handler runs the resend countdown
 * kept in recLen.
 */
package com.prinetra.fm;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.qq.gdt.action.GDTAction;
import com.prinetra.commont.ErrorCode;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.dia.PermissionDialog;
import com.prinetra.dia.SynLoginDialog;
import com.prinetra.event.Login_Success;
import com.prinetra.event.Reward;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.LoginHelper;
import com.prinetra.login.AccountDto;
import com.prinetra.login.LoginListener;
import com.prinetra.login.SupportAccounts;
import com.prinetra.login.UserQQDto;
import com.prinetra.login.UserSinaDto;
import com.prinetra.login.UserWeixinDto;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.reader.db.BookDb;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.DeviceUtils;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * Serves as its own click handler, the text watcher for all four inputs, the LoginHelper listener
 * and the SupportAccounts callback, so every event on this screen lands in a method of this class.
 */
public class WL_UserLogin extends NomalFm implements LoginHelper.onLoginListener, LoginListener, TextWatcher {

    @Override
    public int getLayout() {
        return R.layout.tr_fm_userlogin;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        // The cast fails when the host activity is not a WL_NomalActivity, and the lookup can fail
        // if it has no toolbar; either exception is swallowed so the rest of setup still runs.
        try {
            WL_NomalActivity activity = (WL_NomalActivity) getActivity();
            activity.findViewById(R.id.nomal_toolbar).setVisibility(View.GONE);
        } catch (Exception e) {

        }
        // The GDT action is logged only when the AppUtils flag is on, while the analytics event
        // below is recorded on every visit.
        if (AppUtils.getGuangdiantong(getActivity())) {
            GDTAction.logAction("access_login");//用户登录
        }
        MobclickAgent.onEvent(getActivity(), "access_login");
        phonenum = (EditText) findViewById(R.id.nomal_login_phonenum);
        verifyCode = (EditText) findViewById(R.id.nomal_login_verify);
        verifyButton = (Button) findViewById(R.id.nomal_login_getverify);
        checkBox = (CheckBox) findViewById(R.id.login_checkbox);
        ruleTv = (TextView) findViewById(R.id.login_rule);
        userName = (EditText) findViewById(R.id.nomal_login_username);
        passWord = (EditText) findViewById(R.id.nomal_login_password);
        pnLine = findViewById(R.id.pn_line);
        vcLine = findViewById(R.id.vc_line);
        unLine = findViewById(R.id.un_line);
        pwLine = findViewById(R.id.pw_line);
        pwLogin = (Button) findViewById(R.id.nomal_login);
        vcLogin = (Button) findViewById(R.id.nomal_phonelogin);
        // One watcher on all four inputs means onTextChanged recomputes every underline and button
        // state whenever any of them changes.
        phonenum.addTextChangedListener(this);
        verifyCode.addTextChangedListener(this);
        userName.addTextChangedListener(this);
        passWord.addTextChangedListener(this);
        // The helper holds the username and password fields and reads them itself when login() is
        // called from onClick.
        mLoginHelper = new LoginHelper(userName, passWord);
        // Each registered id is routed to onClick below; an id left off this list never reaches
        // its branch there.
        regListener(R.id.nomal_login);
        regListener(R.id.nomal_to_regpage);
        regListener(R.id.nomal_to_regpage1);
        regListener(R.id.nomal_login_qq);
        regListener(R.id.nomal_login_weixin);
        regListener(R.id.nomal_login_sina);
        regListener(R.id.nomal_login_imei);
        regListener(R.id.nomal_login_forget_pass);
        regListener(R.id.nomal_login_into_phone);
        regListener(R.id.nomal_login_into_mail);
        regListener(R.id.nomal_login_getverify);
        regListener(R.id.nomal_phonelogin);
        regListener(R.id.login_close);
        // Registers this fragment with the helper as its onLoginListener.
        mLoginHelper.setOnLoginListener(this);
        // SupportAccounts gets this fragment as its LoginListener, so authorised third-party
        // accounts come back through loginInfo or errorLogin.
        mAccounts = new SupportAccounts(getActivity(), this);
        // WeChat login goes through this dialog first: commit continues with the WeChat
        // authorisation, cancel switches to the phone-login panel, and tapping the content opens
        // the binding guide page.
        bandingDialog = new Nomal_Dialog(getActivity()) {
            @Override
            public void commit() {
                mAccounts.login_weixin();
            }

            @Override
            public void cancel() {
                // Mirrors the nomal_login_into_phone branch in onClick: hide the mail panel, then
                // slide the phone panel in.
                WL_UserLogin.this.getActivity().findViewById(R.id.aa_login_mail_type).setVisibility(View.GONE);
                WL_UserLogin.this.getActivity().findViewById(R.id.aa_login_phone_type).setAnimation(AnimationUtils.makeInAnimation(WL_UserLogin.this.getActivity(), true));
                WL_UserLogin.this.getActivity().findViewById(R.id.aa_login_phone_type).setVisibility(View.VISIBLE);
                dismiss();
            }

            @Override
            public void onClicContent() {
                Wf_IntentManager.openH5(WL_UserLogin.this.getActivity(), WL_ListRequest.getWxguide_url(), "微信绑定说明");
            }
        };
        // The title is HTML, with the colour resource's int value inserted into the font tag.
        bandingDialog.setH5Title("原微信站用户绑定手机号后，即可用该手机号在APP登陆<font color=" + getResources().getColor(R.color.main_top_navi_bg_color) + ">（点击查看详情）</font>");
        bandingDialog.setCommitText("继续登录");
        bandingDialog.setCancelText("手机登录");
        // Shown only from the zz_nav_right_iv branch of onClick.
        loginDialog = new SynLoginDialog(getActivity());
        SpannableStringBuilder style = new SpannableStringBuilder();
        String aaa = "已阅读并同意《服务协议》和《隐私政策》";
        style.append(aaa);
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Wf_IntentManager.openH5(getActivity(), WL_ListRequest.getFuwu_url(), getString(R.string.login_explain7));
                ruleTv.setText(style);
            }

        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Wf_IntentManager.openH5(getActivity(), WL_ListRequest.getYinsi_url(), getString(R.string.login_explain8));
                ruleTv.setText(style);
            }

        };
        // Each span covers the last six characters of a prefix. The first prefix is 12 characters
        // (6 before the bracket plus the 6-character bracketed title), giving range 6 to 12. The
        // full text is 19 characters, giving range 13 to 19, so only the two bracketed titles
        // become clickable.
        style.setSpan(span1, "已阅读并同意《服务协议》".length() - 6, "已阅读并同意《服务协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span2, "已阅读并同意《服务协议》和《隐私政策》".length() - 6, "已阅读并同意《服务协议》和《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span11 = new ForegroundColorSpan(Color.parseColor("#000000"));
        ForegroundColorSpan span21 = new ForegroundColorSpan(Color.parseColor("#000000"));
        // The colour spans reuse the same two ranges so that only the linked titles are
        // recoloured.
        style.setSpan(span11, "已阅读并同意《服务协议》".length() - 6, "已阅读并同意《服务协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span21, "已阅读并同意《服务协议》和《隐私政策》".length() - 6, "已阅读并同意《服务协议》和《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //      控件添加事件，记得这个方法
        ruleTv.setMovementMethod(LinkMovementMethod.getInstance());
        // The movement method set just above is needed for the ClickableSpans to receive taps.
        ruleTv.setText(style);
        // Above API level P the guest-login button is hidden, although startLoginImei still keeps
        // a branch for those versions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            findViewById(R.id.nomal_login_imei).setVisibility(View.GONE);
        }
    }

    SynLoginDialog loginDialog;

    Nomal_Dialog bandingDialog;
    /**
     * 第三方登陆
     */
    SupportAccounts mAccounts;
    EditText phonenum, verifyCode, userName, passWord;
    LoginHelper mLoginHelper;
    Button verifyButton;

    /**
     * Set from the launching intent in init; when true, the register buttons close this screen
     * instead of opening the registration page.
     */
    boolean isReg = false;

    CheckBox checkBox;
    TextView ruleTv;
    /**
     * Follow-up action after a successful login, from init; -1 means post Login_Success and just
     * finish.
     */
    int jump = -1;
    /**
     * Target page and title used only when jump is 11; init overwrites these defaults, and
     * getStringExtra gives null when an extra is absent.
     */
    String url = "", name = "";
    Button pwLogin, vcLogin, saoButton;
    View pnLine, vcLine, unLine, pwLine;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The soft keyboard is hidden for all four inputs before any branch runs, whichever button
        // was tapped.
        hideInput(userName);
        hideInput(passWord);
        hideInput(phonenum);
        hideInput(verifyCode);
        if (R.id.nomal_login == v.getId()) {
            // Every login branch and the code request repeat this agreement check and show the
            // same toast when the box is unchecked.
            if (!checkBox.isChecked()) {
                ToastUtil.showImageToast(false, "请先阅读并同意下方条款");
            } else {
                showMessage("正在登录");
                mLoginHelper.login();
            }

        } else if (R.id.nomal_to_regpage == v.getId() || R.id.nomal_to_regpage1 == v.getId()) {
            // Coming from registration, this screen closes and returns there rather than stacking
            // another registration page.
            if (isReg) {
                getActivity().finish();
                IntentUtils.endSubActivity(getActivity());
            } else {
                Wf_IntentManager.openUserReg(getActivity(), true);
            }
        } else if (R.id.nomal_login_weixin == v.getId()) {
            if (!checkBox.isChecked()) {
                ToastUtil.showImageToast(false, "请先阅读并同意下方条款");
            } else {
                // The isShowing check keeps a second tap from showing the dialog again.
                if (!bandingDialog.isShowing()) {
                    bandingDialog.show();
                }
            }
        } else if (R.id.nomal_login_qq == v.getId()) {
            if (!checkBox.isChecked()) {
                ToastUtil.showImageToast(false, "请先阅读并同意下方条款");
            } else {
                // QQ login is attempted only when that client's package is installed; otherwise a
                // toast is shown and nothing else runs.
                if (AppUtils.isInstallApp(getActivity(), "com.tencent.mobileqq")) {
                    mAccounts.login_qq();
                } else {
                    ToastUtil.showImageToast(false, "未安装QQ客户端");
                }
            }
        } else if (R.id.nomal_login_sina == v.getId()) {
            if (!checkBox.isChecked()) {
                ToastUtil.showImageToast(false, "请先阅读并同意下方条款");
            } else {
                mAccounts.login_sina();
            }
        } else if (R.id.nomal_login_imei == v.getId()) {
            if (!checkBox.isChecked()) {
                ToastUtil.showImageToast(false, "请先阅读并同意下方条款");
            } else {
                startLoginImei();
            }

        } else if (R.id.nomal_login_forget_pass == v.getId()) {
            jumpActivity(25);
        } else if (R.id.nomal_login_into_phone == v.getId()) {
            // Swaps the panels: the mail panel is hidden and the phone panel slides in, matching
            // the dialog's cancel path.
            findViewById(R.id.aa_login_mail_type).setVisibility(View.GONE);
            findViewById(R.id.aa_login_phone_type).setAnimation(AnimationUtils.makeInAnimation(getActivity(), true));
            findViewById(R.id.aa_login_phone_type).setVisibility(View.VISIBLE);
        } else if (R.id.nomal_login_into_mail == v.getId()) {
            findViewById(R.id.aa_login_mail_type).setVisibility(View.VISIBLE);
            findViewById(R.id.aa_login_phone_type).setAnimation(AnimationUtils.makeOutAnimation(getActivity(), false));
            findViewById(R.id.aa_login_phone_type).setVisibility(View.GONE);
        } else if (R.id.nomal_login_getverify == v.getId()) {
            if (!checkBox.isChecked()) {
                ToastUtil.showImageToast(false, "请先阅读并同意下方条款");
            } else {
                // The number is validated by AppUtils.isMobile before any request is sent; the
                // watcher enables this button only at 11 characters.
                if (!AppUtils.isMobile(phonenum.getText().toString())) {
                    ToastUtil.showImageToast(false, "请输入正确的手机号！");
                } else {
                    // The button is disabled and relabelled before the request so repeated taps
                    // cannot fire more requests while one is pending.
                    verifyButton.setEnabled(false);
                    verifyButton.setText("获取中");
                    Wf_HttpClient.request(new WL_Encrypt.Login_getVerifyCode(phonenum.getText().toString(), new Wf_HttpLinstener() {
                        @Override
                        public void onResult(Wf_BaseBean bean) {
                            // On success a 60-step countdown starts, with its first tick one
                            // second later in the handler.
                            if (bean.isSucess()) {
                                recLen = 60;
                                Message message = handler.obtainMessage(1);
                                handler.sendMessageDelayed(message, 1000);
                            } else {
                                // On failure the button is re-enabled at once so the user can
                                // retry.
                                verifyButton.setEnabled(true);
                                verifyButton.setText("重新获取");
                                // The message is chosen in order: the ErrorCode table entry for
                                // the response code, then the server message, then a fixed
                                // connection-failure text.
                                String show = ErrorCode.mEerroMsg.get(bean.getWf_code());
                                if (show == null) {
                                    if (bean.getMessage() != null) {
                                        show = bean.getMessage();
                                    } else {
                                        show = "连接失败，请重试";
                                    }
                                }
                                ToastUtil.showImageToast(false, show);
                            }
                        }
                    }));
                }
            }
        } else if (R.id.nomal_phonelogin == v.getId()) {
            if (!checkBox.isChecked()) {
                ToastUtil.showImageToast(false, "请先阅读并同意下方条款");
            } else {
                showMessage("正在登录");
                // Sends the phone number and the typed code as they stand; the watcher enables
                // this button only when the number has 11 characters and the code is not empty.
                mLoginHelper.login_phone(phonenum.getText().toString(), verifyCode.getText().toString());
            }
        } else if (R.id.zz_nav_right_iv == v.getId()) {
            if (!loginDialog.isShowing()) {
                loginDialog.show();
            }
        } else if (R.id.login_close == v.getId()) {
            getActivity().finish();
            IntentUtils.endSubActivity(getActivity());
        }
    }

    @Override
    public void onLoginOk() {
        // The callback can arrive after the fragment has detached, so all work is skipped when
        // there is no activity.
        if (getActivity() != null) {
            BookDb.isOldWriteToNew();
            ToastUtil.showImageToast(true, "登录成功");
            // Closes the progress message opened by showMessage before the login call.
            endMessage();
            // Dispatch by jump: 1 opens payment, 3 opens the sign-in page, 66 posts a Reward
            // event, 7 calls jumpActivity, 11 opens url with name. Any other value other than -1
            // posts nothing, but the activity still finishes.
            if (jump != -1) {
                if (jump == 1) {
                    Wf_IntentManager.openPay(getActivity(), "知道啦");
                } else if (jump == 3) {
                    Wf_IntentManager.openH5(getActivity(), WL_Encrypt.getSign_url(), getContext().getString(R.string.me_sign_in));
                } else if (jump == 66) {
                    EventBus.getDefault().post(new Reward());
                } else if (jump == 7) {
                    jumpActivity(32);
                } else if (jump == 11) {
                    Wf_IntentManager.openH5Signed(getActivity(), url, name);
                }
            } else {
                EventBus.getDefault().post(new Login_Success());
            }
            // Finishes after every successful login, whichever jump branch ran.
            getActivity().finish();
        }
    }

    @Override
    public void onLoginFail(String msg) {
        ToastUtil.showImageToast(false, msg);
        // Pairs with the showMessage call made before each login request.
        endMessage();
    }

    @Override
    public void init(Intent args) {
        super.init(args);
        // Reads the launch extras into the fields above; missing extras fall back to false and -1.
        isReg = args.getBooleanExtra("key_from_reg", false);
        jump = args.getIntExtra("key_jumptype", -1);
        url = args.getStringExtra("key_h5_url");
        name = args.getStringExtra("key_jump_title");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("登录");
        // If the user is already logged in on return, this runs the same jump dispatch as
        // onLoginOk and finishes, so any change to one copy must be made in both.
        if (SetUtils.getInstance().isLogin()) {
            if (jump != -1) {
                if (jump == 1) {
                    Wf_IntentManager.openPay(getActivity(), "知道啦");
                } else if (jump == 3) {
                    Wf_IntentManager.openH5(getActivity(), WL_Encrypt.getSign_url(), getContext().getString(R.string.me_sign_in));
                } else if (jump == 66) {
                    EventBus.getDefault().post(new Reward());
                } else if (jump == 7) {
                    jumpActivity(32);
                } else if (jump == 11) {
                    Wf_IntentManager.openH5Signed(getActivity(), url, name);
                }
            } else {
                EventBus.getDefault().post(new Login_Success());
            }
            getActivity().finish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录");
    }

    // 第三方
    @Override
    public void startLoginInfo(AccountDto.AccountType type) {

    }

    @Override
    public void loginInfo(AccountDto.AccountType type, AccountDto dto) {
        // Each branch casts dto to the class matching its account type and sends that account's
        // ids in a request that is handed mLoginHelper. An account type not listed here sends
        // nothing and shows no progress message.
        if (type == AccountDto.AccountType.QQ_TYPE) {
            showMessage("正在登录");
            UserQQDto qqDto = (UserQQDto) dto;
            Wf_HttpClient.request(new WL_Encrypt.User_Login_Qq(qqDto.getName(), qqDto.getOpenid(), mLoginHelper));

        } else if (type == AccountDto.AccountType.WEIXIN_TYPE) {
            showMessage("正在登录");
            UserWeixinDto weixinDto = (UserWeixinDto) dto;
            // WeChat also sends the unionid along with the name and openid.
            Wf_HttpClient.request(new WL_Encrypt.User_Login_Weixin(weixinDto.getName(), weixinDto.getOpenid(), weixinDto.getUnionid(), mLoginHelper));

        } else if (type == AccountDto.AccountType.SINA_TYPE) {
            showMessage("正在登录");
            UserSinaDto sinaDto = (UserSinaDto) dto;
            Wf_HttpClient.request(new WL_Encrypt.User_Login_Sina(sinaDto.getName(), sinaDto.getUid(), mLoginHelper));
        }
    }

    @Override
    public void startLogin(AccountDto.AccountType type) {

    }

    @Override
    public void accreditSucceed(AccountDto.AccountType type, AccountDto account) {

    }

    @Override
    public void errorLogin(AccountDto.AccountType type) {
        // Only a toast is shown here.
        ToastUtil.showImageToast(false, "登录失败");
    }


    /**
     * Seconds left before the code can be requested again; zero or less means no countdown, which
     * onTextChanged checks before enabling the button.
     */
    private int recLen;


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each underline takes the theme colour when its field has text and the fixed colour value
        // otherwise.
        if (phonenum.getText().toString().length() != 0) {
            pnLine.setBackgroundColor(getResources().getColor(R.color.main_top_navi_bg_color));
        } else {
            pnLine.setBackgroundColor(-3223858);
        }
        if (verifyCode.getText().toString().length() != 0) {
            vcLine.setBackgroundColor(getResources().getColor(R.color.main_top_navi_bg_color));
        } else {
            vcLine.setBackgroundColor(-3223858);
        }
        // The password login button is enabled only when both the username and the password are
        // non-empty.
        if (userName.getText().toString().length() != 0) {
            unLine.setBackgroundColor(getResources().getColor(R.color.main_top_navi_bg_color));
            if (passWord.getText().toString().length() != 0) {
                pwLogin.setEnabled(true);
            } else {
                pwLogin.setEnabled(false);
            }
        } else {
            unLine.setBackgroundColor(-3223858);
            pwLogin.setEnabled(false);
        }
        if (passWord.getText().toString().length() != 0) {
            pwLine.setBackgroundColor(getResources().getColor(R.color.main_top_navi_bg_color));
        } else {
            pwLine.setBackgroundColor(-3223858);
        }
        // An 11-character number enables the code button only when recLen is zero or less, so a
        // running countdown keeps it disabled. Phone login also needs a non-empty code.
        if (phonenum.getText().toString().length() == 11) {
            if (recLen <= 0) {
                verifyButton.setTextColor(getResources().getColor(R.color.main_top_navi_bg_color));
                verifyButton.setBackgroundResource(R.drawable.login_phone_code_bg_enable);
                verifyButton.setEnabled(true);
            }
            if (verifyCode.getText().toString().length() != 0) {
                vcLogin.setEnabled(true);
            } else {
                vcLogin.setEnabled(false);
            }
        } else {
            // For any other length, both phone-side buttons are disabled and the code button gets
            // its inactive look.
            verifyButton.setTextColor(-8355712);
            verifyButton.setBackgroundResource(R.drawable.login_phone_code_bg);
            verifyButton.setEnabled(false);
            vcLogin.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Countdown driver: each message of type 1 lowers recLen by one and reschedules itself.
     * Starting from 60, the first tick shows 59 and the sixtieth reaches 0, about a minute later,
     * and the button is re-enabled.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // After detach the tick does nothing and posts no follow-up message, so the
                // countdown stops.
                if (getActivity() != null) {
                    recLen--;
                    verifyButton.setTextColor(getResources().getColor(R.color.nomal_textcolor_gray_getcode));
                    verifyButton.setBackgroundResource(R.drawable.login_phone_code_bg);
                    verifyButton.setText("重新获取" + recLen);
                    verifyButton.setEnabled(false);
                    // Another tick is queued only while time remains; at zero the button returns
                    // to its enabled look and plain label.
                    if (recLen > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        verifyButton.setTextColor(getResources().getColor(R.color.main_top_navi_bg_color));
                        verifyButton.setBackgroundResource(R.drawable.login_phone_code_bg_enable);
                        verifyButton.setText("重新获取");
                        verifyButton.setEnabled(true);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    public void startLoginImei() {
        // Above API level P the guest login goes straight to the helper with DeviceUtils.getImei,
        // without asking for the phone permission.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            showMessage("正在登录");
            mLoginHelper.login_imei(DeviceUtils.getImei());
        } else if (!SetUtils.getInstance().isQuanXianPhone()) {
            PermissionDialog dialog = new PermissionDialog(getActivity(), new PermissionDialog.OnNewClickListener() {
                @Override
                public void onBntClick(View view) {
                    SetUtils.getInstance().setQuanXianPhone(true);
                    requestPermisson();
                }

                @Override
                public void onDismiss(View view) {

                }
            });
            // Explains that guest login needs the device information and therefore the phone
            // permission.
            dialog.setData("开启电话权限", "游客登录需要获取您的手机设备信息，我们需要请求获取电话权限");
            dialog.show();
        } else {
            //获取电话权限
            requestPermisson();
        }
    }

    public void requestPermisson() {
        // Requests READ_PHONE_STATE through AndPermission; the result is handled by the granted or
        // denied callback below.
        AndPermission.with(getActivity()).permission(Manifest.permission.READ_PHONE_STATE).onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                if (getActivity() != null) {
                    String imei = DeviceUtils.getPhoneImei();
                    // An empty device id stops the login with a toast instead of sending an empty
                    // value.
                    if (TextUtils.isEmpty(imei)) {
                        ToastUtil.showImageToast(false, "对不起，获取不到您的设备号");
                    } else {
                        showMessage("正在登录");
                        mLoginHelper.login_imei(DeviceUtils.getPhoneImei());
                    }
                }
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                if (getActivity() != null) {
                    // The settings dialog is shown only when the permission is permanently denied;
                    // an ordinary denial does nothing.
                    if (AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
                        new AlertDialog.Builder(getContext())
                                .setIcon(R.drawable.ic_launcher)
                                .setTitle(R.string.app_name)
                                .setMessage("使用游客登录，我们需要获取以下权限：\n\n" +
                                        "读取手机信息权限")
                                .setPositiveButton("授予权限", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens this app's details page in system settings, kept
                                        // out of history and recents, started for result with code
                                        // 400.
                                        Intent intent = new Intent();
                                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                                        intent.setData(uri);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        startActivityForResult(intent, 400);
                                    }
                                })
                                .setNegativeButton("不登录", new DialogInterface.OnClickListener() {
                                    // Declining does nothing; the dialog just closes and no login
                                    // starts.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                    }
                }
            }
        }).start();
    }
}
