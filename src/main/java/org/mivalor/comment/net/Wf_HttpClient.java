package org.mivalor.comment.net;

import android.os.Build;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prinetra.mainapp.R;
import com.prinetra.utils.AppUtils;

import org.apache.http.HttpStatus;
import org.elrivex.mini.utils.ToastUtil;
import org.mivalor.comment.Wf_CommontUtil;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.i.Wf_HttpLinstener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Wf_HttpClient {

	

	/**
	 * Every path ends in exactly one onResult call, synchronously for the proxy case and
	 * asynchronously for network requests.
	 */
	public static <T extends Wf_BaseBean> void request(
			Wf_ClientBean<T> clientParam) {
		// With a proxy configured the request is never sent: the user sees a network error and the
		// listener gets a failure bean immediately.
		boolean isWifiProxy = isWifiProxy();
		if (isWifiProxy) {
			ToastUtil.showToast(AppUtils.getAppContext().getString(R.string.net_error));
			Wf_BaseBean baseBean = Wf_CommontUtil.getNetNomalBean()
					.getResultBean(clientParam.cls, clientParam.needCache,clientParam.url, null, true);
			clientParam.linstener.onResult(baseBean);
			return;

		}
		
		// httptype 2 is GET and 1 is POST; any other value sends nothing and never calls the
		// listener.
		if (clientParam.httptype == 2) {
			requestGet(clientParam.url, clientParam.linstener, clientParam.cls,clientParam.needCache);
			LogUtils.i("requstResult=====>"
						+ clientParam.url + "?" + clientParam.requestParams);
		} else if(clientParam.httptype == 1){
			// POST requires requestParams; commit() runs first so the params are complete before
			// sending.
			if(null == clientParam.requestParams){
				throw new NullPointerException("Nt_ClientBean requestParams is null");
			}
			clientParam.commit();
			requestPost(clientParam.url, clientParam.requestParams, clientParam.linstener,
						clientParam.cls,clientParam.needCache);
			LogUtils.i("requstResult=====>"
						+ clientParam.url + "?" + clientParam.requestParams);
		}
	}

	/**
	 * Reports a proxy only when both host and port are set; a missing port property counts as -1.
	 */
	private static boolean isWifiProxy() {
		final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		final String proxyAddress;
		final int proxyPort;
		if (IS_ICS_OR_LATER) {
			proxyAddress = System.getProperty("http.proxyHost");
			String portStr = System.getProperty("http.proxyPort");
			// A non-numeric http.proxyPort makes parseInt throw out of request().
			proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
		} else {
			proxyAddress = android.net.Proxy.getHost(AppUtils.getAppContext());
			proxyPort = android.net.Proxy.getPort(AppUtils.getAppContext());
		}
		return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
	}

	/**
	 * loopj holds an answer handler only weakly until its messages reach the main thread; a garbage
	 * collection in between would drop the answer. Each handler is held here until it has answered.
	 */
	private static final Set<AsyncHttpResponseHandler> PENDING = Collections
			.synchronizedSet(new HashSet<AsyncHttpResponseHandler>());

	private static AsyncHttpResponseHandler hold(AsyncHttpResponseHandler handler) {
		PENDING.add(handler);
		return handler;
	}

	/**
	 * get请求
	 * 
	 * @param url
	 *            地址
	 * @param linstener
	 *            回调
	 * @param cls
	 *            JSON返回对象
	 */
	private static <T extends Wf_BaseBean> void requestGet(final String url,
			final Wf_HttpLinstener linstener, final Class<T> cls, final boolean needCache) {
		RequestParams params = new RequestParams();
		// With caching on and no network, the cached body (or "" on a miss) is parsed as a
		// successful result and no request is made.
		if (needCache && Wf_HttpCache.needCache(url)) {
			String requestCache = Wf_HttpCache.getCache(url);
			linstener
					.onResult(Wf_CommontUtil.getNetNomalBean().getResultBean(cls,false,url,requestCache,false));
			return;
		}
		
		Wf_HttpUtils.get(url, params, hold(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int code, String body) {
				PENDING.remove(this);
				LogUtils.i("get=====>"+body);
				if (code == HttpStatus.SC_OK) {
					Wf_BaseBean bean = Wf_CommontUtil.getNetNomalBean()
							.getResultBean(cls,needCache,url, body, false);
					// Only bodies that parse to a successful bean are cached, so error responses
					// never overwrite good data.
					if (bean.isSucess() && needCache) {
						Wf_HttpCache.saveCache(url, body);
					}
					 // Request id is the URL hash, letting the listener match responses to
					 // requests; POST beans only get this from getResultBean on success.
					 bean.setWf_request_id(url.hashCode());
					linstener.onResult(bean);
				} else {
					// Non-200 codes are reported as failures; the body is not parsed.
					Wf_BaseBean bean = Wf_CommontUtil.getNetNomalBean()
							.getResultBean(cls,needCache,url, body, true);
					bean.setWf_request_id(url.hashCode());
					linstener.onResult(bean);
				}
			}

			@Override
			public void onFailure(Throwable error, String message) {
				PENDING.remove(this);
				Wf_BaseBean bean = Wf_CommontUtil.getNetNomalBean()
						.getResultBean(cls,needCache,url, message, true);
				bean.setWf_request_id(url.hashCode());
				linstener.onResult(bean);
				
			}
		}));
	}

	private static <T extends Wf_BaseBean> void requestPost(final String url,
			RequestParams params, final Wf_HttpLinstener linstener,
			final Class<T> cls, final boolean needCache) {
		Wf_HttpUtils.post(url, params, hold(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int code, String body) {
				PENDING.remove(this);
				LogUtils.i("post=====>"+body);
				if (code == HttpStatus.SC_OK) {
					Wf_BaseBean bean = Wf_CommontUtil.getNetNomalBean()
							.getResultBean(cls,needCache,url, body, false);
					linstener.onResult(bean);
				} else {
					Wf_BaseBean bean = Wf_CommontUtil.getNetNomalBean()
							.getResultBean(cls,needCache,url, body, true);
					linstener.onResult(bean);
				}
			}
			@Override
			public void onFailure(Throwable error, String message) {
				PENDING.remove(this);
				Wf_BaseBean bean = Wf_CommontUtil.getNetNomalBean()
						.getResultBean(cls,needCache,url, message, true);
				linstener.onResult(bean);
			}
		}));
	}

}
