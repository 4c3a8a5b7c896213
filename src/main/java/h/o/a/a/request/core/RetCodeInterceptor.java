/*
 * Samples finished requests and reports their outcome: once the rest of the chain returns,
 * reportRetCode reads the JSON code field from the body, measures the elapsed time and sends a GET
 * carrying these values, the request host and path, and device details. The report goes through
 * the same RequestClient, and so through this interceptor too, and is sent asynchronously with no
 * callback.
 */
package h.o.a.a.request.core;

import android.os.Build;

import com.action.sdk.lib.SdkInfo;
import h.o.a.a.request.GetBuilder;
import h.o.a.a.request.RequestBuilder;
import h.o.a.a.request.RequestCall;
import h.o.a.a.request.RequestClient;
import com.action.sdk.lib.util.DeviceInfo;
import com.action.sdk.lib.util.Logger;

import java.io.IOException;
import java.net.URL;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RetCodeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long startTime = System.currentTimeMillis();
        Response response = chain.proceed(request);

        // In the default chain this sits inside RetryInterceptor, so it runs, and may report, once
        // for each attempt; the response is returned unchanged.
        reportRetCode(response, request, startTime);

        return response;
    }

    public final void reportRetCode(Response response, Request request, long startTime) {
        long timeCost = System.currentTimeMillis() - startTime;
        // -1 and 2 are sent when there is no response to read; a parsed code of 0 gives type 0 and
        // any other code type 1, so a body with code 5 sends code 5 and type 1, and a body without
        // the field sends -1 and type 1.
        int code = -1;
        int type = 2;

        // The url check stops the report request, which also passes through this interceptor, from
        // reporting itself.
        if (shouldReport() && !request.url().contains("http://report.example/code.cgi")) {
            try {
                if (null != response) {
                    response.isSuccessful();
                    // string() buffers the body again so outer interceptors can still read it; a
                    // body that is not a JSON object throws JSONException, which is logged, and
                    // then no report is sent.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    code = jsonObject.optInt("code", -1);
                    type = code == 0 ? 0 : 1;
                }

                // A malformed url throws MalformedURLException, an IOException, which is caught
                // below.
                URL url = new URL(request.url());

                RequestBuilder requestBuilder = RequestClient.newGetBuilder();

                String reportUrl = "http://report.example/code.cgi";

                GetBuilder getBuilder = (GetBuilder) requestBuilder.setUrl(reportUrl);
                getBuilder.addParam("appid", "YOUR_APP_ID");
                getBuilder.addParam("apn", DeviceInfo.getApn().toLowerCase());
                getBuilder.addParam("code", String.valueOf(code));
                getBuilder.addParam("platform", "android");
                getBuilder.addParam("domain", url.getHost());
                getBuilder.addParam("time", String.valueOf(timeCost));
                getBuilder.addParam("rate", String.valueOf(100));
                getBuilder.addParam("type", String.valueOf(type));
                getBuilder.addParam("device", Build.DEVICE);
                getBuilder.addParam("serverip", DeviceInfo.getServerIp(url.getHost()));
                getBuilder.addParam("cgi", url.getPath());
                getBuilder.addParam("expansion1", SdkInfo.expansion());

                RequestCall call = getBuilder.execute();
                // execute queues the report on the IO executor with no callback, so the response
                // is returned without waiting for the report.
                call.execute();
            } catch (JSONException e) {
                Logger.error("Decode response in RetCodeInterceptor encountered exception: " + e.getMessage());
            } catch (IOException e) {
                Logger.error("Send ret code request in RetCodeInterceptor encountered exception: " + e.getMessage());
            }

        }
    }

    // Samples roughly one request in a hundred.
    public final boolean shouldReport() {
        return new Random().nextInt(100) == 1;
    }
}
