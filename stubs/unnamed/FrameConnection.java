// Stands in for the messaging SDK: a framed SPDY/HTTP2 connection of its OkHttp copy.
package unnamed;

import java.io.IOException;

public class FrameConnection {
    StreamFilter streamFilter;
    FrameWriter frameWriter;
    StreamHandler streamHandler;
    String hostname;
    ErrorListener errorListener;
    Object errorSource;
    Listener listener;
    Object target;

    interface FrameWriter {
        void resetStream(int streamId, ErrorCode3 code) throws IOException;

        void writeFrame(IndexedFlags settings) throws IOException;
    }

    interface StreamHandler {
        void handle(Stream stream) throws IOException;
    }

    interface ErrorListener {
        void onError(Object source, IOException error);
    }

    interface Listener {
        void a(Object target, IOException error);
    }

    static class ReaderHandle {
        FrameConnection connection;
    }

    void write(int streamId, ErrorCode3 code) throws IOException {
    }
}
