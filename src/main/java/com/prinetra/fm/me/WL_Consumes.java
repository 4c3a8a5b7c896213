/*
 * Shows consumption records under three tabs. Each tab swaps a child fragment supplied by
 * MainFragmentCheck into consumes_content, and the KEY_CONSUME extra read in init picks the tab
 * shown first.
 */
package com.prinetra.fm.me;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.helper.MainFragmentCheck;
import com.prinetra.mainapp.R;

import org.elrivex.mini.fm.NomalFm;

/**
 * 消费记录: 三个标签 (订阅 / 道具 / 会员), 标签对应的页面由 MainFragmentCheck 给出;
 * KEY_CONSUME 为 "VIP" 时先显示会员记录, 否则先显示订阅记录
 */
public class WL_Consumes extends NomalFm {

    private String mConsume;
    /**
     * Id of the tab currently shown; it starts at 0, which no resource id equals, so the first
     * showTab call always runs.
     */
    private int mSelectId;

    @Override
    public void init(Intent intent) {
        super.init(intent);
        mConsume = intent.getStringExtra(Wf_IntentManager.KEY_CONSUME);
    }

    @Override
    public int getLayout() {
        return R.layout.tr_fm_consumes;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("消费记录");
        regListener(R.id.consumes_one);
        regListener(R.id.consumes_two);
        regListener(R.id.consumes_three);
        showTab("VIP".equals(mConsume) ? R.id.consumes_three : R.id.consumes_one);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.consumes_one || id == R.id.consumes_two || id == R.id.consumes_three) {
            showTab(id);
        }
    }

    private void showTab(int id) {
        // Re-tapping the shown tab does nothing. If MainFragmentCheck returns no fragment, the
        // selection and the tab colors stay as they were.
        if (id == mSelectId) {
            return;
        }
        Fragment fragment = MainFragmentCheck.getFragmentConsumes(id);
        if (fragment == null) {
            return;
        }
        mSelectId = id;
        int[] tabs = {R.id.consumes_one, R.id.consumes_two, R.id.consumes_three};
        for (int tab : tabs) {
            ((TextView) findViewById(tab)).setTextColor(tab == id ? Color.parseColor("#4A9BED") : Color.parseColor("#666666"));
        }
        // replace removes the previous tab's fragment from consumes_content before adding the new
        // one.
        getChildFragmentManager().beginTransaction().replace(R.id.consumes_content, fragment).commit();
    }
}
