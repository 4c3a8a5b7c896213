/*
 * Lazily builds one shared async HTTP client and sends GET and POST requests through it, handing
 * each response to the caller's handler. The client is created on first use and then reused, so
 * its thread pool, redirect setting and timeout apply to every request.
 */
package app.net.http;

import app.monitor.trace.UrlTracer;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * HTTP CLIENT
 */
public class HttpClientHolder {
    public static AsyncHttpClient client = null;


    public static void get(String param, RequestParams params, AsyncHttpResponseHandler mm) {
        // Records the URL with an empty tag before sending; the post path does no tracing.
        UrlTracer.trace("", param);
        AsyncHttpClient async = getClient();
        urlKey(param);
        async.get(param, params, mm);
    }

    public static AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
            // 3 core and 10 max threads with an unbounded queue; waiting requests are kept until a
            // thread is free, so every handler is called.
            client.setThreadPool(new ThreadPoolExecutor(3, 10, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    new ThreadPoolExecutor.DiscardOldestPolicy()));

            // Lets the client follow redirect chains that revisit a URL rather than failing them.
            client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
            // 60000 ms gives a one-minute timeout.
            client.setTimeout(60000);
        }
        return client;
    }

    // the url is used unchanged
    public static String urlKey(String url) {
        return url;
    }

    public static void post(String url, RequestParams params,
                            AsyncHttpResponseHandler mm) {
        AsyncHttpClient client = getClient();
        urlKey(url);
        client.post(url, params, mm);
    }
}
