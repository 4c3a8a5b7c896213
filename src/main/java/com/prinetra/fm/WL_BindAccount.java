/*
 * List page that shows the account's binding record as a single row. One request fetches the
 * record, and parseGameBean turns a non-null result into a one-item list. Tapping the row opens
 * the binding page only when no phone number is bound. A BindFresh event, which WL_BindPhone posts
 * after a successful bind, reloads the list.
 */
package com.prinetra.fm;

import android.text.TextUtils;
import android.view.View;

import com.prinetra.apt.Obtain_ViewBindAccount;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_User_Bind;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.event.BindFresh;
import com.prinetra.net.WL_Encrypt;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

/**
 * 账号绑定: 账号的绑定信息一行 (手机号), 未绑定时点击去绑定手机
 */
public class WL_BindAccount extends LoadingMoreFragment<Base_Bean> {
	Strong_ListAdapterMTpyetp<Base_Bean> adapter;

	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		// Rows are drawn by the view obtain registered under type 0, which gets this fragment so
		// its clicks reach onClick.
		adapter.addViewObtains(0, new Obtain_ViewBindAccount(this));
		return adapter;
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		bindTitle("账号绑定");
	}

	@Override
	public void loadingBean(int page, Wf_HttpLinstener mLinstener) {
		// The page number is ignored, so every load fetches the same single record.
		Wf_HttpClient.request(new WL_Encrypt.Bindaccount(mLinstener));
	}

	@Override
	public List<Base_Bean> parseGameBean(Wf_BaseBean bean) {
		List<Base_Bean> beans = new ArrayList<Base_Bean>();
		// The cast assumes the Bindaccount request yields ListBean.User_Bind. A null result gives
		// an empty list and no rows.
		Bean_User_Bind bind = ((ListBean.User_Bind) bean).getResult();
		if (bind != null) {
			beans.add(bind);
		}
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

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getTag() instanceof Bean_User_Bind) {
			// 手机号那行: 未绑定才去绑定
			if (TextUtils.isEmpty(((Bean_User_Bind) v.getTag()).getPhonenum())) {
				jumpActivity(70);
			}
		}
	}

	/**
	 * 绑定手机后刷新
	 */
	public void onEventMainThread(BindFresh event) {
		// Reloads so the row shows the newly bound number.
		onRefresh();
	}
}
