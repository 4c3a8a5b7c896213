package com.prinetra.author;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.prinetra.mainapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者中心: 作品 / 消息 / 统计 / 我 四个页签
 */
public class AuthorCenterActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    List<Fragment> fragments;
    Fragment mCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_center_layout);
        fragments = new ArrayList<Fragment>();
        fragments.add(new Ac_Productions());
        fragments.add(new Ac_Message());
        fragments.add(new Ac_Statistics());
        fragments.add(new Ac_Me());
        RadioGroup tabs = (RadioGroup) findViewById(R.id.ac_center_tabs);
        tabs.setOnCheckedChangeListener(this);
        tabs.check(R.id.ac_center_productions);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.ac_center_productions) {
            showTab(0);
        } else if (checkedId == R.id.ac_center_message) {
            showTab(1);
        } else if (checkedId == R.id.ac_center_statistics) {
            showTab(2);
        } else if (checkedId == R.id.ac_center_me) {
            showTab(3);
        }
    }

    private void showTab(int index) {
        Fragment fragment = fragments.get(index);
        if (fragment == mCurrent) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrent != null) {
            ft.hide(mCurrent);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.ac_center_content, fragment);
        }
        ft.commitAllowingStateLoss();
        mCurrent = fragment;
    }
}
