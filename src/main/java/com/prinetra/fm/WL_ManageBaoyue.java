/*
 * Shows the user's auto-renewal subscription details in a list and lets them cancel a WeChat
 * renewal or read instructions for an Apple one. The base fragment calls loadingBean to fetch the
 * data and parseGameBean to turn the response into list items, then passes them to onAddBean.
 * Confirming the WeChat cancel dialog sends a cancel request and then starts a thread that polls
 * the status through getBaoyueStatus. Each status response is cached in SetUtils and posted on
 * EventBus. onEventMainThread finishes the cancellation once the cached contract state is no
 * longer 9 while startCancel is set.
 */
package com.prinetra.fm;

import android.view.View;

import com.prinetra.apt.Obtain_ViewManageSub;
import com.prinetra.commont.bean.BaoyueStatus;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_ManageSub;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.dia.BaoyueCancel_Dialog;
import com.prinetra.dia.Nomal_ProgressDia;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.set.SetUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_ManageBaoyue extends LoadingMoreFragment<Base_Bean>{

	Strong_ListAdapterMTpyetp<Base_Bean> adapter;

	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		// Kept in a field so clearAdapter and onAddBean can act on it; view type 0 is the only one
		// registered, so every item is drawn by Obtain_ViewManageSub.
		adapter = new Strong_ListAdapterMTpyetp<Base_Bean>(getActivity());
		adapter.addViewObtains(0, new Obtain_ViewManageSub(this) );
		return adapter;
	}

	Nomal_ProgressDia progressDia;
	SetUtils mSetUtils;

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		bindTitle("管理自动续费");
		progressDia = new Nomal_ProgressDia(getActivity());
		progressDia.setTitle("正在取消，请稍后");
		mSetUtils = SetUtils.getInstance();
		
		// Built once here; onClick calls dialog.isShowing() without a null check, so onCreateOk
		// must run before any click.
		dialog = new BaoyueCancel_Dialog(getActivity()) {
			
			@Override
			public void commit() {

				// Set before the request so that only status events arriving after a cancel was
				// submitted can close the progress dialog and show the toast.
				startCancel = true;
				if (!progressDia.isShowing())
					progressDia.show();
				Wf_HttpClient.request(new WL_Encrypt.BaoyueCancel(new Wf_HttpLinstener() {

					@Override
					public void onResult(Wf_BaseBean bean) {

						// Poll the contract state (up to 5 times) until it leaves state 9
						new Thread(new Runnable() {

							@Override
							public void run() {
								// The loop condition reads the cached state, which only changes
								// when a getBaoyueStatus response arrives; each pass sends one
								// request and then waits 2 s, so five passes send at most five
								// requests over about 10 s.
								int c = 0;
								while (mSetUtils.getBaoyueStatus().getAutoinfo().getContractstate() == 9
										&& c < 5) {
									try {
										getBaoyueStatus();
										Thread.sleep(2000);
									} catch (InterruptedException e) {
										e.printStackTrace();
										if (progressDia.isShowing())
											progressDia.dismiss();
									}
									c++;
								}
								// Reached whether or not the state left 9, so the progress dialog
								// does not stay open after polling ends.
								if (progressDia.isShowing())
									progressDia.dismiss();
							}
						}).start();
					}
				}));
			}
		};

	}

	@Override
	public void loadingBean(int p, Wf_HttpLinstener httpLinstener) {
		// The page number p is not used; every load requests the whole management record.
		Wf_HttpClient.request(new WL_Encrypt.BaoyueManage(httpLinstener));
	}

	@Override
	public List<Base_Bean> parseGameBean(Wf_BaseBean bean) {
		// Produces at most one item; a null bean yields an empty list, so the adapter gets nothing
		// to add.
		List<Base_Bean> lg = new ArrayList<Base_Bean>();
		ListBean.GetManageBaoyue info = (ListBean.GetManageBaoyue) bean;
		if (info != null)
			lg.add(info.getResult());
		return lg;
	}

	@Override
	public void clearAdapter() {
		adapter.clear();
	}

	@Override
	public void onAddBean(List<Base_Bean> lg) {
		adapter.addList(lg);
	}

	boolean startCancel = false;

	public void onEventMainThread(BaoyueStatus payOrder) {
		// Both conditions must hold: a cancel is in progress and the freshly cached state differs
		// from 9. Status events that do not meet them are ignored.
		if (startCancel
				&& mSetUtils.getBaoyueStatus().getAutoinfo()
						.getContractstate() != 9) {
			// Cleared first, so later status posts from the same polling loop do not toast or
			// refresh a second time.
			startCancel = false;
			if (progressDia.isShowing())
				progressDia.dismiss();
			ToastUtil.showImageToast(true, "已成功关闭微信自动扣费！");
			// Reloads the list so the item reflects the new contract state.
			onRefresh();
		}
	}

	BaoyueCancel_Dialog dialog;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.managebaoyue_cancel) {
			// 微信关闭续费
			Object obj = v.getTag();
			if (obj instanceof Bean_ManageSub) {
				Bean_ManageSub s = (Bean_ManageSub)obj;
				// The isShowing check stops a second tap from reopening the same dialog while it
				// is already up.
				if (s.isIswechat() && !dialog.isShowing())
					dialog.show();
			}

		} else if (v.getId() == R.id.managebaoyue_cancel_ios) {
			// 苹果关闭续费
			Object obj = v.getTag();
			if (obj instanceof Bean_ManageSub) {
				Bean_ManageSub s = (Bean_ManageSub)obj;
				if (s.isIsios()){
					// A throwaway dialog that only shows instructions; its confirm button just
					// closes it and sends no request.
					BaoyueCancel_Dialog dialogIOS = new BaoyueCancel_Dialog(getActivity()) {
						
						@Override
						public void commit() {
							dismiss();
						}
					};
					dialogIOS.setContent("请打开苹果手机【设置】-进入【iTunes store与App store】-点击【Apple ID】-选择【查看Apple ID】-进入【账户设置】-点击【 订阅】-选择粉瓣书城会员取消订阅。");
					dialogIOS.setTitle("关闭苹果iTunes账户扣费");
					dialogIOS.hintCommitButton("我知道了");
					dialogIOS.show();
				}
			}
		}
	}
	
	/**
	 * Does nothing when the user is not logged in. The local mSetUtils hides the field but refers
	 * to the same singleton, so the poll loop sees the stored result.
	 */
	public void getBaoyueStatus(){
		final SetUtils mSetUtils = SetUtils.getInstance();
		final EventBus mEventBus = EventBus.getDefault();
		if (mSetUtils.isLogin()){
			Wf_HttpClient.request(new WL_Encrypt.BaoyueStatus(new Wf_HttpLinstener() {
				
				@Override
				public void onResult(Wf_BaseBean bean) {
					if (bean instanceof ListBean.User_Baoyue){
						BaoyueStatus result = ((ListBean.User_Baoyue)bean).getResult();
						mSetUtils.setBaoyueStatus(result);
						mEventBus.post(result);						
					}
				}
			}));
		}
	}
}
