/*
 * Holds the timeouts and the two executors shared by every HttpEngine that a factory creates:
 * network work runs on a bounded thread pool and callbacks on the main thread.
 */
package h.o.a.a.request.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ClientConfig {

    public int connectTimeout;

    public int readTimeout;

    public Executor ioExecutor;

    public Executor callbackExecutor;

    public ClientConfig() {
        // 10 seconds becomes 10000 milliseconds, the unit HttpURLConnection timeouts take.
        this.connectTimeout = (int)TimeUnit.SECONDS.toMillis(10L);
        this.readTimeout = (int)TimeUnit.SECONDS.toMillis(10L);

        // With a SynchronousQueue no task waits in line: up to 10 threads run at once, and a task
        // that finds all of them busy is rejected, which RealCall.enqueue turns into onFailure.
        this.ioExecutor = new ThreadPoolExecutor(1, 10, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());

        this.callbackExecutor = new Executor() {
            public Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable r) {
                handler.post(r);
            }
        };
    }
}
