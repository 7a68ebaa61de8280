// Stands in for the messaging SDK: its operation queue, which stores changes and commits them.
package com.calroto.sdk.lsdka.lsdkd;

import com.calroto.sdk.LayerClient;

import java.util.List;

public interface f {
    Object a_3 = new Object();
    Object b_3 = new Object();

    k a(k.a source);

    void a(k change, boolean commit);

    void a(k change, d[] objects);

    void a(k change, List<d> objects);

    void a(k change, com.calroto.sdk.lsdka.lsdkd.lsdka.d conversation, LayerClient.DeletionMode mode, Object target);

    void a(k change, com.calroto.sdk.lsdka.lsdkd.lsdka.i message, LayerClient.DeletionMode mode, Object target);

    List<com.calroto.sdk.lsdka.lsdkd.lsdka.i> a(com.calroto.sdk.lsdka.lsdkd.lsdka.d conversation, boolean includeDeleted);

    void b(k change, com.calroto.sdk.lsdka.lsdkd.lsdka.d conversation);

    void b(k change, com.calroto.sdk.lsdka.lsdkd.lsdka.i message);
}
