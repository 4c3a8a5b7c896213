/*
 * Hosts the four author-centre tabs in one container and switches between them with a RadioGroup.
 * onCreate builds the fragment list, reusing any fragment the manager already holds under that
 * tab's tag, then checks the first tab so the works page shows. showTab hides every other added
 * fragment and shows or adds the chosen one, keeping track of it in mCurrent. Before showing
 * statistics, the first book loaded in the works tab is passed to the statistics fragment.
 */
package com.prinetra.author;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者中心: 作品 / 消息 / 统计 / 我 四个页签
 */
public class AuthorCenterActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * A fragment's index is its tab number, and the same index forms its tag "ac_center_tab" +
     * index.
     */
    List<Fragment> fragments;
    /**
     * Starts null, so the first showTab always commits a transaction.
     */
    Fragment mCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_center_layout);
        fragments = new ArrayList<Fragment>();
        // Reusing restored fragments after the activity is recreated avoids adding a second
        // fragment under the same tag.
        fragments.add(restoredOr(0, new Ac_Productions()));
        fragments.add(restoredOr(1, new Ac_Message()));
        fragments.add(restoredOr(2, new Ac_Statistics()));
        fragments.add(restoredOr(3, new Ac_Me()));
        RadioGroup tabs = (RadioGroup) findViewById(R.id.ac_center_tabs);
        tabs.setOnCheckedChangeListener(this);
        // check fires onCheckedChanged, which shows tab 0.
        tabs.check(R.id.ac_center_productions);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.ac_center_productions) {
            showTab(0);
        } else if (checkedId == R.id.ac_center_message) {
            showTab(1);
        } else if (checkedId == R.id.ac_center_statistics) {
            // 统计看作品页载入的第一本作品
            Ac_Productions works = (Ac_Productions) fragments.get(0);
            // When the works list is empty, the statistics tab is shown without a book being
            // passed in.
            if (works.adapter.getCount() > 0) {
                Bean_Book book = (Bean_Book) works.adapter.getItem(0);
                Intent intent = new Intent();
                intent.putExtra(Wf_IntentManager.KEY_AUTHOREDIT_BID, book.getNovelid());
                intent.putExtra(Wf_IntentManager.KEY_AUTHOREDIT_BOOKNAME, book.getBookname());
                ((Ac_Statistics) fragments.get(2)).init(intent);
            }
            showTab(2);
        } else if (checkedId == R.id.ac_center_me) {
            showTab(3);
        }
    }

    private Fragment restoredOr(int index, Fragment fresh) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag("ac_center_tab" + index);
        return restored != null ? restored : fresh;
    }

    private void showTab(int index) {
        Fragment fragment = fragments.get(index);
        // Choosing the tab that is already showing does nothing.
        if (fragment == mCurrent) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Other tabs are hidden instead of removed, so each keeps its state while it is not
        // visible.
        for (Fragment other : fragments) {
            if (other != fragment && other.isAdded()) {
                ft.hide(other);
            }
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            // This tag is the one restoredOr looks up after recreation.
            ft.add(R.id.ac_center_content, fragment, "ac_center_tab" + index);
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // that change may then be missing when the activity is restored.
        ft.commitAllowingStateLoss();
        mCurrent = fragment;
    }
}
