/*
 * Lists guard-ticket records page by page through LoadingMoreFragment paging, with a header block
 * from tr_fm_protect_get in mContainTopLayout whose button opens the ticket rules page.
 * loadingBean requests TicketRecord for the page. parseGameBean keeps only records whose novelid
 * is not positive and shows the header block only when nothing is kept. onAddBean passes the rows
 * to the adapter that getAdapter stored.
 */
package com.prinetra.fm.me;

import android.view.View;

import com.prinetra.apt.Obtain_MonthlyTicket;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_MonthlyTicket;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_Protect_Get extends LoadingMoreFragment {

    private Strong_ListAdapterMTpyetp<Base_Bean> adapter;

    @Override
    public Strong_ListAdapter getAdapter() {
        adapter = new Strong_ListAdapterMTpyetp<>(getActivity());
        adapter.addViewObtains(0,new Obtain_MonthlyTicket(this));
        return adapter;
    }

    private View mView;
    /**
     * The raw result of the page parsed last, before filtering.
     */
    private List<Bean_MonthlyTicket> mList;
    @Override
    public void onCreateOk() {
        super.onCreateOk();
        bindTitle("获取记录");
        mView = getView( R.layout.tr_fm_protect_get);
        mContainTopLayout.addView( mView);
        mView.findViewById(R.id.personal_protect_get_how).setOnClickListener( this);
    }

    @Override
    public void loadingBean(int page, Wf_HttpLinstener linstener) {
        // The page number is sent as a String.
        Wf_HttpClient.request( new WL_Encrypt.TicketRecord(linstener, String.valueOf(page)));
    }
    @Override
    public List parseGameBean(Wf_BaseBean bean) {
        ListBean.Protect_Get bookList=(ListBean.Protect_Get)bean;
        List<Base_Bean> listBeans=new ArrayList<Base_Bean>();
        mList = bookList.getResult();
        if (mList!=null){
            for (int i =0;i < mList.size();i++) {
                // Records with a positive novelid are skipped. For example, novelids 5, 0 and -1
                // keep only the entries with 0 and -1.
                if (mList.get(i).getNovelid() > 0){
                }else {
                    listBeans.add(mList.get(i));
                }
            }
            // The header block shows when the filtered list is empty, even if the raw page had
            // rows.
            if (listBeans.size() != 0){
                mContainTopLayout.setVisibility(View.GONE);
            }else {
                mContainTopLayout.setVisibility(View.VISIBLE);
            }
        }else {
            // A null result also shows the header block and returns an empty list.
            mContainTopLayout.setVisibility(View.VISIBLE);
        }
        return listBeans;
    }

    @Override
    public void showNoResult() {
        // The inherited no-result view is always hidden.
        noResult.setVisibility(View.GONE);
    }

    @Override
    public void clearAdapter() {
        adapter.clear();
    }

    @Override
    public void onAddBean(List list) {
        adapter.addList(list);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.personal_protect_get_how) {
            Wf_IntentManager.openH5( getActivity(), "http://m.bookapp.example/about/guardhelp.htm", "守护票规则");
        }
    }
}
