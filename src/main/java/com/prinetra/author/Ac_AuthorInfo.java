/*
 * Shows the logged-in author's profile as a one-row list and offers an edit button in the
 * navigation bar that opens the editor with the loaded profile. Every resume triggers a refresh;
 * loadingBean asks the server for author info by the login openid, and parseGameBean turns the
 * reply into a single Author_User row, keeps it in a field and shows the edit button. clearAdapter
 * and onAddBean forward to the adapter built in getAdapter, so getAdapter must have run before
 * either is called.
 */
package com.prinetra.author;

import android.view.View;
import android.widget.Button;

import com.prinetra.author.acnet.Ac_Encrypt;
import com.prinetra.author.bean.Author_User;
import com.prinetra.author.helper.Obtain_AuthorInfo;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.mainapp.R;
import com.prinetra.set.SetUtils;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/*
作者资料
 */
public class Ac_AuthorInfo extends LoadingMoreFragment<Base_Bean> {
    Author_User user;
    Strong_ListAdapterMTpyetp<Base_Bean> adapter;
    Button editButton;
    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter() {
        // Kept in a field because clearAdapter and onAddBean act on this same instance; only view
        // type 0 gets a builder, matching the one profile row.
        adapter = new Strong_ListAdapterMTpyetp<>(getActivity());
        Obtain_AuthorInfo obtain_authorInfo = new Obtain_AuthorInfo(this);
        adapter.addViewObtains(0,obtain_authorInfo);
        return adapter;
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("作家资料");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume lets changes saved in the editor appear when the user comes
        // back.
        onRefresh();
    }

    @Override
    public void loadingBean(int tp, Wf_HttpLinstener httpListetenr) {
        Wf_HttpClient.request(new Ac_Encrypt.AuthorInfo(SetUtils.getInstance().getlogin().getOpenid(), httpListetenr));
    }

    @Override
    public List<Base_Bean> parseGameBean(Wf_BaseBean baseBean) {
        // The edit button is set up only once a reply has been parsed, so it cannot be tapped
        // while user is still null.
        getActivity().findViewById(R.id.zz_nav_right).setVisibility(View.VISIBLE);
        editButton = (Button) getActivity().findViewById(R.id.zz_nav_right_iv);
        editButton.setText("编辑");
        editButton.setOnClickListener(this);
        List<Base_Bean> beans = new ArrayList<>();
        // The cast assumes the reply is ListBean.AuthorInfoRes; any other response type throws
        // ClassCastException here.
        user = ((ListBean.AuthorInfoRes) baseBean).getResult();
        beans.add(user);
        return beans;
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    @Override
    public void onAddBean(List<Base_Bean> bean_hots) {
        adapter.addList(bean_hots);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.zz_nav_right_iv) {
            // Hands the profile from the last parse to the screen reached through code 43.
            jumpActivity(43, user);
        }
    }
}
