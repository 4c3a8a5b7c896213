/*
 * Logs each request's method and url, then, once the rest of the chain returns, the response url,
 * the elapsed time and the body text.
 */
package h.o.a.a.request.core;

import com.action.sdk.lib.util.Logger;
import com.action.sdk.lib.util.Strings;
import com.action.sdk.lib.util.Text;

import java.io.IOException;

public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long startNanos = System.nanoTime();
        Logger.info(Strings.format("Sending request %s %s", request.method(), request.url()));

        Response response = chain.proceed(request);
        long endNanos = System.nanoTime();
        // Nanoseconds divided by 1E6 give milliseconds, so 12,345,678 ns logs as 12.3ms; string()
        // buffers the body again, so callers can still read it afterwards.
        Logger.info(Strings.format("Received response for %s in %.1fms (http status code %d)%n%s", response.request().url(), (endNanos - startNanos) / 1E6D, response.code(), Text.format(response.body().string())));

        return response;
    }
}
