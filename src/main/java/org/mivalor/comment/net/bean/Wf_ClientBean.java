/*
 * Bundles one network request's settings: method, URL, cache flag, parameters, listener and result
 * class.
 */
package org.mivalor.comment.net.bean;

import com.loopj.android.http.RequestParams;

import org.mivalor.comment.net.i.Wf_HttpLinstener;

public class Wf_ClientBean <T>{
	/**
	 * POST and GET are the values for httptype, which defaults to GET.
	 */
	public final static int POST = 1;
	public final static int GET  = 2;
	
	/**
	 * 网络请求类型
	 */
	public int httptype = GET;
	
	/**
	 * 网络请求连接
	 */
	public String url = "";
	
	/**
	 * 是否缓存
	 */
	public boolean needCache = true;
	
	/**
	 * 网络请求参数
	 */
	public RequestParams requestParams;
	
	/**
	 * 数据返回监听
	 */
	public Wf_HttpLinstener linstener;
	
	/**
	 * 返回数据的类
	 */
	public Class<T> cls;
	
	/**
	 * Only the listener is set here; other fields keep their defaults.
	 */
	public Wf_ClientBean(Wf_HttpLinstener callback){
		linstener = callback;
	}
	
	public void commit(){
		
	}
}
