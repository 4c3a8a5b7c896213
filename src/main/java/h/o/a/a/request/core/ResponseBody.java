/*
 * Wraps a response's buffered input stream together with its connection, so the body can be read
 * as text and the connection released with close.
 */
package h.o.a.a.request.core;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;

public class ResponseBody implements Closeable {

    public BufferedInputStream source;

    public HttpURLConnection connection;

    public ResponseBody(String contentType, long contentLength, BufferedInputStream source, HttpURLConnection connection) {
        this.source = source;
        this.connection = connection;
    }

    // Reads the whole body and buffers it again so it can be read more than once.
    public final String string() throws IOException {
        // Reading uses up the network stream, so source is replaced with an in-memory copy; that
        // is what lets LogInterceptor and RetCodeInterceptor both call string on one response. The
        // bytes are decoded as UTF-8 whatever the content type.
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[1024];
            int read;
            while (-1 != (read = this.source.read(buffer))) {
                output.write(buffer, 0, read);
            }

            this.source = new BufferedInputStream(new ByteArrayInputStream(output.toByteArray()));
            return new String(output.toByteArray(), Util.UTF8);
        } finally {
            Util.closeQuietly(output);
        }
    }

    @Override
    public void close() {
        Util.closeQuietly(this.source);
        // Disconnecting releases the connection HttpEngine opened; RetryInterceptor closes each
        // failed response this way before it tries again.
        this.connection.disconnect();
        this.connection = null;
    }
}
