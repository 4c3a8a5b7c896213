/*
 * Shows the account-cancellation screen as a list. loadingBean asks for the description, and
 * parseGameBean splits it on "<br/>" into title rows and keeps the success and confirm texts. The
 * next button opens a confirm popup, and confirming sends the LogOut request. On success a
 * Bean_LogoutInfo event is posted, and onEventMainThread clears the login, deletes the book
 * database, tells other screens and swaps the list to the success text. isSuccess then makes the
 * same button exit the app, and sucDesc must have been parsed before the event for the success
 * rows to show.
 */
package com.prinetra.fm;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.apt.Obtain_ViewLogoutDesc;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_LogoutInfo;
import com.prinetra.commont.bean.Bean_Title;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.event.UserMessageSuccess;
import com.prinetra.fm.popup.LogoutPopup;
import com.prinetra.main.SysApplication;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_Encrypt;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.reader.db.BookDb;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.LoadingMoreFragment;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.NetworkUtils;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.adp.Strong_ListAdapter;
import org.mivalor.comment.adp.Strong_ListAdapterMTpyetp;
import org.mivalor.comment.net.Wf_HttpClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class WL_Logout extends  LoadingMoreFragment<Base_Bean>{
	Strong_ListAdapterMTpyetp<Base_Bean> adapter;
	ImageView topImage;
	TextView topTv;
	LinearLayout topLl;
	String sucDesc;
	String diaDesc;
	boolean isSuccess;
	@Override
	public Strong_ListAdapter<Base_Bean> getAdapter() {
		// A single view type, 0, renders every row through Obtain_ViewLogoutDesc.
		adapter=new Strong_ListAdapterMTpyetp<>(getActivity());
		adapter.addViewObtains(0, new Obtain_ViewLogoutDesc(this));
		return adapter;
	}
	@Override
	public void onCreateOk() {
		super.onCreateOk();
		bindTitle("注销账号");
		mGameListView.setBackgroundColor(Color.WHITE);
		// The header's image, text and layout are changed on success; the footer's next button is
		// routed to onClick.
		View headView=getView( R.layout.logout_topview);
		topImage=(ImageView) headView.findViewById(R.id.logout_top_image);
		topTv=(TextView) headView.findViewById(R.id.logout_top_tv);
		topLl=(LinearLayout) headView.findViewById(R.id.logout_top_ll);
		mTopLayout.addView(headView);
		View footView=getView(R.layout.logout_bottomview);
		footView.findViewById(R.id.logout_next).setOnClickListener(this);;
		mBottomLayout.addView(footView);
	}
	@Override
	public void loadingBean(int page, Wf_HttpLinstener mLinstener) {
		// The page number is ignored, since one request returns the whole description.
		Wf_HttpClient.request(new WL_ListRequest  .GetLogoutInfo(mLinstener));
	}

	@Override
	public List<Base_Bean> parseGameBean(Wf_BaseBean wf_BaseBean) {
		List<Base_Bean> beans=new ArrayList<Base_Bean>();
		// The response is cast to ListBean.GetLogoutDesc; a null result gives an empty list and
		// leaves the saved texts unchanged.
		Bean_LogoutInfo bean=((ListBean .GetLogoutDesc) wf_BaseBean).getResult();
		if(bean!=null){
			String logoutdesc= bean.getLogoutdesc();
			// Example: "A<br/>B" becomes two title rows, "A" and "B".
			String[] datas=logoutdesc.split("<br/>");
			for (String it : datas) {
				Bean_Title items=new Bean_Title(it);
				beans.add(items);
			}
			sucDesc=bean .getSucessdesc();
			diaDesc=bean.getConfirmdesc();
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
		if(v.getId()==R.id.logout_next){
			// After a successful logout the same button finishes the activity and exits the whole
			// application.
			if(isSuccess){
				getActivity() .finish();
				SysApplication.getInstance().exit();
				IntentUtils.endSubActivity(getActivity());
			}else{
				//提交点击
				LogoutPopup popup=new LogoutPopup(getActivity(), diaDesc, new LogoutPopup.OnNewClickListener() {
					@Override
					public void onBntClick(View v) {
						Wf_HttpClient.request(new WL_Encrypt.LogOut(new Wf_HttpLinstener() {
							@Override
							public void onResult(Wf_BaseBean bean) {
								if(bean.isSucess()){
									//刷新状态
									EventBus.getDefault().post(new Bean_LogoutInfo());
									// Set after the event is posted; the screen itself changes in
									// onEventMainThread.
									isSuccess=true;
								}else{
									// An empty server message is replaced by a network check,
									// which tells "network error" apart from "timeout".
									if (TextUtils.isEmpty(bean.getMessage())) {
										if (!NetworkUtils.getInstance(AppUtils.getAppContext()).isConnectInternet()) {
											ToastUtil.showImageToast(false, "网络异常");
										}else{
											ToastUtil.showImageToast(false, "连接超时");
										}
									}else{
										ToastUtil.showImageToast(false, bean.getMessage());
									}
								}
							}
						}));
					}
				});
				popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				popup.showPopupWindow();
			
			}
		}
	}
	//操作成功
	public void onEventMainThread(Bean_LogoutInfo bean) {
		SetUtils.getInstance().clearLoging();//清除账号
		BookDb.deleteDb();//清除数据库		
		EventBus.getDefault().post(new UserMessageSuccess());//通知我的界面更新
		//改变提交成功界面
		topImage.setImageResource(R.drawable.logout_top_iv_suc);
		topTv.setText("注销成功，感谢您的支持!");
		topLl.setVisibility(View.VISIBLE);
		ArrayList<Base_Bean> list=new ArrayList<Base_Bean>();
		// A null sucDesc gives no rows, so the list is kept; otherwise the old rows are replaced
		// by the success text.
		String[] datas=sucDesc==null?new String[0]:sucDesc.split("<br/>");
		for (String it : datas) {
			Bean_Title items=new Bean_Title(it);
			list.add(items);
		}
		if(list.size()!=0){
			adapter.clear();
			adapter.addList(list);
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one given to onPageEnd in onPause.
		MobclickAgent.onPageStart("注销账号"); //统计页面
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("注销账号");
	}
	

}
