/*
 * Describes an outgoing body by media type, byte length and a writer; HttpEngine uses the length
 * to choose fixed-length or chunked streaming, then calls writeTo.
 */
package h.o.a.a.request.core;

import java.io.BufferedOutputStream;
import java.io.IOException;

public abstract class RequestBody {

    public abstract MediaType contentType();

    public abstract long contentLength() throws IOException;

    public abstract void writeTo(BufferedOutputStream outputStream) throws IOException;

    public static RequestBody create(final MediaType mediaType, final byte[] content) {
        // Sends the whole array: offset 0 and a count equal to its length.
        return create(mediaType, content, 0, content.length);
    }

    public static RequestBody create(final MediaType mediaType, final byte[] content, final int offset, final int byteCount) {
        if (content == null) {
            throw new NullPointerException("content == null");
        }

        // The array length, offset and count go to Util.checkOffsetAndCount before the body
        // captures them.
        Util.checkOffsetAndCount(content.length, offset, byteCount);

        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return byteCount;
            }

            @Override
            public void writeTo(BufferedOutputStream outputStream) throws IOException {
                // Writes the captured slice: a 10-byte array with offset 2 and count 5 sends bytes
                // 2 through 6, and contentLength reports 5.
                outputStream.write(content, offset, byteCount);
            }
        };
    }
}
