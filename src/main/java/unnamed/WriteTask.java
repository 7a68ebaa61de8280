/*
 * Runs a single FrameConnection.write of payload at position, with name and args handed to
 * NamedRunnable2.
 */
package unnamed;

import java.io.IOException;

class WriteTask extends NamedRunnable2 {
    final FrameConnection writer;
    final int position;
    final ErrorCode3 payload;

    WriteTask(FrameConnection writer, String name, Object[] args, int position, ErrorCode3 payload) {
        super(name, args);
        this.writer = writer;
        this.position = position;
        this.payload = payload;
    }

        @Override
        public void doRun () {
            try {
                writer.write(position, payload);
            } catch (IOException e) {
            }
        }

}
