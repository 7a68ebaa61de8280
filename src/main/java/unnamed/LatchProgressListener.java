/*
 * Lets a thread waiting on a CountDownLatch resume when a message part transfer ends.
 */
package unnamed;

import com.calroto.sdk.listeners.LayerProgressListener;
import com.calroto.sdk.messaging.MessagePart;

import java.util.concurrent.CountDownLatch;

// Releases the latch once the transfer ends, whether it succeeded or failed.
final class LatchProgressListener implements LayerProgressListener.BackgroundThread.Weak {
    /**
     * Owned by the caller who waits on it; once its count reaches zero, further countDown calls
     * have no effect.
     */
    final CountDownLatch latch;

    LatchProgressListener(CountDownLatch latch) {
        this.latch = latch;
    }

    /**
     * Start and update events leave the latch untouched, so only an end event can release the
     * waiter.
     */
    public void onProgressStart(MessagePart part, LayerProgressListener.Operation operation) {
    }

    public void onProgressUpdate(MessagePart part, LayerProgressListener.Operation operation, long progress) {
    }

    public void onProgressComplete(MessagePart part, LayerProgressListener.Operation operation) {
        this.latch.countDown();
    }

    public void onProgressError(MessagePart part, LayerProgressListener.Operation operation, Throwable e) {
        this.latch.countDown();
    }
}
