/*
 * Receives a call's outcome; RealCall invokes these methods on the callback executor, which is the
 * main thread by default.
 */
package h.o.a.a.request.core;

public interface Callback {

    void onFailure(Throwable t);

    void onResponse(Response response);
}
