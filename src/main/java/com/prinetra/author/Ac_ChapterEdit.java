/*
 * Edits a chapter draft kept in AuthorChaptersDb. init reads a local id (0 for a new draft) and a
 * book id, and onCreateOk loads that row into the editors or starts an empty Author_Chapters.
 * sava() copies the editors into that object and writes it unless the body has no counted
 * characters. The toolbar's back button and the back key call sava() first and fall back to a
 * discard confirmation when it fails. The right button offers save, which closes the activity, or
 * publish, which jumps on with the chapter.
 */
package com.prinetra.author;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.prinetra.author.bean.Author_Chapters;
import com.prinetra.author.db.AuthorChaptersDb;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.fm.manager.FragmentBackHandler;
import com.prinetra.mainapp.R;
import com.prinetra.reader.db.BookCover;
import com.prinetra.set.SetUtils;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

public class Ac_ChapterEdit extends NomalFm implements FragmentBackHandler,TextWatcher {
    MaterialEditText title;
    MaterialEditText authorsay;
    MaterialEditText content;
    /**
     * Stays 0 for a new draft until sava() assigns an id. It is unboxed in each comparison, so
     * init must set it before onCreateOk.
     */
    Long localtid;
    Author_Chapters author_Chapter;
    Button saveButton;
    Nomal_Dialog saveDia;
    Nomal_Dialog commitDia;
    TextView contentNum;
    String  mBookId;
    TextView composing;
    @Override
    public int getLayout() {
        return R.layout.aa_ac_chapteredit;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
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
        // A positive id loads the stored draft into the editors; otherwise a fresh object collects
        // the edits.
        if(localtid>0){
            author_Chapter=AuthorChaptersDb.getAuthor_Chapters(localtid);
            title.setText(author_Chapter.getChaptername().toString());
            authorsay.setText(author_Chapter.getAuthorsay().toString());
            content.setText(author_Chapter.getContent().toString());
        }else{
            author_Chapter=new Author_Chapters();
        }

        // Reached only after a failed save, meaning an empty body; its commit leaves without
        // writing.
        saveDia = new Nomal_Dialog(getActivity()) {
            @Override
            public void commit() {
                getActivity().finish();
                IntentUtils.endSubActivity(getActivity());
            }
        };
        saveDia.setTitle("章节内容为空，将不保留草稿……");

        // Commit publishes; the cancel button, relabelled save, is handled in the onClick override
        // below.
        commitDia=new Nomal_Dialog(getActivity()) {
            @Override
            public void commit() {
                // The draft is written locally before the jump, which converts the object sava()
                // has just filled.
                if(sava()){
                    jumpActivity(39,BookCover.coverToBean_Chapter(author_Chapter));
                }
                else{
                    ToastUtil.showImageToast(false,"发布失败，内容不能为空");
                }
            }
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // The save button writes the draft and closes the activity when it succeeds, or
                // reports the empty body.
                if(v.getId()==R.id.xm_dialog_cancel){
                    if(sava()){
                        ToastUtil.showImageToast(true, "保存成功");
                        getActivity().finish();
                        IntentUtils.endSubActivity(getActivity());
                    }else{
                        ToastUtil.showImageToast(false,"保存失败，内容不能为空");
                    }
                }
            }
        };
        commitDia.setTitle("发布/保存");
        commitDia.setCancelText("保存");
        commitDia.setCommitText("发布");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.zz_nav_right_iv) {
            try {
                if (!commitDia.isShowing()) commitDia.show();
            } catch (Exception e) {

            }
        }
        else if(v.getId()==R.id.zz_nav_left){

            // Saves without asking when possible; only an empty body brings up the discard
            // confirmation.
            if(sava()) {
                getActivity().finish();
                IntentUtils.endSubActivity(getActivity());
                ToastUtil.showImageToast(true, "保存成功");
            }else{
                try {
                    if(!saveDia.isShowing()) saveDia.show();
                }catch (Exception e){

                }
            }
        }
        else  if(v.getId()==R.id.self_composing){
            content.setText("　　"+ content.getText().toString().trim().replaceAll("\t|　|  | ", "").replaceAll("\n", "\n　　"));
            content.setSelection(content.getText().length());
        }
    }

    public boolean sava(){
        // A new draft takes its id from a stored counter: with the counter at 7, localtid becomes
        // 8 and 8 is stored back. Later calls see a nonzero localtid and reuse it. With no book
        // id, no id is assigned.
        if(localtid==0&&mBookId!=null){
            localtid=Long.valueOf(SetUtils.getInstance().getACLocalid()+1);
            SetUtils.getInstance().setACLocalid(SetUtils.getInstance().getACLocalid()+1);
            author_Chapter.setLocaltid(localtid);
            author_Chapter.setBookid(mBookId);
        }
        author_Chapter.setChaptername(title.getText().toString());
        author_Chapter.setAuthorsay(authorsay.getText().toString());
        author_Chapter.setContent(content.getText().toString());
        // Counts the body minus ASCII whitespace, so a body of only spaces and newlines gives 0
        // and is not written; the id above is taken even then.
        int pagernum= content.getText().toString().replaceAll("\\s*|\t|\r|\n", "").length();
        author_Chapter.setSum(pagernum);

        if(content.getText().toString()==null||pagernum==0){
            return false;
        }
        else{
            // Runs on every successful save, including repeated saves of the same localtid.
            AuthorChaptersDb.insertAuthorChapter(author_Chapter);
            return true;
        }
    }

    @Override
    public void init(Intent intent) {
        super.init(intent);
        // A missing extra gives 0, which onCreateOk treats as a new draft.
        localtid=intent.getLongExtra("key_author_edit_localid",0L);
        mBookId=intent.getStringExtra("key_author_edit_bid");
    }

    /**
     * Returns false after finishing itself on a successful save, and true when the discard dialog
     * is shown instead.
     */
    @Override
    public boolean onBackPressed() {
        if(sava()) {
            getActivity().finish();
            IntentUtils.endSubActivity(getActivity());
            ToastUtil.showImageToast(true, "保存成功");
            return false;
        }
        else{
            try {
                if(!saveDia.isShowing()) saveDia.show();
            }catch (Exception e){

            }
            return true;
         }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Recounts the whole body on each edit with the same formula as sava().
        contentNum.setText(content.getText().toString().replaceAll("\\s*|\t|\r|\n", "").length()+" / 3000+");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
