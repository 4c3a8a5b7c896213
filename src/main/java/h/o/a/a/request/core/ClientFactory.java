/*
 * Client setup: a Builder gathers interceptors in order, together with a fresh ClientConfig, and
 * the built factory hands out request builders and RealCalls that share that config and
 * interceptor list.
 */
package h.o.a.a.request.core;

import com.action.sdk.lib.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ClientFactory {

    public final ClientConfig config;

    public List<Interceptor> interceptors = new ArrayList<>();

    public ClientFactory(Builder builder) {
        this.config = builder.getConfig();
        // The builder's list is read through Util.unmodifiableList, and RealCall copies it before
        // adding the server interceptor.
        this.interceptors = (List) Util.unmodifiableList(builder.getInterceptors());
    }

    public RealCall newCall(Request request) {
        // Each call gets its own HttpEngine, but all the engines wrap the same ClientConfig and so
        // share its executors.
        return new RealCall(new HttpEngine(config), request, this);
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public Request.Builder newRequestBuilder() {
        return new Request.Builder();
    }

    public static class Builder {

        public final ClientConfig config = new ClientConfig();

        public final List<Interceptor> interceptors = new ArrayList<>();

        public Builder() {

        }

        public ClientFactory build() {
            return new ClientFactory(this);
        }

        public Builder addInterceptor(Interceptor interceptor) {
            // A null interceptor is logged and skipped instead of being added.
            if (interceptor == null) {
                Logger.error("interceptor == null");
                return this;
            } else {
                interceptors.add(interceptor);
                return this;
            }
        }

        private ClientConfig getConfig() {
            return config;
        }

        private List<Interceptor> getInterceptors() {
            return this.interceptors;
        }
    }
}
