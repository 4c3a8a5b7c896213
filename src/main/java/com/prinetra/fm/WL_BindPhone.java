/*
 * Phone-binding form: the user enters a number, asks for an SMS code, then submits the number and
 * code through LoginHelper.bind_phone. A text watcher on both fields enables the get-code button
 * once any number is typed. It enables the submit button once the number is longer than four
 * characters and the code is exactly six. After a code is sent, countdownHandler counts down 60
 * seconds and blocks new code requests until it reaches zero. The result comes back through the
 * onLoginListener callbacks: success posts BindFresh and closes the page, and failure shows the
 * message and ends the progress.
 */
package com.prinetra.fm;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prinetra.commont.ErrorCode;
import com.prinetra.event.BindFresh;
import com.prinetra.helper.LoginHelper;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.utils.AppUtils;

import de.greenrobot.event.EventBus;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 绑定手机号
 */
public class WL_BindPhone extends NomalFm implements LoginHelper.onLoginListener, TextWatcher {

    public EditText phoneInput;
    public EditText codeInput;
    public Button loginButton;
    public LoginHelper presenter;
    public Button getCodeButton;

    /**
     * Seconds left before another code can be requested. It starts at 0, and any value above 0
     * blocks the get-code branch of onClick.
     */
    public int countdown;
    /**
     * The no-argument Handler runs its messages on the looper of the thread that creates this
     * fragment.
     */
    public final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Once the fragment is detached, no next message is sent, so the countdown
                    // stops there.
                    if (getActivity() != null) {
                        countdown--;
                        getCodeButton.setTextColor(0xff666666);
                        getCodeButton.setText(countdown + "");
                        // Example: after countdown is set to 60, the first tick one second later
                        // shows 59. The tick that reaches 0 shows the get-again text and
                        // re-enables the button, about 60 seconds after the code was sent.
                        if (countdown > 0) {
                            Message next = countdownHandler.obtainMessage(1);
                            countdownHandler.sendMessageDelayed(next, 1000);
                        } else {
                            getCodeButton.setTextColor(0xff333333);
                            getCodeButton.setText(getString(R.string.login_getcode_again));
                            getCodeButton.setEnabled(true);
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fm_bindphone;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        WL_NomalActivity activity = (WL_NomalActivity) getActivity();
        if (activity != null) {
            // Hides the host activity's toolbar; this page closes through its own login_close
            // button.
            activity.findViewById(R.id.nomal_toolbar).setVisibility(View.GONE);
        }
        phoneInput = (EditText) findViewById(R.id.login_phonenum);
        phoneInput.addTextChangedListener(this);
        codeInput = (EditText) findViewById(R.id.login_verify);
        codeInput.addTextChangedListener(this);
        getCodeButton = (Button) findViewById(R.id.login_getverify);
        getCodeButton.setTextColor(getResources().getColor(R.color.nomal_textcolor_gray_getcode));
        // Starts disabled; onTextChanged enables it once a number is typed.
        getCodeButton.setEnabled(false);
        loginButton = (Button) findViewById(R.id.nomal_phonelogin);

        presenter = new LoginHelper();
        regListener(R.id.login_close);
        regListener(R.id.login_getverify);
        regListener(R.id.nomal_phonelogin);
        presenter.setOnLoginListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (R.id.login_getverify == v.getId()) {
            // Needed because onTextChanged re-enables the button whenever the number field has
            // text, even in the middle of a countdown.
            if (countdown > 0) {
                return;
            }
            // Only numbers longer than 13 characters after trimming are rejected here. All other
            // values go to the server to judge.
            if (phoneInput.getText().toString().trim().length() > 13) {
                ToastUtil.showImageToast(false, getString(R.string.login_input_real_phonnum));
                return;
            }
            // Disabled while the request is in flight, so repeated taps do not send duplicate
            // requests.
            getCodeButton.setEnabled(false);
            getCodeButton.setText(R.string.login_phone_code_getting);
            codeInput.setFocusable(true);
            codeInput.setFocusableInTouchMode(true);
            codeInput.requestFocus();
            Wf_HttpClient.request(new WL_Encrypt.Login_getVerifyCode(phoneInput.getText().toString(), new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean bean) {
                    if (bean.isSucess()) {
                        // The countdown starts only after the server confirms the code was sent.
                        // On failure the button is re-enabled at once for a retry.
                        countdown = 60;
                        Message msg = countdownHandler.obtainMessage(1);
                        countdownHandler.sendMessageDelayed(msg, 1000);
                    } else {
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText(R.string.login_getcode_again);
                        // The error text is picked in order: the local message mapped to the
                        // server code, then the server's own message, then a generic request
                        // error.
                        String mes = ErrorCode.mEerroMsg.get(bean.getWf_code());
                        if (mes == null) {
                            if (bean.getMessage() != null) {
                                mes = bean.getMessage();
                            } else {
                                mes = AppUtils.getAppContext().getString(R.string.normal_request_error);
                            }
                        }
                        ToastUtil.showImageToast(false, mes);
                    }
                }
            }));
        } else if (R.id.nomal_phonelogin == v.getId()) {
            String phone = phoneInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();
            // The checks run in order, and the first failure stops submission. onLoginFail also
            // calls endMessage, although no progress is showing yet.
            if (TextUtils.isEmpty(phone)) {
                onLoginFail(AppUtils.getAppContext().getString(R.string.login_phone_num_empty));
                return;
            }
            if (TextUtils.isEmpty(code)) {
                onLoginFail(AppUtils.getAppContext().getString(R.string.login_phone_code_empty));
                return;
            }
            if (phoneInput.getText().toString().trim().length() > 13) {
                ToastUtil.showImageToast(false, getString(R.string.login_input_real_phonnum));
                return;
            }
            // 请求服务器

            showMessage(getString(R.string.bind_binging));
            // The progress message stays up until LoginHelper calls back onLoginOk or onLoginFail,
            // and both of those end it.
            presenter.bind_phone(phone, code);
        } else if (R.id.login_close == v.getId()) {// 关闭
            // Hides the keyboard for both fields before the activity finishes.
            hideInput(phoneInput);
            hideInput(codeInput);
            getActivity().finish();
        }
    }


    @Override
    public void onLoginOk() {
        // Posted even when the activity is gone, so WL_BindAccount still reloads its row.
        EventBus.getDefault().post(new BindFresh());
        if (getActivity() != null) {
            ToastUtil.showImageToast(true, getString(R.string.bind_success));
            getActivity().finish();
            endMessage();
        }
    }

    @Override
    public void onLoginFail(String e) {
        ToastUtil.showImageToast(false, e);
        endMessage();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields share this watcher, so a change in either field recomputes both buttons from
        // the current text of both fields.
        if (getActivity() == null) {
            return;
        }
        if (phoneInput.getText().toString().length() >= 1) {
            getCodeButton.setTextColor(0xff333333);
            getCodeButton.setEnabled(true);
        } else {
            getCodeButton.setTextColor(getResources().getColor(R.color.nomal_textcolor_gray_getcode));
            getCodeButton.setEnabled(false);
        }
        // Example: phone "13800" (five characters) with code "123456" enables submit. Phone
        // "1380", or a five-digit code, disables it.
        if (phoneInput.getText().toString().length() > 4) {
            if (codeInput.getText().toString().length() == 6) {
                loginButton.setBackgroundResource(R.drawable.btn_login);
                loginButton.setTextColor(0xffffffff);
                loginButton.setEnabled(true);
            } else {
                loginButton.setBackgroundResource(R.drawable.btn_login_disable);
                loginButton.setTextColor(0xff666666);
                loginButton.setEnabled(false);
            }
        } else {
            loginButton.setBackgroundResource(R.drawable.btn_login_disable);
            loginButton.setTextColor(0xff666666);
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
