/*
 * When run, decides whether a peer stream should be cancelled and, if so, resets it with a CANCEL
 * error code. The decision uses the stream's own filter, or the connection's filter when the
 * stream has none.
 */
package unnamed;

import java.io.IOException;

/**
 * Cancels a stream, if it meets configured criteria.
 */
class CancelStreamTask extends NamedRunnable2 {
    final FrameConnection connection;
    final Stream stream;
    final Stream peerStream;

    CancelStreamTask(FrameConnection connection, String format, Object[] args, Stream stream, Stream peerStream) {
        super(format, args);
        this.connection = connection;
        this.stream = stream;
        this.peerStream = peerStream;
    }

    @Override
    public void doRun() {
        int peerStreamId;
        boolean shouldCancel;
        // Locks are always taken stream first, then peer, and released before any write to the
        // frame writer.
        synchronized (this.stream) {
            StreamFilter filter = this.stream.filter != null ? this.stream.filter : this.connection.streamFilter;
            synchronized (this.peerStream) {
                peerStreamId = this.peerStream.getId();
                shouldCancel = filter.shouldCancel(this.stream, this.peerStream);
            }
        }
        if (shouldCancel) {
            try {
                // An IOException from the reset is caught and the task ends without reporting it.
                this.connection.frameWriter.resetStream(peerStreamId, ErrorCode3.CANCEL);
            } catch (IOException e) {}
        }
    }
}
