/*
 * The last link of every chain: it sends the request through the HttpEngine and returns the
 * response without calling proceed, which ends the chain.
 */
package h.o.a.a.request.core;

import java.io.IOException;

public class CallServerInterceptor implements Interceptor {

    public CallServerInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The cast needs the RealInterceptorChain that RealCall builds.
        RealInterceptorChain realChain = (RealInterceptorChain)chain;
        Request request = realChain.request();
        Response response = realChain.client().execute(request);

        return response;
    }
}
