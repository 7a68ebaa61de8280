// Stands in for the messaging SDK: an output stream that tells a listener how far a transfer has
// come, counting from the offset the transfer resumed at.
package com.calroto.sdk.internal.io.progress;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressSink extends FilterOutputStream {
    public interface ProgressListener {
        void onProgress(long position, long total, long offset);
    }

    private final long total;
    private final long offset;
    private final ProgressListener listener;
    private long position;

    public ProgressSink(OutputStream out, long total, long offset, ProgressListener listener) {
        super(out);
        this.total = total;
        this.offset = offset;
        this.listener = listener;
        this.position = offset;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        advance(1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        advance(len);
    }

    private void advance(long count) {
        position += count;
        if (listener != null) {
            listener.onProgress(position, total, offset);
        }
    }
}
