/*
 * Pages through the logged-in author's royalty statements. loadingBean sends an Ac_FeeList request
 * with the user's openid. parseGameBean casts the response to ListBean.FeeList and copies its
 * items, and Obtain_AuthorFee draws each row. A tap on a row's details view carries its
 * FeeListItem in the view tag and opens the details page with it.
 */
package com.prinetra.author;

import android.view.View;

import com.prinetra.author.acnet.Ac_Encrypt;
import com.prinetra.author.bean.FeeListItem;
import com.prinetra.author.helper.Obtain_AuthorFee;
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

/**
 * 稿费列表, 点一行看稿费详情(50)
 */
public class Ac_Fee extends LoadingMoreFragment<Base_Bean> {
	Strong_ListAdapterMTpyetp<Base_Bean> adapter;

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		bindTitle("稿费");
	}

	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		adapter.addViewObtains(0, new Obtain_AuthorFee(this));
		return adapter;
	}

	@Override
	public void loadingBean(int pageIndex, Wf_HttpLinstener listener) {
		// pageIndex is not sent, so each load asks for the same list; a logged-in user must exist
		// to supply the openid.
		Wf_HttpClient.request(new Ac_Encrypt.Ac_FeeList(SetUtils.getInstance().getlogin().getOpenid(), listener));
	}

	@Override
	public List<Base_Bean> parseGameBean(Wf_BaseBean baseBean) {
		List<Base_Bean> list = new ArrayList<Base_Bean>();
		// The cast depends on Ac_FeeList producing a FeeList; a null result gives an empty page.
		List<FeeListItem> items = ((ListBean.FeeList) baseBean).getResult();
		if (items != null) {
			list.addAll(items);
		}
		return list;
	}

	@Override
	public void clearAdapter() {
		adapter.clear();
	}

	@Override
	public void onAddBean(List<Base_Bean> beans) {
		adapter.addList(beans);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both the id and the tag type are checked, so a click with no FeeListItem attached is
		// ignored.
		if (v.getId() == R.id.ac_fee_details && v.getTag() instanceof FeeListItem) {
			jumpActivity(50, (FeeListItem) v.getTag());
		}
	}
}
