/*
 * Password change form: onClick checks that the old, new and confirm fields are all filled and
 * that the two new entries match. It then sends them with the logged-in openid as an encrypted
 * request. onResult clears the saved login on success, because the old session is no longer valid,
 * and closes the screen; on failure it only shows a toast.
 */
package com.prinetra.fm;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.set.SetUtils;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_ChangePwd extends NomalFm implements Wf_HttpLinstener {
    EditText oldpwd;
    EditText newpwd;
    EditText newpwd1;
    @Override
    public int getLayout() {
        return R.layout.tr_fm_changepwd;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("修改密码");
        oldpwd = (EditText) findViewById(R.id.password_old);
        newpwd = (EditText) findViewById(R.id.password_new);
        newpwd1 = (EditText) findViewById(R.id.password_new_ok);
        regListener(R.id.changepwd_commit);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String old = oldpwd.getText().toString();
        String pwd = newpwd.getText().toString();
        String pwd1 = newpwd1.getText().toString();
        // Read before validation, so this screen assumes a saved login exists.
        String userid = SetUtils.getInstance().getlogin().getOpenid();
        if(!TextUtils.isEmpty(old)&&!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(pwd1)){
            // A mismatch stops here, before any request is sent.
            if(!pwd.equals(pwd1)){
                ToastUtil.showImageToast(false,"两次输入密码不一致，请重新输入");
                return;
            }
            Wf_HttpClient.request(new WL_Encrypt.Change_Pwd(old,pwd,userid,this));
        }else {
            ToastUtil.showImageToast(false,"请输入密码");
        }
    }

    @Override
    public void onResult(Wf_BaseBean result) {
        if (result.isSucess()) {
            // The saved login is cleared first, so the user has to sign in again with the new
            // password.
            SetUtils.getInstance().clearLoging();
            ToastUtil.showImageToast(true,"密码已修改，请重新登录");
            getActivity().finish();
        } else {
            ToastUtil.showImageToast(false,"修改失败，请重试");
        }
    }
}
