/*
 * Turns a request description into a GET or POST and reports the outcome through the request's
 * listener as a bean built by BeanBuilder. When a proxy is configured, nothing is sent and an
 * error bean is delivered at once. GETs marked for caching are served from DiskCache while
 * offline, and their successful 200 responses are written back to it; POST results are not cached.
 * Non-200 codes and transport failures both produce a bean flagged as an error.
 */
package app.net.http;

import android.os.Build;
import android.text.TextUtils;

import app.net.BeanBuilder;
import app.net.http.callback.ResponseCallback;
import app.res.StringIds;
import app.util.AppUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import frame.util.log.LogUtil;
import util.common.ToastUtils;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.bean.Wf_ClientBean;

public class RequestDispatcher {
    /**
     * Reads the proxy from system properties on API 14 and later, and from android.net.Proxy below
     * that. A proxy counts only with a non-empty host and a port other than -1.
     */
    public static boolean isProxyEnabled() {
        String proxyAddress;
        int proxyPort;
        if (Build.VERSION.SDK_INT >= 14) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = android.net.Proxy.getHost(AppUtils.getContext());
            proxyPort = android.net.Proxy.getPort(AppUtils.getContext());
        }
        return (!(TextUtils.isEmpty(proxyAddress))) && (proxyPort != -1);
    }

    public static <T extends Wf_BaseBean> void execute(final Wf_ClientBean<T> requstBean) {

        // a configured proxy is answered with a network error result
        if (isProxyEnabled()) {
            ToastUtils.showToast(AppUtils.getContext().getString(StringIds.net_error));
            // Null content with the final true builds an error bean, the same flag that failed
            // responses use below.
            Wf_BaseBean model = BeanBuilder.getInstance().build(requstBean.cls, requstBean.needCache, requstBean.url, null, true);
            requstBean.linstener.onResult(model);
            return;
        }

        int httptype = requstBean.httptype;
        // 2 selects GET and 1 selects POST; any other type sends nothing and never calls the
        // listener.
        if (httptype == 2) {
            get(requstBean.url, requstBean.linstener, requstBean.cls, requstBean.needCache);
            LogUtil.e("requstResult=====>" + requstBean.url + "?" + requstBean.requestParams);
        } else if (httptype == 1) {
            if (requstBean.requestParams == null) {
                throw new NullPointerException("Nt_ClientBean requestParams is null");
            }
            // commit runs only on the POST path, after the null check and before the params are
            // sent.
            requstBean.commit();
            post(requstBean.url, requstBean.requestParams, requstBean.linstener, requstBean.cls, requstBean.needCache);
            LogUtil.e("requstResult=====>" + requstBean.url + "?" + requstBean.requestParams);
        }
    }

    public static <T extends Wf_BaseBean> void get(final String url, final ResponseCallback linstener, final Class<T> cls, final boolean needCache) {
        RequestParams params = new RequestParams();
        //cache support
        if (needCache) {
            // While offline, the cached text goes to BeanBuilder even when no entry exists (it is
            // then ""), and no network call is made.
            if (DiskCache.isOffline(url)) {
                String text = DiskCache.read(url);
                linstener.onResult(BeanBuilder.getInstance().build(cls, false, url, text, false));
                return;
            }
        }

        HttpClientHolder.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                Wf_BaseBean model = BeanBuilder.getInstance().build(cls, needCache, url, content, true);
                // The id is url.hashCode(), so every request to the same URL carries the same id;
                // post results get no id.
                model.setWf_request_id(url.hashCode());
                linstener.onResult(model);
            }

            @Override
            public void onSuccess(int code, String content) {
                LogUtil.e("get=====>" + content);
                Wf_BaseBean model;
                if (code == 200) {
                    model = BeanBuilder.getInstance().build(cls, needCache, url, content, false);
                    boolean sucess = model.isSucess();
                    // Only a 200 whose bean reports success is cached, so error payloads never
                    // replace a stored copy.
                    if (sucess && needCache) {
                        DiskCache.save(url, content);
                    }
                } else {
                    model = BeanBuilder.getInstance().build(cls, needCache, url, content, true);
                }
                model.setWf_request_id(url.hashCode());
                linstener.onResult(model);
            }
        });
    }

    public static <T extends Wf_BaseBean> void post(final String url, RequestParams params, final ResponseCallback linstener
            , final Class<T> cls, final boolean needCache) {
        final String url1 = url;
        HttpClientHolder.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                Wf_BaseBean model = BeanBuilder.getInstance().build(cls, needCache, url1, content, true);
                linstener.onResult(model);
            }

            @Override
            public void onSuccess(int code, String content) {
                LogUtil.e("post=====>" + content);
                Wf_BaseBean model;
                // A code other than 200 that reaches onSuccess still yields an error bean.
                if (code == 200) {
                    model = BeanBuilder.getInstance().build(cls, needCache, url1, content, false);
                } else {
                    model = BeanBuilder.getInstance().build(cls, needCache, url1, content, true);
                }
                linstener.onResult(model);
            }
        });
    }

}
