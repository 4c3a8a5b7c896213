/*
 * Holds a built Request and sends it through whatever RequestClient configuration is current when
 * the call is made.
 */
package h.o.a.a.request;

import h.o.a.a.request.core.Callback;
import h.o.a.a.request.core.Request;

public class RequestCall {

    public Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Despite its name this runs asynchronously: it returns at once, and with no callback the
     * outcome is dropped.
     */
    public void execute() {
        enqueue(null);
    }

    public void enqueue(Callback callback) {
        RequestClient.getInstance().getConfig().newCall(request).enqueue(callback);
    }
}
