/*
 * Lets an author edit and resubmit an existing chapter. init copies the chapter id, book id,
 * title, body, author note and VIP flag from the launching Intent. onCreateOk reads those fields,
 * so it relies on init having run first, and either fills the editors or closes the activity. The
 * right toolbar button checks the length and sends a change request while a progress dialog is
 * shown. The left button and the back key only open an exit confirmation, and a TextWatcher keeps
 * the character counter current.
 */
package com.prinetra.author;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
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

public class Ac_ChapterChange extends NomalFm implements FragmentBackHandler,TextWatcher {
    MaterialEditText title;
    MaterialEditText authorsay;
    MaterialEditText content;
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
        return R.layout.aa_ac_chapteredit;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        // The toolbar views sit in the host activity's layout, not this screen's, so they are
        // looked up through getActivity().
        getActivity().findViewById(R.id.zz_nav_right).setVisibility(View.VISIBLE);
        saveButton = (Button) getActivity().findViewById(R.id.zz_nav_right_iv);
        saveButton.setText("提交");
        saveButton.setOnClickListener(this);
        getActivity().findViewById(R.id.zz_nav_left).setOnClickListener(this);
        title = (MaterialEditText) findViewById(R.id.label_edit_text);
        authorsay=(MaterialEditText) findViewById(R.id.label_edit_authorsay);
        content = (MaterialEditText) findViewById(R.id.content_edit_text);
        contentNum=(TextView)findViewById(R.id.opr_time_line_text);
        composing=(TextView)findViewById(R.id.self_composing);
        composing.setOnClickListener(this);
        content.addTextChangedListener(this);
        // A null chapter id leaves nothing to edit, so the activity is closed; the dialogs below
        // are still built in that case.
        if(chapterid!=null){
             title.setText(booktitle);
             authorsay.setText(bookauthorintro);
             content.setText(bookcontent);
        }else{
            getActivity().finish();
            IntentUtils.endSubActivity(getActivity());
        }

        // Its commit finishes the activity without saving anything, so unsent edits are dropped on
        // exit.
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
            // Counts the body minus ASCII whitespace (Java's \s, which excludes the full-width
            // space). For example, "ab c\nd" counts 4. onTextChanged uses the same formula.
            int pagernum = content.getText().toString().replaceAll("\\s*|\t|\r|\n", "").length();
            if (title.getText().toString().isEmpty() || content.getText().toString().isEmpty()) {
                ToastUtil.showImageToast(false, "标题和内容不能为空！");
            } else {
                // VIP chapters need 3000 counted characters and others need 1000. A 2500-character
                // body is refused when VIP and sent when not.
                if(isvip&&pagernum<3000){
                    ToastUtil.showImageToast(false, "VIP章节字数不能少于3000字！");
                }
                else if(pagernum<1000){
                    ToastUtil.showImageToast(false, "章节字数不能少于1000字！");
                }
                else {
                   SocializeUtils.safeShowDialog(dialog);
                    // Arguments go in the order openid, book id, chapter id, title, body, author
                    // note; the openid comes from the stored login.
                    Wf_HttpClient.request(new Ac_Encrypt.Ac_ChangeChapters(SetUtils.getInstance().getlogin().getOpenid(), mBookId, chapterid, title.getText().toString(), content.getText().toString(), authorsay.getText().toString(), new Wf_HttpLinstener() {
                        @Override
                        public void onResult(Wf_BaseBean result) {
                            // On success the editor stays open with the sent text; either branch
                            // closes the progress dialog first.
                            if (result.isSucess()) {
                                SocializeUtils.safeCloseDialog(dialog);
                                ToastUtil.showImageToast(true, "提交成功！");
                            } else {
                                SocializeUtils.safeCloseDialog(dialog);
                                ToastUtil.showImageToast(false,result.getWf_message());
                            }
                        }
                    }));
                }
            }
        }
        else if(v.getId()==R.id.zz_nav_left){
            try {
                // The isShowing check stops repeated taps from stacking the dialog; any exception
                // from show is ignored.
                if(!saveDia.isShowing()) saveDia.show();
            }catch (Exception e){

            }
        }
        else  if(v.getId()==R.id.self_composing){
            content.setText("　　"+ content.getText().toString().trim().replaceAll("\t|　|  | ", "").replaceAll("\n", "\n　　"));
            // setText puts the cursor at the start, so it is moved back to the end.
            content.setSelection(content.getText().length());
        }
    }

    @Override
    public void init(Intent intent) {
        super.init(intent);
         chapterid = intent.getStringExtra("key_author_edit_localid");
         mBookId = intent.getStringExtra("key_author_edit_bid");
         booktitle = intent.getStringExtra("key_author_edit_title");
         bookcontent = intent.getStringExtra("key_author_edit_content");
         bookauthorintro=intent.getStringExtra("key_author_edit_authorintro");
         bookname=intent.getStringExtra("key_author_edit_bookname");
         isvip=intent.getBooleanExtra("key_author_edit_isvip",false);
    }

    /**
     * Returns true on every path after opening the exit confirmation; the finish calls live in
     * that dialog's commit.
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
        // Recounts the whole body on each edit; the "/ 3000+" label is fixed and ignores the VIP
        // flag.
        contentNum.setText(content.getText().toString().replaceAll("\\s*|\t|\r|\n", "").length()+" / 3000+");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
