/*
 * Runnable that drains a processor in a loop guarded by atomic flags on that processor. Each pass
 * takes a pending list with ˋ and passes it back with ˊ. Listener registration is gated by a
 * false-to-true flip of the ˎ flag.
 */
package unnamed;

import java.util.List;

public class EventProcessorRunnable implements Runnable {

    final com.calroto.sdk.lsdka.lsdkh.c processor;

    public EventProcessorRunnable(com.calroto.sdk.lsdka.lsdkh.c processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        try {
            // The body repeats as long as the ᐝ flag can be flipped from true back to false. A set
            // made while a pass is running therefore triggers another pass instead of being lost.
            do {
                List pending = com.calroto.sdk.lsdka.lsdkh.c.ˋ(processor);
                // The compareAndSet succeeds only when the ˎ flag is false. Each false-to-true
                // flip therefore yields exactly one registerEventListener call.
                if (com.calroto.sdk.lsdka.lsdkh.c.ˎ(processor).compareAndSet(false, true)) {
                    com.calroto.sdk.lsdka.lsdkh.c.ˏ(processor).registerEventListener(processor);
                }
                com.calroto.sdk.lsdka.lsdkh.c.ˊ(processor, pending);
            } while (com.calroto.sdk.lsdka.lsdkh.c.ᐝ(processor).compareAndSet(true, false));
        } finally {
            // The ʻ flag is cleared in finally, so it is reset even if a pass throws.
            com.calroto.sdk.lsdka.lsdkh.c.ʻ(processor).set(false);
        }
    }
}
