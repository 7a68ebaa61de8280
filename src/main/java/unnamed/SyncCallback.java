/*
 * Reacts to the ways a request can end: the overload taking a result does nothing, while the Error
 * overload and the request-only overload both ask the owner to schedule a close.
 */
package unnamed;

class SyncCallback implements com.calroto.sdk.lsdka.lsdki.a.c {

    SyncCallback(SyncOnConnectListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.calroto.sdk.lsdka.lsdki.lsdkc.c request, com.calroto.sdk.lsdka.lsdki.lsdkc.c.d result) {
    }

    @Override
    public void a(com.calroto.sdk.lsdka.lsdki.lsdkc.c request, Error error) {
        owner.scheduleClose();
    }

    @Override
    public void a(com.calroto.sdk.lsdka.lsdki.lsdkc.c request) {
        owner.scheduleClose();
    }

    final SyncOnConnectListener owner;
}
