/*
 * Loads a book list from the WL_ListRequest.FindSpecial request into a paged list, and a tapped
 * row opens that book's info page. The base class calls loadingBean, then parseGameBean on the
 * response, then onAddBean to fill the adapter that getAdapter creates.
 */
package com.prinetra.fm;

import android.view.View;

import com.prinetra.apt.Obtain_ViewBookOne;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_BookShop_Special extends LoadingMoreFragment<Base_Bean> {

	
	Strong_ListAdapterMTpyetp<Base_Bean> adapter ;
	
	@Override
	public void onCreateOk() {
		super.onCreateOk();
		// The cast works only for a WL_NomalActivity host; otherwise the exception is ignored and
		// no search is shown.
		try {
			((WL_NomalActivity)getActivity()).showSearch();
			
		} catch (Exception e) {
		} 
	}

	@Override
	public void onResume() {
		
		super.onResume();
		// Redraws the current rows on each resume without reloading them.
		notifyDataSetChanged();
	}

	@Override
	public void loadingBean(int index,Wf_HttpLinstener listener) {
		// index is not passed on, so each load sends the same request.
		Wf_HttpClient.request(new WL_ListRequest.FindSpecial(listener));
	}

	@Override
	public List<Base_Bean> parseGameBean(Wf_BaseBean resbean) {
		// The response must be a ListBean.BookList; all its result books become rows unchanged.
		ListBean.BookList booklist=(ListBean.BookList)resbean;
		List<Base_Bean> list=new ArrayList<Base_Bean>();
		list.addAll(booklist.getResult());
		return list;
	}

	
	@Override
	public void clearAdapter() {
		adapter.clear();
	}

	@Override
	public void onAddBean(List<Base_Bean> books) {
		adapter.addList(books);
		
	}

	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		adapter=new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		Obtain_ViewBookOne store=new Obtain_ViewBookOne(this);
		// A single view type 0 built by Obtain_ViewBookOne, whose clicks reach onClick here.
		adapter.addViewObtains(0, store);
		return adapter;
	}

	@Override
	public void onClick(View v) { 
		super.onClick(v);
		if(v.getId()==R.id.nomal_contain_inner){
			if(v.getTag() instanceof Bean_Book){
				Bean_Book book=(Bean_Book)v.getTag();
				if(book!=null)
					Wf_IntentManager.openBookInfo(getActivity(), 1, book.getNovelid(), book.getBookname());
			}
		}
	}
}
