/*
 * Performs one blocking HTTP exchange with HttpURLConnection: execute sets the method, timeouts
 * and headers from the Request, streams a body for POST, then packs the status, headers and a body
 * that has not been read yet into a Response. The helpers cover header copying, writing the body
 * with a fixed or chunked length, and choosing the normal or error stream.
 */
package h.o.a.a.request.core;

import android.os.Build;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class HttpEngine {

    public final ClientConfig config;

    public HttpEngine(ClientConfig config) {
        this.config = config;
    }

    public Response execute(Request request) throws IOException {
        URL url = new URL(request.url());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(request.method());
        connection.setReadTimeout(config.readTimeout);
        connection.setConnectTimeout(config.connectTimeout);
        connection.setDoInput(true);

        Map<String, String> headers = request.headers();
        if (headers != null && !headers.isEmpty()) {
            addHeaders(connection, headers);
        }

        // Only a POST with a non-null body is written; a body on any other method is ignored.
        if (hasRequestBody(request)) {
            writeRequestBody(connection, request.body());
        }

        connection.connect();

        int responseCode = connection.getResponseCode();
        String responseMessage = connection.getResponseMessage();
        Map<String, List<String>> responseHeaders = connection.getHeaderFields();
        // The body is not read here; through ResponseBody the Response keeps the open connection
        // until the body is read or closed.
        ResponseBody responseBody = readResponseBody(connection);

        Response.ResponseBuilder builder = new Response.ResponseBuilder();
        builder.request(request);
        builder.code(responseCode);
        builder.message(responseMessage);
        builder.headers(responseHeaders);
        builder.body(responseBody);

        return builder.build();
    }

    public static boolean hasRequestBody(Request request) {
        if (request.body() == null) {
            return false;
        }

        return "POST".equals(request.method());
    }

    public static InputStream getResponseStream(HttpURLConnection connection) {
        try {
            // getInputStream throws for error statuses such as 404, so the error stream is used,
            // and an empty stream is returned when there is none, so callers need no null check.
            return connection.getInputStream();
        } catch (IOException e) {
            InputStream errorStream = connection.getErrorStream();
            return errorStream != null ? errorStream : new ByteArrayInputStream(new byte[0]);
        }
    }

    public static void addHeaders(HttpURLConnection connection, Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String value = entry.getValue();
            // Headers whose value is null are left out.
            if (value != null) {
                connection.addRequestProperty(entry.getKey(), value);
            }
        }
    }

    public static void writeRequestBody(HttpURLConnection connection, RequestBody requestBody) throws IOException {
        // doOutput must be set before getOutputStream, which otherwise throws.
        connection.setDoOutput(true);

        String contentType = null;
        if (requestBody.contentType() != null) {
            contentType = requestBody.contentType().toString();
        }
        if (contentType != null) {
            connection.addRequestProperty("Content-Type", requestBody.contentType().toString());
        }

        long contentLength = requestBody.contentLength();
        // A known positive length uses fixed-length streaming, so a 42-byte body sends
        // Content-Length 42; a zero or negative length switches to chunked mode, where 0 asks for
        // the default chunk size.
        if (contentLength > 0L) {
            setFixedLength(connection, contentLength);
            connection.addRequestProperty("Content-Length", Long.toString(contentLength));
        } else {
            connection.setChunkedStreamingMode(0);
        }

        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(connection.getOutputStream());
            requestBody.writeTo(outputStream);
        } finally {
            // The stream is closed in finally even when writeTo throws.
            Util.closeQuietly(outputStream);
        }
    }

    public static void setFixedLength(HttpURLConnection connection, long contentLength) {
        // The long overload of setFixedLengthStreamingMode exists from KITKAT on; older releases
        // only offer the int one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            connection.setFixedLengthStreamingMode(contentLength);
        } else {
            connection.setFixedLengthStreamingMode((int)contentLength);
        }
    }

    public static ResponseBody readResponseBody(HttpURLConnection connection) throws IOException {
        String contentType = connection.getContentType();
        // getContentLength returns -1 when the length is unknown.
        long contentLength = connection.getContentLength();

        BufferedInputStream bufferedInputStream = new BufferedInputStream(getResponseStream(connection));

        // The connection goes along with the body so that ResponseBody.close can disconnect it.
        return new ResponseBody(contentType, contentLength, bufferedInputStream, connection);
    }

    public Executor getIoExecutor() {
        return this.config.ioExecutor;
    }

    public Executor getCallbackExecutor() {
        return this.config.callbackExecutor;
    }
}
