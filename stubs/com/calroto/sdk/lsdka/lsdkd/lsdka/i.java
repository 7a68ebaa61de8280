// Stands in for the messaging SDK: its internal message.
package com.calroto.sdk.lsdka.lsdkd.lsdka;

import com.calroto.sdk.messaging.Actor;
import com.calroto.sdk.messaging.Message;

import java.util.Collection;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class i extends Message implements com.calroto.sdk.lsdka.lsdkd.d {
    public com.calroto.sdk.lsdka.lsdkd.h b_3;

    public static void ˊ(i message, String notAuthenticatedMessage) {
    }

    public static AtomicBoolean ˊ(i message) {
        return null;
    }

    public static String ˊ() {
        return null;
    }

    public static UUID ˋ(i message) {
        return null;
    }

    public abstract boolean b();

    public abstract void b(Date sentAt);

    public abstract void e();

    public abstract void a(d conversation);

    public abstract void a(Actor sender);

    public abstract void a(Long position);

    public abstract void a(String userId, Date readAt);

    public abstract void a(String userId, RecipientStatus status, Date at);

    public abstract Collection j();

    public abstract RecipientStatus getRecipientStatus(String userId);
}
