// Stands in for the messaging SDK: one change set of its operation queue, with where it came from.
package com.calroto.sdk.lsdka.lsdkd;

public interface k {
    enum a { API, OUTBOUND_RECON, CACHE_RECONCILER, INBOUND_RECON, CONTENT, LAST_MESSAGE, READ_COUNTER }

    void a(com.calroto.sdk.lsdka.lsdkd.lsdka.d conversation);
}
