/*
 * Validates a four-field registration form, sends the registration request, and on success stores
 * the returned login JSON as the current login before telling the onRegListener. The checks run in
 * a fixed order, and only the first failure is reported through onRegFail. The server's reply
 * arrives in onResult.
 */
package com.prinetra.helper;

import android.text.TextUtils;
import android.widget.EditText;

import com.prinetra.commont.ErrorCode;
import com.prinetra.commont.bean.Bean_User;
import com.prinetra.commont.bean.UserBeans;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.set.SetUtils;

import org.elrivex.mini.utils.FastJsonHelper;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class RegHelper implements Wf_HttpLinstener{

    EditText mUserName;
    EditText mUserNickName;
    EditText mPassWord01;
    EditText mPassWord02;
    boolean isLogining =false;


    public RegHelper(EditText userName, EditText userNickName, EditText passWord01, EditText passWord02) {
        this.mUserName = userName;
        this.mUserNickName = userNickName;
        this.mPassWord01 = passWord01;
        this.mPassWord02 = passWord02;
    }

    /**
     * passWord02 needs no empty check: an empty passWord01 is already rejected, and the equality
     * test below catches any mismatch.
     */
    public void login(){
        String  userName = "";
        String  userNickName = "";
        String  passWord01 = "";
        String  passWord02 = "";

        userName  =mUserName.getText().toString();
        userNickName  =mUserNickName.getText().toString();
        passWord01  =mPassWord01.getText().toString();
        passWord02  =mPassWord02.getText().toString();


        if (TextUtils.isEmpty(userName)){
            onLoginFail("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(userNickName)){
            onLoginFail("用户昵称不能为空");
            return;
        }
        if (TextUtils.isEmpty(passWord01)){
            onLoginFail("密码不能为空");
            return;
        }

        String regex = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        if (!userName.matches(regex)){
            onLoginFail("请用有效邮箱注册");
            return;
        }
        if (!passWord01.equals(passWord02)){
            onLoginFail("两次输入密码不一致，请重新输入");
            return;
        }

        isLogining = false;
        Wf_HttpClient.request(new WL_Encrypt.User_Reg(userName, userNickName, passWord01, this));
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        if (bean.isSucess()){

            String bean_loginRes = ((UserBeans.User_LoginRes)bean).getResult();
            if (bean_loginRes!=null){
                String json_loginRes = bean_loginRes;
                Bean_User user =  FastJsonHelper.getObject(json_loginRes,Bean_User.class);
                // The raw JSON string is what gets saved, not the parsed Bean_User.
                SetUtils.getInstance().setLogin(json_loginRes);
                onLoginOk();
            }else
                onLoginFail("拉取信息失败，请重试");
        }else {
            // The message is looked up in order: ErrorCode's table for the code, then the server
            // message, then a fixed connection-failure text.
            String msg = ErrorCode.mEerroMsg.get(bean.getWf_code());
            if (msg==null){
                if (bean.getMessage()!=null)
                    msg = bean.getMessage();
                else
                    msg = "连接失败，请重试";
            }

            onLoginFail(msg);
        }
        isLogining =false;
    }

    /**
     * Optional; without it, results are dropped silently.
     */
    onRegListener mListener;

    public void setOnRegListener(onRegListener listener){
        this.mListener = listener;
    }

    void onLoginOk(){
        if (mListener!=null)
            mListener.onRegOk();
    }
    
    void onLoginFail(String msg){
        if (mListener!=null)
            mListener.onRegFail(msg);
    }

    public interface onRegListener{
        void onRegOk();
        void onRegFail(String msg);
    }

}
