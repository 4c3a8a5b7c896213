/*
 * About page that shows the app's version name and two links, which open the service agreement and
 * the privacy policy as web pages. A red-dot image marks an unread privacy-policy update. It is
 * set from the stored flag when the view is created, and again whenever a Bean_Yinsi event arrives
 * on the main thread. Opening the privacy policy clears the flag and posts that event, so every
 * subscribed screen refreshes its dot.
 */
package com.prinetra.fm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Yinsi;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.mainapp.R;
import com.prinetra.net.WL_ListRequest;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.AppUtils;

import de.greenrobot.event.EventBus;

import org.elrivex.mini.fm.NomalFm;

public class WL_CopyRightAbout extends NomalFm{

	@Override
	public int getLayout() {
		return R.layout.fm_copyrightabouts;
	}
	
	TextView mVersionCode;
	@Override
	public void onCreateOk() {
		super.onCreateOk();
		bindTitle(getString(R.string.set_about));
		mVersionCode=(TextView) findViewById(R.id.version);
		mVersionCode.setText(getString(R.string.about_checkversion)+"："+AppUtils.getVersionName(getActivity()));
		regListener(R.id.set_fwxy);
		regListener(R.id.set_yszc);
		hasUpdate=(ImageView) findViewById(R.id.has_update);
		if(SetUtils.getInstance().isYinsiUpdate()){
			hasUpdate.setVisibility(View.VISIBLE);
		}else{
			hasUpdate.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if(view.getId()==R.id.set_fwxy){
			//服务协议
			Wf_IntentManager.openH5(getActivity(),WL_ListRequest.getFuwu_url(), getString(R.string.login_explain7));
		}else if(view.getId()==R.id.set_yszc){
			//隐私政策
			Wf_IntentManager.openH5(getActivity(),WL_ListRequest.getYinsi_url(), getString(R.string.login_explain8));
			// The event is posted only when the flag was set, so opening the policy again sends
			// nothing.
			if(SetUtils.getInstance().isYinsiUpdate()){
				SetUtils.getInstance().setYinsiUpdate(false);
				EventBus.getDefault().post(new Bean_Yinsi());//更新红点
			}
		}
		
	}
	
	ImageView hasUpdate;
	/**
	 * EventBus calls this method on the main thread because of its name. It reads the shared flag
	 * rather than the event, so any Bean_Yinsi post just resyncs the dot.
	 */
	public void onEventMainThread(Bean_Yinsi bean) {
		if(SetUtils.getInstance().isYinsiUpdate()){
			hasUpdate.setVisibility(View.VISIBLE);
		}else{
			hasUpdate.setVisibility(View.GONE);
		}
	}
		

	
}
