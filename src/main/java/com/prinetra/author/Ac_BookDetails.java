/*
 * Hub for one book, linking to its chapter screens through Wf_IntentManager. init reads the book
 * id, name and an int flag from the intent. On each resume, the counts of locally stored chapters
 * and deleted chapters for the book are read from AuthorChaptersDb and shown as badges. Clicks on
 * the four registered entries each open a screen for the same book.
 */
package com.prinetra.author;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prinetra.author.db.AuthorChaptersDb;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;

import java.util.List;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.ToastUtil;

/*
书籍详情页
 */
public class Ac_BookDetails extends NomalFm{
    String mBookId,bookname;
    TextView cgnum,recylenum;
    /**
     * 1, also the default when the extra is absent, allows the ac_cg entry; any other value shows
     * the "本书已完结~~" toast instead.
     */
    int islianzai;
    @Override
    public int getLayout() {
        return R.layout.aa_ac_bookdetails;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        regListener(R.id.ac_cg);
        regListener(R.id.ac_cp);
        regListener(R.id.ac_recycle);
        regListener(R.id.ac_statis);
        cgnum= (TextView) findViewById(R.id.ac_cg_num);
        recylenum= (TextView) findViewById(R.id.ac_recyle_num);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queried on every resume so that the badges reflect changes made in the screens this hub
        // opens; only the list sizes are used.
        List been_chapters = AuthorChaptersDb.getAllChapters(mBookId);
        List been_chapters_delete = AuthorChaptersDb.getAllChapterDelete(mBookId);
        // A null or empty result hides the badge instead of showing 0; the same rule applies to
        // the recycle count.
        if (been_chapters == null || been_chapters.size() == 0) {
            cgnum.setVisibility(View.GONE);
        } else {
            cgnum.setVisibility(View.VISIBLE);
            cgnum.setText(been_chapters.size()+"");
        }
        if (been_chapters_delete == null || been_chapters_delete.size() == 0) {
            recylenum.setVisibility(View.GONE);
        } else {
            recylenum.setVisibility(View.VISIBLE);
            recylenum.setText(been_chapters_delete.size()+"");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // ac_cg, ac_recycle and ac_statis all call openACChapters with the same book and differ
        // only in the screen code: 37, 38 or 48.
        if (v.getId()==R.id.ac_cg){
            if (islianzai==1) {
                Wf_IntentManager.openACChapters(getActivity(), 37, mBookId, bookname);
            }else {
                ToastUtil.showImageToast(false,"本书已完结~~");
            }
        }else if (v.getId()==R.id.ac_cp){
            // The chapter-list entry goes through a separate opener and passes the title "章节列表".
            Wf_IntentManager.openAuthorBookCataloges(getActivity(),mBookId,bookname,"章节列表");
        }else if(v.getId()==R.id.ac_recycle){
            Wf_IntentManager.openACChapters(getActivity(),38,mBookId,bookname);
        }else if (v.getId()==R.id.ac_statis){
            Wf_IntentManager.openACChapters(getActivity(),48,mBookId,bookname);
        }
    }

    @Override
    public void init(Intent data) {
        super.init(data);
        mBookId=data.getStringExtra("key_author_edit_bid");
        bookname=data.getStringExtra("key_author_edit_bookname");
        islianzai=data.getIntExtra("key_author_edit_islianzai",1);
    }
}
