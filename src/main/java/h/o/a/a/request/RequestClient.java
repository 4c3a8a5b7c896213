/*
 * Process-wide entry point: a lazily created singleton holding the ClientFactory that every
 * builder and call reads, plus static factories for GET and POST builders.
 */
package h.o.a.a.request;

import h.o.a.a.request.core.ClientFactory;
import h.o.a.a.request.core.LogInterceptor;
import h.o.a.a.request.core.RetCodeInterceptor;
import h.o.a.a.request.core.RetryInterceptor;

public class RequestClient {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    public static volatile RequestClient instance;

    public ClientFactory config;

    public RequestClient() {
        setConfig(null);
    }

    public static RequestClient getInstance() {
        if (instance == null) {
            synchronized (RequestClient.class) {
                if (instance == null) {
                    instance = new RequestClient();
                }
            }
        }

        return instance;
    }

    public static GetBuilder newGetBuilder() {
        return new GetBuilder();
    }

    public static PostBuilder newPostBuilder() {
        return new PostBuilder();
    }

    /**
     * A null config gets the default chain: logging, then retry with up to three extra attempts,
     * then return-code reporting, in that order around the server call. The method is final
     * because the constructor calls it.
     */
    public final void setConfig(ClientFactory config) {
        if (config == null) {
            ClientFactory.Builder builder = new ClientFactory.Builder();
            builder.addInterceptor(new LogInterceptor());
            builder.addInterceptor(new RetryInterceptor(3));
            builder.addInterceptor(new RetCodeInterceptor());

            config = builder.build();
        }

        this.config = config;
    }

    public ClientFactory getConfig() {
        return config;
    }
}
