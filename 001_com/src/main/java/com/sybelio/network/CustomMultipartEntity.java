/*
 * Wraps a RequestBody, forwarding its content type and length, and writes its bytes through a
 * counting sink. The sink reports the running total to the listener after each write. Counting
 * sits below an Okio buffer, so reports arrive per buffered chunk rather than per small write from
 * the wrapped body.
 */
package com.sybelio.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request body that reports how many bytes of the wrapped body have been written so far.
 */
public class CustomMultipartEntity extends RequestBody {

    public interface ProgressListener {
        void transferred(long num);
    }

    private final RequestBody delegate;
    private final ProgressListener listener;

    public CustomMultipartEntity(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counting sink is made on each writeTo call, so the total restarts at zero whenever
        // the body is written again.
        CountingSink countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        // The flush pushes the last buffered bytes through the counting sink, so the final report
        // equals the full number of bytes written.
        bufferedSink.flush();
    }

    private final class CountingSink extends ForwardingSink {
        private long transferred;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            transferred += byteCount;
            if (listener != null) {
                listener.transferred(transferred);
            }
        }
    }
}
