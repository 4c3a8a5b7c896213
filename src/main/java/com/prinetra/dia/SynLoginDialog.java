/*
 * Full-screen login-code dialog: the user pastes the code from the clipboard or types it, then
 * taps login. Login checks that the field is not empty and shows a Nomal_ProgressDia made in the
 * constructor. Taps on the inner container or on the cancel text close the dialog, and every click
 * goes through this class's onClick.
 */
package com.prinetra.dia;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetra.mainapp.R;

import org.elrivex.mini.utils.ToastUtil;

/**
 * 登录码登录对话框
 */
public class SynLoginDialog extends Dialog implements View.OnClickListener{

    EditText mEdit;
    TextView cancleTv;
    TextView pasteTv;
    Button loginBtn;
    Context context;
    /**
     * Created once per dialog with the same context and reused on every login tap.
     */
    Nomal_ProgressDia mProgress;
    public SynLoginDialog(Context context) {
        this(context, R.style.wf_fullsreen_dialog_animal);
    }

    public SynLoginDialog(Context context, int themeResId) {
        this(context, themeResId,true);
    }

    public SynLoginDialog(Context context, int themeResId, boolean cancelable) {
        this(context, themeResId,cancelable,null);
    }

    public SynLoginDialog(Context context, boolean cancelable,
                          OnCancelListener cancelListener) {
        this(context, 0,cancelable,null);
    }

    public SynLoginDialog(Context context, int themeResId, boolean cancelable, OnCancelListener cancelListener) {
        super(context, themeResId);
        this.context =context;
        if (cancelListener!=null){
            setOnCancelListener(cancelListener);
        }
        setCancelable(cancelable);
        setContentView(R.layout.wl_dialog_synlogin);
        // Covers the whole screen with the status bar hidden, like Nomal_ProgressDia.
        getWindow().setLayout(-1,-1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        cancleTv = (TextView) findViewById(R.id.nomal_cancle);
        pasteTv = (TextView) findViewById(R.id.wl_syn_paste);
        mEdit =  findViewById(R.id.wl_syn_edit);
        loginBtn =  findViewById(R.id.wl_syn_login);
        pasteTv.setOnClickListener(this);
        // The inner container shares the cancel behaviour, so tapping it dismisses the dialog.
        findViewById(R.id.nomal_contain_inner).setOnClickListener(this);
        cancleTv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        mProgress = new Nomal_ProgressDia(context);
        mProgress.setTitle("正在登录");
    }


    @Override
    public void onClick(View v) {
        if (v.getId()== R.id.wl_syn_paste){
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data =clip.getPrimaryClip();
            // 剪切板可能为空，或首项不是文本
            CharSequence text = (data != null && data.getItemCount() > 0) ? data.getItemAt(0).getText() : null;
            String temp= text == null ? null : text.toString();
            // An empty clipboard, a non-text first item or empty text all give the same toast and
            // leave the field unchanged.
            if(temp==null||temp.isEmpty()){
                ToastUtil.showImageToast(false, "剪切板里还没有东西哦！");
            }else {
                // Replaces, rather than appends to, whatever has been typed.
                mEdit.setText(temp);
            }
        }else if (v.getId() == R.id.wl_syn_login){
            // TextUtils.isEmpty is true only for null or zero length, so a code made only of
            // spaces passes this check.
            if(TextUtils.isEmpty(mEdit.getText().toString())){
                ToastUtil.showImageToast(false,"请粘贴或者输入登录码");
                return;
            }
            mProgress.show();

        }else if(v.getId() == R.id.nomal_contain_inner ||v.getId() == R.id.nomal_cancle){
            dismiss();
        }

    }


    /**
     * Sets the hint shown while the code field is empty.
     */
    public void setContentHite(String text){
        mEdit.setHint(text);
    }

}
