/*
 * Lets a logged-in user reply to an existing comment. comment() opens a CommentDialog titled with
 * the author's name and remembers the target. onClickComment validates the text and sends a
 * CommentReply request. onResult closes the dialogs on the main thread and posts an
 * OnCommentSucess event on EventBus. Users who are not logged in get a toast and a jumpActivity
 * call instead of the dialog.
 */
package com.prinetra.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prinetra.commont.bean.Bean_Comment;
import com.prinetra.dia.CommentDialog;
import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.event.OnCommentSucess;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.reader.log.Wf_Loger;
import com.prinetra.set.SetUtils;

import de.greenrobot.event.EventBus;

import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class ReplyHelper extends Helper implements CommentDialog.ICommentDialogPlug ,Wf_HttpLinstener{



    CommentDialog mCommectDialog;

    Nomal_ProgressDia mProgress;

    public ReplyHelper(Activity activity) {
        super(activity);
        mCommectDialog = new CommentDialog(activity);
        mProgress = new Nomal_ProgressDia(activity);
        mProgress.setTitle("正在回复");
    }


    Bean_Comment mbean_comment;

    public void  comment(Bean_Comment bean_comment){
        if (!SetUtils.getInstance().isLogin()){
            ToastUtil.showImageToast(false,"请登录后回复");
            jumpActivity( 3 , "");
            return;
        }
        mCommectDialog.setCommitTitle("回复 : "+bean_comment.getUserName());
        mCommectDialog.setContentHite("我来说两句...");
        mCommectDialog.addCommentDialogPlug(this);
        mCommectDialog.show();
        // onClickComment reads this later for the novel and comment ids.
        this.mbean_comment = bean_comment;
    }

    @Override
    public void onClickComment(Dialog dialog, String comment) {
        if (TextUtils.isEmpty(comment)){
            ToastUtil.showImageToast(false,"请添加回复");
            return;
        }
        // length() counts UTF-16 units, so four Chinese characters are rejected and five pass.
        if (comment.length()<5){
            ToastUtil.showImageToast(false,"回复至少5个字哦");
            return;
        }

        mProgress.show();

        if (mbean_comment!=null)
            Wf_HttpClient.request(new WL_Encrypt.CommentReply(mbean_comment.getNovelID(),
                    mbean_comment.getCmtID(),
                    comment,
                    SetUtils.getInstance().getlogin().getOpenid(),
                    this));
    }

    @Override
    public void onResult(final Wf_BaseBean bean) {
        Wf_Loger.LogD(this,bean.toString());

        // Posted to the main looper so the dialog and toast calls run on the UI thread, whatever
        // thread delivered the result. A result arriving after the user closed the comment dialog
        // changes nothing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCommectDialog.isShowing()){
                    if (bean.isSucess()){
                        ToastUtil.showImageToast(true,"审核中，请稍后查看");
                        mProgress.dismiss();
                        mCommectDialog.dismiss();
                        EventBus.getDefault().post(new OnCommentSucess());
                    }else {
                        ToastUtil.showImageToast(false,bean.getMessage());
                        mProgress.dismiss();
                    }
                }
            }
        });
    }
}
