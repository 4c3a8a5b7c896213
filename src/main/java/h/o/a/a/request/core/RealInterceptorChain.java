/*
 * Walks the interceptor list by index: each proceed hands the current interceptor a new chain one
 * step further along, then checks that it gets back a response with a body. Apart from the calls
 * counter a chain does not change, so an interceptor may call proceed on it more than once, as
 * RetryInterceptor does.
 */
package h.o.a.a.request.core;

import java.io.IOException;
import java.util.List;

public class RealInterceptorChain implements Interceptor.Chain {

    public final List<Interceptor> interceptors;

    public final int index;

    public final HttpEngine client;

    public final Request request;

    public final RealCall call;

    public int calls;

    public RealInterceptorChain(HttpEngine client, List<Interceptor> interceptors, int index, Request request, RealCall call) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.client = client;
        this.call = call;
    }

    @Override
    public Request request() {
        return this.request;
    }

    @Override
    public Response proceed(Request request) throws IOException {
        if (this.index >= this.interceptors.size()) {
            // Reached only if the last interceptor calls proceed itself; RealCall puts
            // CallServerInterceptor last, and it does not call proceed.
            throw new AssertionError();
        } else {
            ++this.calls;
            // The request passed in, not this chain's own, is sent onward, so an interceptor can
            // pass along a changed request.
            RealInterceptorChain next = new RealInterceptorChain(this.client, this.interceptors, this.index + 1, request, this.call);
            Interceptor interceptor = this.interceptors.get(this.index);
            Response response = interceptor.intercept(next);

            if (response == null) {
                throw new NullPointerException("interceptor " + interceptor + " returned null");
            }

            if (response.body() == null) {
                throw new IllegalStateException("interceptor " + interceptor + " returned a response with no body");
            }

            return response;
        }
    }

    public HttpEngine client() {
        return this.client;
    }
}
