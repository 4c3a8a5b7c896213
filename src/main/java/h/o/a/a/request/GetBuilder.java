/*
 * Builds GET requests: parameters collected by addParam are added to the url as a query at execute
 * time, after the shared headers are applied, and the built request is wrapped in a RequestCall.
 */
package h.o.a.a.request;

import android.net.Uri;

import com.action.sdk.lib.request.core.Request;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetBuilder extends RequestBuilder<GetBuilder> {

    /**
     * The map is created on first use and is a LinkedHashMap, so parameters keep the order they
     * were first added; a repeated key replaces its value but keeps its place.
     */
    public GetBuilder addParam(String key, String value) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }

        params.put(key, value);
        return this;
    }

    /**
     * Uri.Builder percent-encodes each key and value and keeps any query already present, so a url
     * ending in ?a=1 with the pair b and "x y" ends in ?a=1&b=x%20y.
     */
    public final String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.get(key));
        }

        return builder.build().toString();
    }

    public RequestCall execute() {
        applyHeaders();
        if (params != null) {
            url = appendParams(url, params);
        }

        builder.get();
        builder.url(url);

        Request request = builder.build();
        return new RequestCall(request);
    }
}
