/*
 * Lets a logged-in reader send a danmu for the current chapter. comment() opens a CommentDialog
 * titled with the book name and stores the book and chapter id. onClickComment validates the text,
 * sends a sendDanmu request and shows the text in the WL_Reader at once. onResult closes the
 * dialogs on the main thread and posts OnCommentSucess on EventBus. Users who are not logged in
 * get a toast and a jumpActivity call instead of the dialog.
 */
package com.prinetra.helper;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.dia.CommentDialog;
import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.event.OnCommentSucess;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.reader.WL_Reader;
import com.prinetra.reader.log.Wf_Loger;
import com.prinetra.set.SetUtils;

import de.greenrobot.event.EventBus;

import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class SendDanmuHelper extends Helper implements CommentDialog.ICommentDialogPlug ,Wf_HttpLinstener{



    CommentDialog mCommectDialog;

    Nomal_ProgressDia mProgress;

    WL_Reader mReader;
    /**
     * The reader is kept so onClickComment can display the new text straight away.
     */
    public SendDanmuHelper(WL_Reader iBaseActivity) {
        super(iBaseActivity);
        mCommectDialog = new CommentDialog(iBaseActivity);
        mProgress = new Nomal_ProgressDia(iBaseActivity);
        mProgress.setTitle("发送弹幕");
        mReader = iBaseActivity;
    }


    Bean_Book bean_book;
    String chapterid;
    public void  comment(Bean_Book bean_book,String chapterid){
        if (!SetUtils.getInstance().isLogin()){
            ToastUtil.showImageToast(false,"请登录后发送");
            jumpActivity( 3 , "");
            return;
        }
        mCommectDialog.setCommitTitle("发送弹幕 : "+bean_book.getBookname());
        mCommectDialog.setContentHite("我来说两句...");
        mCommectDialog.addCommentDialogPlug(this);
        mCommectDialog.show();
        this.bean_book = bean_book;
        this.chapterid = chapterid;
    }

    String dmcontent = null;
    @Override
    public void onClickComment(Dialog dialog, String comment) {
        if (TextUtils.isEmpty(comment)){
            ToastUtil.showImageToast(false,"请添加弹幕");
            return;
        }
        // Same five-unit minimum as replies: length() counts UTF-16 units, so "好好好好" is rejected.
        if (comment.length()<5){
            ToastUtil.showImageToast(false,"弹幕至少5个字哦");
            return;
        }

        mProgress.show();

        if (bean_book!=null)
            Wf_HttpClient.request(new WL_Encrypt.sendDanmu(bean_book.getNovelid(),
                    chapterid,
                    comment,
                    SetUtils.getInstance().getlogin().getOpenid(),
                    this));
        try {
            // Shown locally whether or not the request later succeeds; exceptions from the reader
            // are ignored.
            mReader.showTanmuText(comment);
        }catch (Exception e){

        }
    }

    @Override
    public void onResult(final Wf_BaseBean bean) {
        Wf_Loger.LogD(this,bean.toString());
        // Runs on the main looper for the UI calls. Nothing happens unless the comment dialog is
        // still showing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCommectDialog.isShowing()){
                    if (bean.isSucess()){
                        ToastUtil.showImageToast(true,"发送成功……");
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
