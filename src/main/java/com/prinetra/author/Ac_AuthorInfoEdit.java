/*
 * Edit form for the author profile. init reads the Author_User from the intent, and onCreateOk
 * binds the views and pre-fills them from it, so init must run first or the pre-fill dereferences
 * null. Tapping commit shows a progress dialog and sends every editable field with the login
 * openid. The callback closes the dialog and toasts the server message, and only on success closes
 * the screen.
 */
package com.prinetra.author;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetra.author.acnet.Ac_Encrypt;
import com.prinetra.author.bean.Author_User;
import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.ProgressUtill;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/*
作者资料编辑
 */
public class Ac_AuthorInfoEdit extends NomalFm {
    /**
     * The seven editable fields are the ones sent on commit; username below is display-only and is
     * never sent.
     */
    EditText truename, mail, address, idcard, qq, intro, tel;
    TextView username;
    Button commit;
    Author_User user;
    Nomal_ProgressDia dialog;
    @Override
    public int getLayout() {
        return R.layout.ac_auinfo_edit;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("编辑");
        username = (TextView) findViewById(R.id.ac_author_username);
        truename = (EditText) findViewById(R.id.ac_author_realname);
        mail = (EditText) findViewById(R.id.ac_author_mail);
        address = (EditText) findViewById(R.id.ac_author_address);
        idcard = (EditText) findViewById(R.id.ac_author_idcard);
        qq = (EditText) findViewById(R.id.ac_author_qq);
        tel = (EditText) findViewById(R.id.ac_author_tel);
        intro = (EditText) findViewById(R.id.ac_author_authorintro);
        commit = (Button) findViewById(R.id.ac_author_commit);
        commit.setOnClickListener(this);
        username.setText(user.getUsernickname());
        truename.setText(user.getTruename());
        mail.setText(user.getMail());
        address.setText(user.getAddress());
        idcard.setText(user.getIdcard());
        qq.setText(user.getQq());
        tel.setText(user.getTel());
        intro.setText(user.getAuthorintro());
        // The dialog is created here and is only shown by onClick, so a commit cannot happen
        // before it exists.
        dialog = new Nomal_ProgressDia(getActivity());
        dialog.setTitle("正在加载...");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ac_author_commit) {
            ProgressUtill.safeShowDialog(dialog);
            // The arguments go in the order openid, truename, mail, address, idcard, qq, intro,
            // tel, with intro ahead of tel, unlike the field declarations; keep this order if the
            // request changes.
            Wf_HttpClient.request(new Ac_Encrypt.AuthorInfoEdit(SetUtils.getInstance().getlogin().getOpenid(), truename.getText().toString(), mail.getText().toString(), address.getText().toString(), idcard.getText().toString(), qq.getText().toString(), intro.getText().toString(), tel.getText().toString(), new Wf_HttpLinstener() {
                @Override
                public void onResult(Wf_BaseBean baseBean) {
                    // Both branches close the dialog and toast the server message with a success
                    // or failure image; only success leaves the screen.
                    if (baseBean.isSucess()) {
                        ProgressUtill.safeCloseDialog(dialog);
                        ToastUtil.showImageToast(baseBean.isSucess(), baseBean.getWf_message());
                        getActivity().finish();
                        IntentUtils.endSubActivity(getActivity());
                    } else {
                        ProgressUtill.safeCloseDialog(dialog);
                        ToastUtil.showImageToast(baseBean.isSucess(), baseBean.getWf_message());
                    }
                }
            }));
        }
    }

    @Override
    public void init(Intent data) {
        super.init(data);
        // The extra key must match the one the opening screen used; if the extra is missing, user
        // is null and the pre-fill in onCreateOk throws.
        user = (Author_User) data.getSerializableExtra("key_object_nomal");
    }

}
