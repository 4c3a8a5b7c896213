/*
 * Runs one Request through the factory's interceptors and then the server interceptor. enqueue
 * does this work on the IO executor and posts the outcome to the callback executor; execute2 runs
 * the same chain on the calling thread.
 */
package h.o.a.a.request.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public class RealCall {

    public final HttpEngine client;

    public final Request request;

    public ClientFactory factory;

    public RealCall(HttpEngine client, Request request, ClientFactory factory) {
        this.client = client;
        this.request = request;
        this.factory = factory;
    }

    public Response execute2() throws IOException {
        Response response;
        try {
            response = getResponseWithInterceptorChain();
        } catch (IOException e) {
            // The original exception is kept as the cause of the new one.
            throw new IOException(e);
        }
        return response;
    }

    public void enqueue(final Callback callback) {
        final Executor callbackExecutor = client.getCallbackExecutor();
        try {
        client.getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any Throwable from execute2, not only IOException, is caught below and
                    // passed to onFailure, including the IllegalStateException that
                    // RealInterceptorChain throws for a response with no body.
                    final Response response = RealCall.this.execute2();
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // With a null callback, as RequestCall.execute passes, the runnable is
                            // still posted but does nothing.
                            if (callback != null) {
                                callback.onResponse(response);
                            }
                        }
                    });
                } catch (final Throwable throwable) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(throwable);
                            }
                        }
                    });
                }
            }
        });
        } catch (final RejectedExecutionException rejected) {
            // The default pool rejects a task when all ten threads are busy; that failure also
            // goes through the callback executor.
            callbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(rejected);
                    }
                }
            });
        }
    }

    public final Response getResponseWithInterceptorChain() throws IOException {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.addAll(factory.getInterceptors());
        // The list is copied so the factory's shared list stays untouched, and the server
        // interceptor goes last so that every configured interceptor wraps the network exchange.
        interceptors.add(new CallServerInterceptor());
        Interceptor.Chain chain = new RealInterceptorChain(this.client, interceptors, 0, this.request, this);
        return chain.proceed(this.request);
    }
}
