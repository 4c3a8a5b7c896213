package app.bookinfo;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.base.ui.activity.common.core.BaseActivity;
import app.banner.LoginPresenter;
import app.banner.LoginPresenter.LoginView;
import app.reader.config.ErrorMessages;
import app.endpoints.SendPhoneVcodeRequest;
import app.reader.event.PhoneBoundEvent;
import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringIds;
import app.util.AppUtils;
import lib.core.android.ui.BaseFragment;
import util.common.ToastUtils;
import app.net.http.RequestDispatcher;
import lib.frame.net.http.callback.ResponseCallback;

import com.prinetra.main.WL_NomalActivity;

import de.greenrobot.event.EventBus;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 绑定手机号
 */
public class BindPhoneFragment extends BaseFragment implements LoginView, TextWatcher {

    public EditText phoneInput;
    public EditText codeInput;
    public Button loginButton;
    public LoginPresenter presenter;
    public Button getCodeButton;

    public int countdown;
    public final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (getActivity() != null) {
                        countdown--;
                        getCodeButton.setTextColor(0xff666666);
                        getCodeButton.setText(countdown + "");
                        if (countdown > 0) {
                            Message next = countdownHandler.obtainMessage(1);
                            countdownHandler.sendMessageDelayed(next, 1000);
                        } else {
                            getCodeButton.setTextColor(0xff333333);
                            getCodeButton.setText(getString(StringIds.login_getcode_again));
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
    public int getLayoutId() {
        return LayoutRes.fm_bindphone;
    }

    @Override
    public void initView() {
        super.initView();
        BaseActivity activity = (WL_NomalActivity) getActivity();
        if (activity != null) {
            activity.findViewById(IdRes.nomal_toolbar).setVisibility(View.GONE);
        }
        phoneInput = (EditText) findView(IdRes.login_phonenum);
        phoneInput.addTextChangedListener(this);
        codeInput = (EditText) findView(IdRes.login_verify);
        codeInput.addTextChangedListener(this);
        getCodeButton = (Button) findView(IdRes.login_getverify);
        getCodeButton.setTextColor(getResources().getColor(ColorRes.nomal_textcolor_gray_getcode));
        getCodeButton.setEnabled(false);
        loginButton = (Button) findView(IdRes.nomal_phonelogin);

        presenter = new LoginPresenter();
        bindClick(IdRes.login_close);
        bindClick(IdRes.login_getverify);
        bindClick(IdRes.nomal_phonelogin);
        presenter.attachView(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (IdRes.login_getverify == v.getId()) {
            if (countdown > 0) {
                return;
            }
            if (phoneInput.getText().toString().trim().length() > 13) {
                ToastUtils.showImageToast(false, getString(StringIds.login_input_real_phonnum));
                return;
            }
            getCodeButton.setEnabled(false);
            getCodeButton.setText(StringIds.login_phone_code_getting);
            codeInput.setFocusable(true);
            codeInput.setFocusableInTouchMode(true);
            codeInput.requestFocus();
            RequestDispatcher.execute(new SendPhoneVcodeRequest(phoneInput.getText().toString(), new ResponseCallback() {
                @Override
                public void onResult(Wf_BaseBean bean) {
                    if (bean.isSucess()) {
                        countdown = 60;
                        Message msg = countdownHandler.obtainMessage(1);
                        countdownHandler.sendMessageDelayed(msg, 1000);
                    } else {
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText(StringIds.login_getcode_again);
                        String mes = ErrorMessages.messages.get(bean.getWf_code());
                        if (mes == null) {
                            if (bean.getMessage() != null) {
                                mes = bean.getMessage();
                            } else {
                                mes = getString(StringIds.normal_request_error);
                            }
                        }
                        ToastUtils.showImageToast(false, mes);
                    }
                }
            }));
        } else if (IdRes.nomal_phonelogin == v.getId()) {
            String phone = phoneInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                onError(AppUtils.getContext().getString(StringIds.login_phone_num_empty));
                return;
            }
            if (TextUtils.isEmpty(code)) {
                onError(AppUtils.getContext().getString(StringIds.login_phone_code_empty));
                return;
            }
            if (phoneInput.getText().toString().trim().length() > 13) {
                ToastUtils.showImageToast(false, getString(StringIds.login_input_real_phonnum));
                return;
            }
            // 请求服务器

            showProgress(getString(StringIds.bind_binging));
            presenter.bindPhone(phone, code);
        } else if (IdRes.login_close == v.getId()) {// 关闭
            hideSoftInput(phoneInput);
            hideSoftInput(codeInput);
            getActivity().finish();
        }
    }


    @Override
    public void onSuccess() {
        EventBus.getDefault().post(new PhoneBoundEvent());
        if (getActivity() != null) {
            ToastUtils.showImageToast(true, getString(StringIds.bind_success));
            getActivity().finish();
            dismissProgress();
        }
    }

    @Override
    public void onError(String e) {
        ToastUtils.showImageToast(false, e);
        dismissProgress();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (getActivity() == null) {
            return;
        }
        if (phoneInput.getText().toString().length() >= 1) {
            getCodeButton.setTextColor(0xff333333);
            getCodeButton.setEnabled(true);
        } else {
            getCodeButton.setTextColor(getResources().getColor(ColorRes.nomal_textcolor_gray_getcode));
            getCodeButton.setEnabled(false);
        }
        if (phoneInput.getText().toString().length() > 4) {
            if (codeInput.getText().toString().length() == 6) {
                loginButton.setBackgroundResource(DrawableIds.btn_login);
                loginButton.setTextColor(0xffffffff);
                loginButton.setEnabled(true);
            } else {
                loginButton.setBackgroundResource(DrawableIds.btn_login_disable);
                loginButton.setTextColor(0xff666666);
                loginButton.setEnabled(false);
            }
        } else {
            loginButton.setBackgroundResource(DrawableIds.btn_login_disable);
            loginButton.setTextColor(0xff666666);
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
