// Replacement for CoreProgress (ProgressHelper): wraps a request body and reports the bytes written.
package io.github.lizhangqu.coreprogress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public final class ProgressHelper {

    private ProgressHelper() {
    }

    public static RequestBody withProgress(final RequestBody body, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                final long started = System.currentTimeMillis();
                listener.onProgressStart(total);
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        long millis = Math.max(1, System.currentTimeMillis() - started);
                        listener.onProgressChanged(written, total, total > 0 ? (float) written / total : -1f,
                                written * 1000f / millis);
                    }
                });
                body.writeTo(counting);
                counting.flush();
                listener.onProgressFinish();
            }
        };
    }
}
