// Stands in for the messaging SDK: what its model objects reach of their client.
package com.calroto.sdk.lsdka.lsdkd;

import com.calroto.sdk.exceptions.LayerObjectException;
import com.calroto.sdk.messaging.Conversation;

import java.util.Set;
import java.util.UUID;

public interface h {
    interface Notifier {
        void a(LayerObjectException error);

        void a(Set<UUID> changed);

        void a(k change, d object);

        void j();
    }

    interface Counters {
        boolean a(Conversation conversation);

        boolean a(Conversation conversation, Integer count);

        void b(Conversation conversation, int count);
    }

    Notifier m();

    String i();

    f l();

    Counters k();

    com.calroto.sdk.lsdka.lsdkc.a g();
}
