/*
 * Hosts a WebView page whose address and optional rule arrive in the launching intent. init stores
 * them, onCreateOk applies the rule and wires the no-network panel, login dialog and web clients,
 * and onResume loads the page every time the fragment comes back. A page whose query has
 * reqmethod=post is posted, without its query, to users who are logged in, carrying their openid,
 * a signature and the site type; any other page loads by GET. Link clicks are caught so that pay,
 * free-claim and book links open native screens instead. getValueByName also saves the address
 * without its query in newurl, so it must run before any postUrl call.
 */
package com.prinetra.fm;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.prinetra.dia.Nomal_Dialog;
import com.prinetra.fm.manager.Wf_IntentManager;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.mainapp.R;
import com.prinetra.plug.ConfigReader;
import com.prinetra.plug.SystemFuncPlugManager;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.AppUtils;

import java.util.regex.Pattern;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.MD5util;
import org.elrivex.mini.utils.NetworkUtils;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 
 * 描述：web页面
 */
public class WL_H5Topic extends  NomalFm implements View.OnClickListener{
	private String url="";
	String urlParameter;
	WebView mWebView;
	View noNetWork;
	TextView tv;
	Nomal_Dialog mLoginDialog;
	ProgressBar pb;
	/**
	 * Optional value from the intent; when it is non-empty it is handed to the host activity's
	 * showActivitys.
	 */
	private String rule="";
	/**
	 * Written only as a side effect of getValueByName, and stays empty until a URL containing '?'
	 * has been parsed.
	 */
	private String newurl="";

	@Override
	public int getLayout() {
		return R.layout.webview;
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		//切图换规则
		try {
			// The cast fails if the host is not a WL_NomalActivity; the exception is swallowed so
			// the page still loads without the rule.
			WL_NomalActivity activity = (WL_NomalActivity) this.getActivity();
			if (!TextUtils.isEmpty(rule)) {
				activity.showActivitys(rule);
			}
		} catch (Exception e) {
		}
		
		//无网络
		noNetWork=(View)this.findViewById(R.id.zz_quanzi_noresult);
		tv=(TextView) findViewById(R.id.zz_quanzi_noresult_txt);
		noNetWork.setOnClickListener(this);
		(mLoginDialog=new Nomal_Dialog(getActivity()){
			@Override
			public void commit() {
				WL_H5Topic.this.jumpActivity(3);
			};
			@Override
			public void cancel() {
				super.cancel();
				WL_H5Topic.this.getActivity().finish();
				IntentUtils.endSubActivity(WL_H5Topic.this.getActivity());
			};
		}).setTitle("您还没有登录，去登录");
		pb=(ProgressBar) findViewById(R.id.pb);
		pb.setMax(100);
		mWebView =(WebView) findViewById(R.id.webView);
		final WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportMultipleWindows(true);//支持多窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口
		settings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
		settings.setLoadWithOverviewMode(true);
		mWebView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Matched anywhere in the URL; returning true stops the WebView from loading it,
				// and only sitetype 201 leads to a jump.
				if(url.contains("http://m.novelsite.example/zidongxufei")){//免费领取点击
					String sitetype = getValueByName(url, "sitetype");
					if(sitetype.equals("201")){
						if (SetUtils.getInstance().isLogin()) {
							jumpActivity(32);
						} else {
							jumpActivity(3);
						}
					}
					return true;
				}
				// For sitetype 102 the expense query value is passed to openVip; other sitetypes
				// are consumed without loading.
				if(url.contains("http://m.novelsite.example/pay")){//支付
					String sitetype = getValueByName(url, "sitetype");
					if(sitetype.equals("102")){//小说
						String expense  = getValueByName(url, "expense");//金额
						String product  = getValueByName(url, "month");//月数
						if (SetUtils.getInstance().isLogin()) {
							Wf_IntentManager.openVip(getActivity(), expense);
						} else {
							jumpActivity(3);
						}
					}else if(sitetype.equals("201")){//漫画
						if (SetUtils.getInstance().isLogin()) {
							jumpActivity(32);
						} else {
							jumpActivity(3);
						}
					}
					return true;
				}
				if (!TextUtils.isEmpty(url)) {
					// The host part comes from ConfigReader.getAuthorHostUri, so these checks
					// follow the configured host.
					if (url.contains("http://m."+ConfigReader.getAuthorHostUri()+"/action")) {
						AppUtils.goToMarket(getActivity(), "com.fenbaner.app");
						return true;
					} else if (url.contains("http://wx."+ConfigReader.getAuthorHostUri()+"/book/") || url.contains("http://m."+ConfigReader.getAuthorHostUri()+"/book/"))
					{
						// Keeps only the digits after /book/, e.g. ".../book/123?from=x" becomes
						// "123".
						String bookId = Pattern.compile(".*/book/(\\d*).*").matcher(url).replaceAll("$1").trim();
						Wf_IntentManager.openBookInfo(getActivity(), 1, bookId, null);
						return true;
					}
					else if(url.startsWith("http:") || url.startsWith("https:"))
					{
						return false;
					}
					else{
						try {  
							// Any other scheme is offered to the system as a browsable VIEW
							// intent; if no activity takes it, the exception is caught and false
							// is returned below.
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(url));
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setComponent(null);
							intent.setSelector(null);
							startActivity(intent);
							return true;
						} catch (Exception e) { 
							//do nothing  
						}  
					}

				}
				return false;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress runs 0 to 100, matching setMax(100); the bar is hidden at 100 and
				// nothing here shows it again.
				pb.setProgress(newProgress);
				if(newProgress==100)
				{
					pb.setVisibility(View.GONE);
				} 
				super.onProgressChanged(view, newProgress);
			}
		});
	}
	/**
	 * 初始化url
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume lets a page that needs login load after the user comes back
		// from the login screen.
		loadUrl();
	};
	private void loadUrl(){
		if (NetworkUtils.getInstance(getContext()).isConnectInternet()) {// 有网络
			noNetWork.setVisibility(View.GONE);
			mWebView.setVisibility(View.VISIBLE);
			if (url.isEmpty()) {
				getActivity().finish();
			} 
			//解析url等参数
			
			if(getValueByName(url, "reqmethod").equals("post")){
				if (SetUtils.getInstance().isLogin()) {
					// Body example: openid=<id>&sign=<md5>&v=150310&sitetype=<id>, built from the
					// same values getSign signs.
					urlParameter = "openid="+SetUtils.getInstance().getlogin().getOpenid()
							+"&sign="+getSign()
							+"&v=150310"//版本号
							+"&sitetype="+SystemFuncPlugManager.getWebHostInterface().getSitetypeid();
					mWebView.postUrl(newurl, urlParameter.getBytes());
					LogUtils.i(newurl+"?"+urlParameter);
				}else{
					mWebView.setVisibility(View.GONE);
					noNetWork.setVisibility(View.VISIBLE);
					tv.setText("需要登录才能浏览哦！");
				}
			}else{
				mWebView.loadUrl(url);
			}
			
		} else {// 无网络
			mWebView.setVisibility(View.GONE);
			noNetWork.setVisibility(View.VISIBLE);
			tv.setText("网络异常，请检查网络……");
		}
	}
	
	
	/*
	 * 根据URL参数名称获取值，url为地址，name为参数名称；同时把不带参数的地址存入newurl
	 */
	private String getValueByName(String url, String name) {
		// Example: url "h/p?reqmethod=post&a=1" with name "reqmethod" sets newurl to "h/p" and
		// returns "post"; a URL without '?' returns "" and leaves newurl as it was.
		if (url.contains("?")) {//有参数
			int first = url.indexOf("?");
			newurl = url.substring(0, first);
			String urlpar =  url.substring(first + 1);
			String[] mes = urlpar.split("&");
			for (String s : mes) {
				// The first pair whose text contains the name wins.
				if (s.contains(name)) {
					return s.replace(name + "=", "");
				}
			}
		}
		return "";
	}
	
	//验证登入
	public String getSign(){
		// 验证登入
		if (SetUtils.getInstance().isLogin()) {
			// Signs openid, site type and version in a fixed order, then hashes them with a prefix
			// and the login token; null is returned when logged out.
			String mcode = "openid" + SetUtils.getInstance().getlogin().getOpenid() + "sitetype"
					+SystemFuncPlugManager.getWebHostInterface().getSitetypeid()+ "v150310";
			String sign = MD5util.getMD5Big("androidtimer" + mcode + SetUtils.getInstance().getlogin().getToken());
			return sign;
		}
		return null;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy, and the host activity is finished because this
		// fragment is its whole page.
		mWebView.removeAllViews();
		mWebView.destroy();
		getActivity().finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.zz_quanzi_noresult) {
			// 网络加载
			if (NetworkUtils.getInstance(getContext()).isConnectInternet()) {// 有网络
				// A logged-out user tapping the panel on a post page gets the login dialog instead
				// of a reload.
				if (!SetUtils.getInstance().isLogin() && getValueByName(url, "reqmethod").equals("post")) {
					if (!mLoginDialog.isShowing()) {
						try {
							mLoginDialog.show();
						} catch (Exception e) {
						}
					}
				}else{
					noNetWork.setVisibility(View.GONE);
					mWebView.setVisibility(View.VISIBLE);
					if (url.isEmpty()) {
						getActivity().finish();
					} 
					//解析url等参数
					if(getValueByName(url, "reqmethod").equals("post")){
						// Reached only when logged in or not posting, so getlogin() has a session
						// here.
						urlParameter = "openid="+SetUtils.getInstance().getlogin().getOpenid()
								+"&sign="+getSign()
								+"&v=150310"//版本号
								+"&sitetype="+SystemFuncPlugManager.getWebHostInterface().getSitetypeid();
						mWebView.postUrl(newurl, urlParameter.getBytes());
					}else{
						mWebView.loadUrl(url);
						}
				}
			} else {
				ToastUtil.showImageToast(false, "加载失败，请重试！");
			}
		}
	}

	@Override
	public void init(Intent intent) {
		super.init(intent);
		// Both values may be null if the extras are missing.
		url = intent.getStringExtra("key_nomal_url");
		rule = intent.getStringExtra("key_nomal_rule");
	}

}
