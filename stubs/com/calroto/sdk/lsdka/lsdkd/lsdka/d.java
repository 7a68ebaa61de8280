// Stands in for the messaging SDK: its internal conversation.
package com.calroto.sdk.lsdka.lsdkd.lsdka;

import android.net.Uri;

import com.calroto.sdk.messaging.Actor;
import com.calroto.sdk.messaging.Conversation;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class d extends Conversation implements com.calroto.sdk.lsdka.lsdkd.d {
    /**
     * Returns null in this stub, so a conversation passed here reaches no client (notifier, queue,
     * counters) through it.
     */
    public static com.calroto.sdk.lsdka.lsdkd.h ˊ(d conversation) {
        return null;
    }

    public static void ˊ(d conversation, String notAuthenticatedMessage) {
    }

    public static String ˊ() {
        return null;
    }

    public static AtomicBoolean ˋ(d conversation) {
        return null;
    }

    public static Actor ˋ(d conversation, String userId) {
        return null;
    }

    public abstract void a(com.calroto.sdk.lsdka.lsdkk.l.c callback);

    public abstract void a(List<e> participants);

    public abstract boolean b();

    public abstract void b(HistoricSyncStatus status);

    public abstract void c(int totalMessageCount);

    public abstract void d(int totalUnreadMessageCount);

    public abstract void d(Uri lastMessageId);

    public abstract void e();

    public abstract Long h();

    public abstract UUID k();
}
