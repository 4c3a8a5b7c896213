/*
 * Author message tab whose list always stays empty. loadingBean calls nodata and makes no request.
 * parseGameBean returns a new empty list if it is ever reached. The adapter and its
 * Obtain_AuthorMessage row type are set up like those of the other list tabs.
 */
package com.prinetra.author;

import com.prinetra.author.helper.Obtain_AuthorMessage;
import com.prinetra.commont.bean.Base_Bean;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 作者中心 "消息" 页: 行为 Obtain_AuthorMessage. 作者接口没有消息列表, 故列表为空.
 */
public class Ac_Message extends LoadingMoreFragment<Base_Bean> {

    Strong_ListAdapterMTpyetp<Base_Bean> adapter;

    @Override
    public Strong_ListAdapter<Base_Bean> getAdapter() {
        adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
        // The second argument to Obtain_AuthorMessage is passed as null.
        adapter.addViewObtains(0, new Obtain_AuthorMessage(this, null));
        return adapter;
    }

    @Override
    public void loadingBean(int p, Wf_HttpLinstener wf_httplinstener) {
        // The listener is never called, so parseGameBean and onAddBean are not reached from this
        // load.
        nodata();
    }

    @Override
    public List<Base_Bean> parseGameBean(Wf_BaseBean wf_baseBean) {
        return new ArrayList<Base_Bean>();
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    @Override
    public void onAddBean(List<Base_Bean> list) {
        adapter.addList(list);
    }
}
