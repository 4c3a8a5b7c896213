/*
 * Repeats the rest of the chain while the status is not 2xx, up to maxRetries extra attempts, so
 * the default of 3 allows four attempts in total; an IOException is not retried and propagates.
 */
package h.o.a.a.request.core;

import com.action.sdk.lib.util.Logger;

import java.io.IOException;

public class RetryInterceptor implements Interceptor {

    public int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        int retryNum = 0;
        while (!response.isSuccessful() && retryNum < maxRetries) {
            // The failed response's body is closed, which disconnects it, before the next attempt.
            response.body().close();
            ++retryNum;
            Logger.info("retry number = " + retryNum);
            response = chain.proceed(request);
        }

        return response;
    }
}
