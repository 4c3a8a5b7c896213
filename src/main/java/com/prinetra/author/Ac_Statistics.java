/*
 * Statistics menu for one author book. init stores the book id and name from the intent, and the
 * two entries open that book's chapter list in mode 48 for subscriptions or mode 49 for updates.
 * The top-bar right icon jumps to screen 46.
 */
package com.prinetra.author;

import android.content.Intent;
import android.view.View;

import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;

import org.elrivex.mini.fm.NomalFm;

/**
 * 作者端 书籍统计数据
 */
public class Ac_Statistics extends NomalFm {
    @Override
    public int getLayout() {
        return R.layout.ac_statistics_layout;
    }

    String mBookId;
    String bookname;
    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("统计");
        regListener(R.id.ac_statistic_order);
        regListener(R.id.ac_statistic_update);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.zz_nav_right_iv){
            jumpActivity(46);
        }else if (v.getId()==R.id.ac_statistic_order){//订阅
            Wf_IntentManager.openACChapters(getActivity(), 48,mBookId,bookname);
        }else if(v.getId()==R.id.ac_statistic_update){//更新
            Wf_IntentManager.openACChapters(getActivity(), 49,mBookId,bookname);
        }
    }

    @Override
    public void init(Intent intent) {
        super.init(intent);
        // These are the same extra keys that Ac_Update_Details reads, so both screens can be
        // opened with one set of extras.
        mBookId =intent.getStringExtra("key_author_edit_bid");
        bookname =intent.getStringExtra("key_author_edit_bookname");
    }
}
