package unnamed;

import java.io.IOException;
import java.util.logging.Level;

/**
 * A task to invoke the given stream handler on a stream, and close the stream if it throws an IOException.
 */
class ReadStreamTask extends NamedRunnable2 {
    final FrameConnection.ReaderHandle owner;
    final Stream stream;

    ReadStreamTask(FrameConnection.ReaderHandle owner, String format, Object[] args, Stream stream) {
        super(format, args);
        this.owner = owner;
        this.stream = stream;
    }

    @Override
    public void doRun() {
        try {
            this.owner.connection.streamHandler.handle(this.stream);
        } catch (IOException e) {
            // Logs at INFO with the connection hostname, then closes the stream with
            // PROTOCOL_ERROR. A failure while closing is ignored.
            ConnectionLog.logger.log(Level.INFO, "StreamHandler failure for " + this.owner.connection.hostname, e);
            try {
                this.stream.close(ErrorCode3.PROTOCOL_ERROR);
            } catch (IOException e1) {}
        }
    }
}
