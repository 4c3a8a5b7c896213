/*
 * Feedback form: onClick requires non-empty content, and postSuggest then sends the nickname,
 * phone and content as an encrypted request and shows a progress dialog. The answer comes back to
 * onResult, which closes the activity on success, shows a toast and dismisses the progress.
 * onPause also dismisses the progress so it does not outlive the visible page.
 */
package com.prinetra.fm;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.umeng.analytics.MobclickAgent;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_CallBack extends NomalFm implements Wf_HttpLinstener {
    EditText mEdit;
    EditText nickName;
    EditText userPhone;

    Nomal_ProgressDia mProgress;

    @Override
    public int getLayout() {

        return R.layout.tr_fm_callback;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        try{
            ((WL_NomalActivity)getActivity()).showkefu();
        }catch(Exception e){

        }
        bindTitle("意见反馈");
        regListener(R.id.dialog_btn_topic);
        mEdit = (EditText) findViewById(R.id.sent_to_suggest);
        nickName = (EditText) findViewById(R.id.send_to_nickname);
        userPhone = (EditText) findViewById(R.id.send_to_userphone);
        mProgress = new Nomal_ProgressDia(getActivity());
        mProgress.setTitle("正在提交反馈，请稍后");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.dialog_btn_topic) {
            String content = mEdit.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showImageToast(false, "请输入内容");
                return;
            }
            // Nickname and phone are optional and are sent even when empty.
            String nickname = nickName.getText().toString();
            String phone = userPhone.getText().toString();
            postSuggest(nickname,phone,content);
        }
    }

    public void postSuggest(String nickname,String phone,String content) {
        Wf_HttpClient.request(new WL_Encrypt.PostCallBack(nickname,phone,content,this));
        // Shown after the request is queued, and dismissed in onResult or onPause.
        if(!mProgress.isShowing()) mProgress.show();
    }

    @Override
    public void onResult(Wf_BaseBean result) {
        if (result.isSucess()) {
            // Only finishes while the fragment is still attached, since the reply can arrive after
            // it has left.
            if(getActivity()!=null&&!isDetached()){
                getActivity().finish();
            }
            ToastUtil.showImageToast(true,"提交反馈成功");
        } else {
            ToastUtil.showImageToast(false,"提交反馈失败");
        }
        if(mProgress.isShowing()){
            mProgress.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("意见反馈");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见反馈");
        if(mProgress.isShowing()){
            mProgress.dismiss();
        }
    }
}
