/*
 * Shows the breakdown of one royalty statement, which is the FeeListItem passed in from the fee
 * list. init reads the item from the intent, and onCreateOk titles the page with it. loadingBean
 * requests Ac_FeeInfo for the item's id and the user's openid, and parseGameBean copies the
 * FeeInfo results for Obtain_AuthorFeeMonth to draw.
 */
package com.prinetra.author;

import android.content.Intent;

import com.prinetra.author.acnet.Ac_Encrypt;
import com.prinetra.author.bean.FeeInfo;
import com.prinetra.author.bean.FeeListItem;
import com.prinetra.author.helper.Obtain_AuthorFeeMonth;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean;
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
 * 稿费详情: 一期稿费按作品与名目分列
 */
public class Ac_Fee_Details extends LoadingMoreFragment<Base_Bean> {
	Strong_ListAdapterMTpyetp<Base_Bean> adapter;
	FeeListItem item;

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		// Falls back to a fixed title when no item was passed in.
		bindTitle(item == null ? "稿费详情" : item.getRoyalties_title());
	}

	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		adapter.addViewObtains(0, new Obtain_AuthorFeeMonth(this));
		return adapter;
	}

	@Override
	public void loadingBean(int pageIndex, Wf_HttpLinstener listener) {
		// The request takes the item id as a String.
		Wf_HttpClient.request(new Ac_Encrypt.Ac_FeeInfo(SetUtils.getInstance().getlogin().getOpenid(),
				String.valueOf(item.getItemid()), listener));
	}

	@Override
	public List<Base_Bean> parseGameBean(Wf_BaseBean baseBean) {
		List<Base_Bean> list = new ArrayList<Base_Bean>();
		List<FeeInfo> infos = ((ListBean.FeeInfoList) baseBean).getResult();
		// A null result list gives an empty page.
		if (infos != null) {
			list.addAll(infos);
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
	public void init(Intent intent) {
		super.init(intent);
		// The item arrives serialized under key_object_nomal; if the extra is missing, item stays
		// null.
		item = (FeeListItem) intent.getSerializableExtra("key_object_nomal");
	}
}
