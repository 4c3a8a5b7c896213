package org.mivalor.comment.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prinetra.reader.log.Wf_Loger;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.RequestWrapper;
import org.apache.http.protocol.HttpContext;

import java.net.URI;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shares one lazily created client among all callers; creation is unsynchronised, so first use is
 * expected from one thread.
 */
public class Wf_HttpUtils {

	private static AsyncHttpClient client;

	static final String TAG = Wf_HttpUtils.class.getName();

	private static AsyncHttpClient getAsyncHttpClient() {

		if (null == client) {
			client = new AsyncHttpClient();
			// 10 threads; requests beyond them wait in the queue, none is dropped.
			client.setThreadPool(new ThreadPoolExecutor(10, 10, 5,
					TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()));

			client.getHttpClient().getParams()
					.setParameter("http.protocol.allow-circular-redirects", true);
			// 60 * 1000 = 60000 ms timeout.
			client.setTimeout(60 * 1000);
			// All requests share the client's one HttpContext, so under concurrency the Host header
			// can be taken from another request's target: set it from the request's own address.
			((DefaultHttpClient) client.getHttpClient()).addRequestInterceptor(new HttpRequestInterceptor() {
				@Override
				public void process(HttpRequest request, HttpContext context) {
					if (request instanceof RequestWrapper
							&& ((RequestWrapper) request).getOriginal() instanceof HttpUriRequest) {
						URI uri = ((HttpUriRequest) ((RequestWrapper) request).getOriginal()).getURI();
						request.setHeader("Host", uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort());
					}
				}
			});
		}
		return client;

	}

	public static void post(String urlString, RequestParams params,
			AsyncHttpResponseHandler res) {
		getAsyncHttpClient().post(getUrl(urlString), params, res);
	}

	public static void get(String urlString, RequestParams params,
			AsyncHttpResponseHandler res) {

		Wf_Loger.LogD("", urlString);

		 getAsyncHttpClient().get(getUrl(urlString), params, res);
	}

	private static String getUrl(String relativeUrl) {
		return relativeUrl;
	}

}
