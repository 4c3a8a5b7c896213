/*
 * Lets an author revise a chapter already on the server, using plain EditText fields. init pulls
 * the ids, texts and VIP flag out of the Intent, and onCreateOk, which reads them, fills the
 * editors or shuts the activity when no chapter id came in. Submitting checks that title and body
 * are present and long enough, shows a progress dialog and posts the change. Leaving through the
 * toolbar or the back key asks for confirmation, and a TextWatcher updates the counter.
 */
package com.prinetra.author;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetra.author.acnet.Ac_Encrypt;
import com.prinetra.author.bean.Author_Chapters;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.fm.manager.FragmentBackHandler;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;
import com.umeng.socialize.utils.SocializeUtils;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class Ac_ChapterChange_Low extends NomalFm implements FragmentBackHandler,TextWatcher {
    EditText title;
    EditText authorsay;
    EditText content;
    Author_Chapters author_Chapter;
    Button saveButton;
    Nomal_Dialog saveDia;
    TextView contentNum;
    TextView composing;
    Nomal_ProgressDia dialog;
    String mBookId;
    String chapterid;//修改的时候，这里放的是chapterid
    String bookname;
    String booktitle;
    String bookcontent;
    String bookauthorintro;
    boolean isvip;
    @Override
    public int getLayout() {
        return R.layout.aa_ac_chapteredit_low;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        // These toolbar views belong to the host activity, hence the getActivity() lookups.
        getActivity().findViewById(R.id.zz_nav_right).setVisibility(View.VISIBLE);
        saveButton = (Button) getActivity().findViewById(R.id.zz_nav_right_iv);
        saveButton.setText("提交");
        saveButton.setOnClickListener(this);
        getActivity().findViewById(R.id.zz_nav_left).setOnClickListener(this);
        title = (EditText) findViewById(R.id.label_edit_text);
        authorsay=(EditText) findViewById(R.id.label_edit_authorsay);
        content = (EditText) findViewById(R.id.content_edit_text);
        contentNum=(TextView)findViewById(R.id.opr_time_line_text);
        composing=(TextView)findViewById(R.id.self_composing);
        composing.setOnClickListener(this);
        content.addTextChangedListener(this);
        // Without a chapter id the activity is finished, though the rest of this method still
        // runs.
        if(chapterid!=null){
             title.setText(booktitle);
             authorsay.setText(bookauthorintro);
             content.setText(bookcontent);
        }else{
            getActivity().finish();
            IntentUtils.endSubActivity(getActivity());
        }

        // Exit confirmation; committing closes the activity and discards unsubmitted edits.
        saveDia = new Nomal_Dialog(getActivity()) {
            @Override
            public void commit() {
                getActivity().finish();
                IntentUtils.endSubActivity(getActivity());
            }
        };
        saveDia.setTitle("退出修改章节");
        dialog = new Nomal_ProgressDia(getActivity());
        dialog.setTitle("正在加载...");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.zz_nav_right_iv) {
            int pagernum = content.getText().toString().replaceAll("\\s*|\t|\r|\n", "").length();
            // Checks the raw text, so an all-space body gets past here and then fails the minimum
            // below.
            if (title.getText().toString().isEmpty() || content.getText().toString().isEmpty()) {
                ToastUtil.showImageToast(false, "标题和内容不能为空！");
            } else {
                // VIP needs at least 3000, others at least 1000; a body of 999 fails either way,
                // and one of 1500 passes only when not VIP.
                if(isvip&&pagernum<3000){
                    ToastUtil.showImageToast(false, "VIP章节字数不能少于3000字！");
                }
                else if(pagernum<1000){
                    ToastUtil.showImageToast(false, "章节字数不能少于1000字！");
                }
                else {
                   // The progress dialog stays up until onResult closes it on either outcome.
                   SocializeUtils.safeShowDialog(dialog);
                    // The request takes openid, book id, chapter id, title, body and author note,
                    // in that order.
                    Wf_HttpClient.request(new Ac_Encrypt.Ac_ChangeChapters(SetUtils.getInstance().getlogin().getOpenid(), mBookId, chapterid, title.getText().toString(), content.getText().toString(), authorsay.getText().toString(), new Wf_HttpLinstener() {
                        @Override
                        public void onResult(Wf_BaseBean result) {
                            if (result.isSucess()) {
                                SocializeUtils.safeCloseDialog(dialog);
                                ToastUtil.showImageToast(true, "提交成功");
                            } else {
                                SocializeUtils.safeCloseDialog(dialog);
                                // On failure the server's message is shown and the text stays in
                                // place for another try.
                                ToastUtil.showImageToast(false,result.getWf_message());
                            }
                        }
                    }));
                }
            }
        }
        else if(v.getId()==R.id.zz_nav_left){
            try {
                if(!saveDia.isShowing()) saveDia.show();
            }catch (Exception e){

            }
        }
        else  if(v.getId()==R.id.self_composing){
            content.setText("　　"+ content.getText().toString().trim().replaceAll("\t|　|  | ", "").replaceAll("\n", "\n　　"));
            // The cursor is returned to the end after setText.
            content.setSelection(content.getText().length());
        }
    }

    @Override
    public void init(Intent intent) {
        super.init(intent);
         // Read as a String under the localid key; an absent extra gives null, which closes the
         // screen.
         chapterid = intent.getStringExtra("key_author_edit_localid");
         mBookId = intent.getStringExtra("key_author_edit_bid");
         booktitle = intent.getStringExtra("key_author_edit_title");
         bookcontent = intent.getStringExtra("key_author_edit_content");
         bookauthorintro=intent.getStringExtra("key_author_edit_authorintro");
         bookname=intent.getStringExtra("key_author_edit_bookname");
         isvip=intent.getBooleanExtra("key_author_edit_isvip",false);
    }

    /**
     * The back key only opens the exit confirmation and reports the press as handled by returning
     * true.
     */
    @Override
    public boolean onBackPressed() {
        try {
            if(!saveDia.isShowing()) saveDia.show();
        }catch (Exception e){

        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Recomputed over the whole body on every change, with a fixed "/ 3000+" suffix.
        contentNum.setText(content.getText().toString().replaceAll("\\s*|\t|\r|\n", "").length()+" / 3000+");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
