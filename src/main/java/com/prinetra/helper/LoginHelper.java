/*
 * Runs user login against the server by username and password, device id, an sns token, or phone
 * and code, and reports each outcome to one optional listener. Each login method validates its
 * input and reports failures through onLoginFail before any request is sent, then passes a
 * WL_Encrypt request to Wf_HttpClient with this object as the callback. onResult saves the
 * returned user JSON and points in SetUtils. bind_phone uses its own callback that only reports
 * success or the server message.
 */
package com.prinetra.helper;

import android.text.TextUtils;
import android.widget.EditText;

import com.prinetra.commont.ErrorCode;
import com.prinetra.commont.bean.Bean_User;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.bean.UserBeans;
import com.prinetra.event.UserPointUpdate;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

import org.elrivex.mini.utils.FastJsonHelper;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class LoginHelper implements Wf_HttpLinstener {

    public interface onLoginListener {
        public void onLoginOk();

        public void onLoginFail(String errMsg);
    }


    EditText mUserName;
    EditText mPassWord;

    onLoginListener mListener;
    boolean isLogining = false;

    public LoginHelper() {

    }

    /**
     * Pre-fills the username field with the name that login() last saved.
     */
    public LoginHelper(EditText mUserName, EditText mPassWord) {
        super();
        this.mUserName = mUserName;
        this.mPassWord = mPassWord;

        mUserName.setText(SetUtils.getInstance().getLoginUserName());
    }

    /**
     * Empty fields fail locally without a request; the username is saved before the request, so it
     * is kept even when the login fails.
     */
    public void login() {

        String uname = mUserName.getText().toString();
        String pword = mPassWord.getText().toString();

        if (TextUtils.isEmpty(uname)) {
            onLoginFail("用户名不能为空");
            return;
        }

        if (TextUtils.isEmpty(pword)) {
            onLoginFail("密码不能为空");
            return;
        }

        SetUtils.getInstance().setLoginUserName(uname);


        isLogining = false;
        Wf_HttpClient.request(new WL_Encrypt.User_Login(uname, pword, this));
    }


    public void login_imei(String deviceid) {
        isLogining = false;
        Wf_HttpClient.request(new WL_Encrypt.User_Login_Imei(deviceid, this));
    }

    /**
     * A null or empty token returns silently, without calling onLoginFail.
     */
    public void login_syn(String sns) {
        if (sns == null || sns.isEmpty())
            return;
        isLogining = false;
        Wf_HttpClient.request(new WL_Encrypt.User_SynLogin(sns, this));
    }

    /**
     * On success the bean is cast to User_LoginRes, and a null result counts as a failure. Points
     * come from the login JSON when present; otherwise getUserPoint is called, and that happens
     * before setLogin stores the new login.
     */
    @Override
    public void onResult(Wf_BaseBean bean) {

        if (bean.isSucess()) {
            UserBeans.User_LoginRes res = (UserBeans.User_LoginRes) bean;
            if (res.getResult() != null) {
                String jsonStr = res.getResult();
                // When parsing gives null, points are skipped, but the raw JSON is still saved as
                // the login and success is reported.
                Bean_User login = FastJsonHelper.getObject(jsonStr, Bean_User.class);
                if (login != null) {
                    if (!TextUtils.isEmpty(login.getUserpoint())) {
                        SetUtils.getInstance().setUserPoint(login.getUserpoint());
                    } else {
                        getUserPoint();
                    }
                }
                SetUtils.getInstance().setLogin(jsonStr);
                onLoginOk();

            } else {
                onLoginFail("拉取信息失败，请重试");
            }

        } else {
            // Error text falls back in order: the ErrorCode entry for the code, then the server
            // message, then a generic connection message.
            String errMsg = ErrorCode.mEerroMsg.get(bean.getWf_code());
            if (errMsg == null) {
                if (bean.getMessage() != null)
                    errMsg = bean.getMessage();
                else
                    errMsg = "连接失败，请重试";
            }
            onLoginFail(errMsg);
        }

        isLogining = false;
    }


    /**
     * Checks run in order: empty number, number format through isMobile, then empty code; the
     * first check that fails ends the call.
     */
    public void login_phone(String mobile, String mobile_code) {

        if (TextUtils.isEmpty(mobile)) {
            onLoginFail("手机号不能为空");
            return;
        }
        if (!isMobile(mobile)) {
            onLoginFail("请输入正确的手机号！");
            return;
        }

        if (TextUtils.isEmpty(mobile_code)) {
            onLoginFail("验证码不能为空");
            return;
        }

        isLogining = false;
        Wf_HttpClient.request(new WL_Encrypt.User_Login_Phone(mobile, mobile_code, this));
    }


    /**
     * The blank checks use string resources. The server outcome goes to the same listener, and on
     * failure the bean message is passed as is.
     */
    public void bind_phone(String phoneNum, String code) {
        if (TextUtils.isEmpty(phoneNum)) {
            onLoginFail(AppUtils.getAppContext().getString(R.string.login_phone_num_empty));
            return;
        }

        if (TextUtils.isEmpty(code)) {
            onLoginFail(AppUtils.getAppContext().getString(R.string.login_phone_code_empty));
            return;
        }
        isLogining = false;
        Wf_HttpClient.request(new WL_Encrypt.BindPhone(new Wf_HttpLinstener() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                if (bean.isSucess()) {
                    onLoginOk();
                } else {
                    onLoginFail(bean.getMessage());
                }
            }
        }, phoneNum, code));

    }

    /**
     * Needs exactly 11 digits: a 1, then one of 3, 4, 5, 7, 8 or 9, then nine more. 13812345678
     * matches; 12812345678 fails on its second digit, and a 12-digit number fails because
     * matches() tests the whole input.
     */
    public boolean isMobile(String mobile) {
        if (TextUtils.isEmpty(mobile))
            return false;

        Pattern p = Pattern.compile("[1][345789]\\d{9}");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    public void setOnLoginListener(onLoginListener mListener) {
        this.mListener = mListener;

    }

    /**
     * Both notifiers drop the event when no listener is set.
     */
    void onLoginOk() {
        if (mListener != null)
            mListener.onLoginOk();
    }

    void onLoginFail(String Msg) {
        if (mListener != null)
            mListener.onLoginFail(Msg);
    }


    /**
     * Sends a request only while SetUtils reports a login, using its openid and token. A
     * UserPayUserpoint reply stores the points as a string and posts UserPointUpdate on the
     * default EventBus; other reply types are ignored.
     */
    public void getUserPoint() {
        final SetUtils mSetUtils = SetUtils.getInstance();
        final EventBus mEventBus = EventBus.getDefault();
        if (SetUtils.getInstance().isLogin()) {
            Wf_HttpClient.request(new WL_Encrypt.RequestUserPoint(new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean bean) {
                    if (bean instanceof ListBean.UserPayUserpoint) {
                        ListBean.UserPayUserpoint mReslut = (ListBean.UserPayUserpoint) bean;
                        // Any exception, such as a null result, drops the update and posts no
                        // event.
                        try {
                            mSetUtils.setUserPoint("" + mReslut.getResult().getUserpoint());
                            mEventBus.post(new UserPointUpdate());
                        } catch (Exception e) {
                        }
                    }

                }
            }, mSetUtils.getlogin().getOpenid(), mSetUtils.getlogin().getToken()));
        }

    }
}
