package unnamed;

/**
 * Runnable that passes the owner's current value to the owner's static handler.
 */
public class SyncRunnable implements java.lang.Runnable {

    public SyncRunnable(com.calroto.sdk.lsdka.lsdkh.c owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The owner's value is read when run() executes, not when the runnable is built.
        com.calroto.sdk.lsdka.lsdkh.c.ˊ(owner, com.calroto.sdk.lsdka.lsdkh.c.ˋ(owner));
    }

    final com.calroto.sdk.lsdka.lsdkh.c owner;
}
