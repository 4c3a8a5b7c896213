/*
 * A paged list of books loaded from a URL given by the launching intent, with a footer that opens
 * a fuller list for the current love type. init(Intent) sets the type and URL before any loading.
 * loadingBean sends the request, parseGameBean turns its reply into rows, and clearAdapter and
 * onAddBean feed the adapter that getAdapter builds. Tapping a book row opens its detail page, and
 * tapping the footer opens a more-books list chosen by mListType. A PoppyViewHelper passed to
 * init(PoppyViewHelper) is bound to the list on every resume.
 */
package com.prinetra.fm;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import org.elrivex.mini.ui.PoppyViewHelper;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_BookList extends LoadingMoreFragment<Base_Bean> {
	View mLoadCompContent;
	private TextView mFooterText;

	PoppyViewHelper pHelper;
	public void init(PoppyViewHelper pHelper) {
		this.pHelper=pHelper;
	}
	@Override
	public void onCreateOk() {
		super.onCreateOk();
		// The cast throws if the host is not a WL_NomalActivity, and any exception here is
		// swallowed so the footer is still set up.
		try {
			((WL_NomalActivity)getActivity()).showSearch();
		} catch (Exception e) {
		}
		// 列表底部的“更多”入口
		mLoadCompContent = LayoutInflater.from(getContext()).inflate(R.layout.wf_loading_more, null);
		mFooterText = (TextView) mLoadCompContent.findViewById(R.id.xlistview_footer_loadcomp);
		mFooterText.setVisibility(View.VISIBLE);
		// Footer taps come back to onClick with the xlistview_footer_loadcomp id.
		mFooterText.setOnClickListener(this);
		mListView.addFooterView(mLoadCompContent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(pHelper!=null)
			pHelper.bindPoppyViewOnListView(mGameListView, null);
	}
	@Override
	public void loadingBean(int page, Wf_HttpLinstener requestListener) {
		Wf_HttpClient.request(new WL_ListRequest.BookListTuijian(requestListener,url));
	}

	@Override
	public List<Base_Bean> parseGameBean(Wf_BaseBean baaseBean) {
		// The cast assumes the BookListTuijian reply is a ListBean.BookList, and any other type
		// throws ClassCastException.
		ListBean.BookList beanS = (ListBean.BookList) baaseBean;
		List<Base_Bean> beans = new ArrayList<Base_Bean>();
		// 解析bean From Server
		beans.addAll(beanS.getResult());
		return beans;
	}

	@Override
	public void clearAdapter() {
		adapter.clear();
	}

	@Override
	public void onAddBean(List<Base_Bean> beans) {
		adapter.addList(beans);
	}

	Strong_ListAdapterMTpyetp<Base_Bean> adapter;
	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		// The adapter field is replaced on each call, so clearAdapter and onAddBean only work
		// after getAdapter has run.
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		// Only view type 0 is registered, so every row is built by Obtain_ViewBookOne.
		adapter.addViewObtains(0, new Obtain_ViewBookOne(this));
		return adapter;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.nomal_contain_inner) {
			if (v.getTag() instanceof Bean_Book) {
				Bean_Book bean = (Bean_Book) v.getTag();
				if (bean != null)
					Wf_IntentManager.openBookInfo(getActivity(), 1, bean.getNovelid(), bean.getBookname());
			}
		}else if (v.getId() == R.id.xlistview_footer_loadcomp) {
			// Only types 1 and 2 open a list, so with LIST_TYPE_FREEBOOK or any other value the
			// footer tap does nothing.
			if (mListType == LIST_TYPE_OLDLOVE)
				Wf_IntentManager.openMoreBookList(getActivity(),"穿越架空", "1");
			else
				if (mListType == LIST_TYPE_NEWLOVE)
					Wf_IntentManager.openMoreBookList(getActivity(),"总裁豪门","2");

		}
	}
	String url;
	@Override
	public void init(Intent intent) {
		super.init(intent);
		// Type and URL are read only when key_lovetype is present. Otherwise mListType keeps
		// LIST_TYPE_OLDLOVE and url stays null.
		if(intent.getExtras().containsKey("key_lovetype")){
			mListType=intent.getIntExtra("key_lovetype", 0);
			url=intent.getStringExtra("key_loveurl");
		}
		
	}
	private int mListType = LIST_TYPE_OLDLOVE;
	public final static int LIST_TYPE_OLDLOVE = 1; // 穿越架空
	public final static int LIST_TYPE_NEWLOVE = 2; // 总裁豪门
	public final static int LIST_TYPE_FREEBOOK = 3; // 免费书籍
	public void setListType(int listType) {
		this.mListType = listType;
	}
	
}
