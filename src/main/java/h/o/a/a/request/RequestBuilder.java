/*
 * Base for the fluent request builders: it holds the url and the header and parameter maps, plus a
 * Request.Builder taken from the shared RequestClient, and subclasses call applyHeaders before
 * they build.
 */
package h.o.a.a.request;

import com.action.sdk.lib.request.core.Request;
import com.action.sdk.lib.util.Encoder;

import java.util.Map;

public abstract class RequestBuilder<T extends RequestBuilder> {

    public Request.Builder builder;

    public String url;

    public Map<String, String> headers;

    public Map<String, String> params;

    public RequestBuilder() {
        // Creating any builder also creates the RequestClient singleton if it does not exist yet.
        builder = RequestClient.getInstance().getConfig().newRequestBuilder();
    }

    public T setUrl(String url) {
        this.url = url;
        // The unchecked cast returns the subclass type so calls can be chained.
        return (T) this;
    }

    public void applyHeaders() {
        // The User-Agent wraps the platform http.agent property in a fixed prefix and passes it
        // through Encoder.encode, and it is added before any custom headers.
        String userAgent = Encoder.encode("GDTActionSDK-[" + System.getProperty("http.agent") + "]");
        builder.addHeader("User-Agent", userAgent);
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }
    }
}
