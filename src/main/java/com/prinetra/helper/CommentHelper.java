/*
 * Runs the book comment flow: login check, comment dialog, input checks, request and result
 * handling. comment must be called first, because it registers this helper with the dialog and
 * stores the book. The dialog then calls onClickComment, and the HTTP client reports back through
 * onResult.
 */
package com.prinetra.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.dia.CommentDialog;
import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.event.OnCommentSucess;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.set.SetUtils;

import de.greenrobot.event.EventBus;

import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class CommentHelper extends Helper implements CommentDialog.ICommentDialogPlug, Wf_HttpLinstener {
    Nomal_ProgressDia mProgress;
    CommentDialog mCommectDialog;
    Bean_Book bean_book;

    public CommentHelper(Activity activity) {
        super(activity);
        mCommectDialog = new CommentDialog(activity);
        mProgress = new Nomal_ProgressDia(activity);
        mProgress.setTitle("正在评论");
    }

    /**
     * Without a login it shows a toast and jumps away instead of opening the dialog.
     */
    public void comment(Bean_Book book) {
        if (!SetUtils.getInstance().isLogin()) {
            ToastUtil.showImageToast(false, "请登录后评论");
            // 3: login screen
            jumpActivity(3, "");
            return;
        }
        mCommectDialog.setCommitTitle("评论 : "+book.getBookname());
        mCommectDialog.setContentHite("我来说两句...");
        mCommectDialog.addCommentDialogPlug(this);
        mCommectDialog.show();
        // onClickComment sends a request only once this book is set.
        bean_book = book;
    }

    @Override
    public void onClickComment(Dialog dialog, String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showImageToast(false, "请添加评论");
            return;
        }
        // A four-character comment is rejected here; five characters pass.
        if (content.length() < 5) {
            ToastUtil.showImageToast(false, "评论至少5个字哦");
            return;
        }
        mProgress.show();
        if (bean_book != null) {
            Wf_HttpClient.request(new WL_Encrypt.BookComment(bean_book.getNovelid(), content, SetUtils.getInstance().getlogin()
                    .getOpenid(), this));
        }
    }

    @Override
    public void onResult(final Wf_BaseBean bean) {
        // The result is handled on the main looper, so the toasts and dialogs are touched on the
        // UI thread whatever thread delivers the callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // If the dialog was closed in the meantime, the result is ignored.
                if(!mCommectDialog.isShowing()) return;
                // On success both dialogs close and an OnCommentSucess event is posted so
                // subscribers can refresh.
                if (bean.isSucess()) {
                    ToastUtil.showImageToast(true, "审核中，请稍后查看");
                    mProgress.dismiss();
                    mCommectDialog.dismiss();
                    EventBus.getDefault().post(new OnCommentSucess());
                } else {
                    ToastUtil.showImageToast(false, bean.getMessage());
                    mProgress.dismiss();
                }
            }
        });
    }
}
