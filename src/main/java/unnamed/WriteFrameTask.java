/*
 * Writes the held frame through the owning connection's frame writer when run. An IOException from
 * the write is caught, so the task finishes without reporting it.
 */
package unnamed;

import java.io.IOException;

/**
 * Writes a frame.
 */
class WriteFrameTask extends NamedRunnable2 {
    final FrameConnection.ReaderHandle owner;
    final IndexedFlags frame;

    WriteFrameTask(FrameConnection.ReaderHandle owner, String format, Object[] args, IndexedFlags frame) {
        super(format, args);
        this.owner = owner;
        this.frame = frame;
    }

    @Override
    public void doRun() {
        try {
            this.owner.connection.frameWriter.writeFrame(this.frame);
        } catch (IOException e) {}
    }
}
