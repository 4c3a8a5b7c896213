/*
 * The result of one exchange, holding the status code, the request that produced it and its body,
 * assembled by the ResponseBuilder that HttpEngine fills in. Interceptors return it up the chain.
 */
package h.o.a.a.request.core;

import java.util.List;
import java.util.Map;

public class Response {

    public final Request request;

    public final int code;

    public final ResponseBody body;

    public Response(ResponseBuilder builder) {
        this.request = builder.getRequest();
        this.code = builder.getCode();
        builder.getMessage();
        builder.getHeaders();
        this.body = builder.getBody();
    }

    public Request request() {
        return this.request;
    }

    public boolean isSuccessful() {
        // Integer division keeps the hundreds digit: 200 and 299 give 2 and count as success,
        // while 199, 304 and 404 do not, and -1 gives 0.
        return this.code / 100 == 2;
    }

    public int code() {
        return this.code;
    }

    public ResponseBody body() {
        return this.body;
    }


    /**
     * The setters fill fields and can be chained; build copies the current fields into a new
     * Response, so later changes to the builder do not affect it.
     */
    public static class ResponseBuilder {

        public Request request;

        public int code;

        public ResponseBody body;

        public String message;

        public Map<String, List<String>> headers;

        public ResponseBuilder() {

        }

        public Request getRequest() {
            return this.request;
        }

        public int getCode() {
            return this.code;
        }

        public String getMessage() {
            return this.message;
        }

        public Map<String, List<String>> getHeaders() {
            return this.headers;
        }

        public ResponseBody getBody() {
            return this.body;
        }

        public ResponseBuilder code(int code) {
            this.code = code;
            return this;
        }

        public ResponseBuilder request(Request request) {
            this.request = request;
            return this;
        }

        public ResponseBuilder body(ResponseBody body) {
            this.body = body;
            return this;
        }

        public ResponseBuilder message(String message) {
            this.message = message;
            return this;
        }

        public ResponseBuilder headers(Map<String, List<String>> headers) {
            this.headers = headers;
            return this;
        }

        public Response build() {
            return new Response(this);
        }
    }
}
