/*
 * Waits by calling sleep(3L) on the object returned by GcmIntentService.ˋ(), logging first when
 * the level-2 check passes, then closes the owner's client.
 */
package unnamed;

import com.calroto.sdk.services.GcmIntentService;

class DelayedCloseTask implements java.lang.Runnable {

    DelayedCloseTask(SyncOnConnectListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (com.calroto.sdk.lsdka.lsdkk.j.a(2)) {
                com.calroto.sdk.lsdka.lsdkk.j.a(GcmIntentService.ˊ()
                        , (new StringBuilder()).append("Waiting 3 ").append(GcmIntentService.ˋ()).append(" to try closing client...").toString());
            }
            GcmIntentService.ˋ().sleep(3L);
        } catch (java.lang.InterruptedException ex) {
            return;
        } finally {
            // The close is in finally, so the client is closed even when the sleep is interrupted
            // and run returns early.
            owner.client.close();
        }

    }

    final SyncOnConnectListener owner;
}
