/*
 * Packs a client, an item, a force flag and a callback into a Runnable. run() passes the client,
 * the item's id, a second value from the item, the flag and the callback to one static call; the
 * item is read when run() executes, not at construction.
 */
package unnamed;

public class PartTransferTask implements Runnable {
    final com.calroto.sdk.lsdka.lsdkc.a client;
    final com.calroto.sdk.lsdka.lsdkd.lsdka.j item;
    final boolean force;
    final com.calroto.sdk.lsdka.lsdkd.k.a callback;

    public PartTransferTask(com.calroto.sdk.lsdka.lsdkc.a client, com.calroto.sdk.lsdka.lsdkd.lsdka.j item, boolean force, com.calroto.sdk.lsdka.lsdkd.k.a callback) {
        this.client = client;
        this.item = item;
        this.force = force;
        this.callback = callback;
    }

    @Override
    public void run() {
        com.calroto.sdk.lsdka.lsdkc.a.ˊ(this.client, this.item.getId(), this.item.f(), this.force, this.callback);
    }
}
