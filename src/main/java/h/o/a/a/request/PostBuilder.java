/*
 * Builds POST requests whose body is the byte array from setContent, sent with a JSON UTF-8
 * content type after the shared headers are applied.
 */
package h.o.a.a.request;

import com.action.sdk.lib.request.core.MediaType;
import com.action.sdk.lib.request.core.Request;
import h.o.a.a.request.core.RequestBody;

public class PostBuilder extends RequestBuilder<PostBuilder> {

    public byte[] content;

    public PostBuilder setContent(byte[] content) {
        this.content = content;
        return this;
    }

    public RequestCall execute() {
        applyHeaders();

        // setContent must be called first, because RequestBody.create reads content.length and a
        // null array throws here.
        builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), this.content));
        builder.url(url);

        Request request = builder.build();
        return new RequestCall(request);
    }
}
