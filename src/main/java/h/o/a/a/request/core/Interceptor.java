/*
 * A link in the request pipeline: intercept receives a Chain and may call proceed once, several
 * times or not at all to reach the next link.
 */
package h.o.a.a.request.core;

import java.io.IOException;

public interface Interceptor {

    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }
}
