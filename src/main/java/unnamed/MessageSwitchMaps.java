/*
 * Five int tables, each indexed by an enum constant's ordinal and holding a small case number that
 * starts at 1. Each table is sized by its enum's values().length and filled in the static
 * initializer, and slots for constants not listed stay 0. Every store sits in its own try, so a
 * constant missing from the enum at run time raises NoSuchFieldError, leaves that slot at 0, and
 * does not stop class initialization or the other stores.
 */
package unnamed;

import com.calroto.sdk.messaging.Message;

/** Ordinal lookup tables used by switches over these enums. */
public class MessageSwitchMaps {
    /**
     * The only table created at its declaration, which runs before the static block below fills
     * it.
     */
    public static final int[] $SwitchMap$com$layer$sdk$messaging$Message$RecipientStatus = new int[Message.RecipientStatus.values().length];
    public static final int[] $SwitchMap$com$layer$sdk$lsdka$lsdki$c$b;
    public static final int[] $SwitchMap$com$layer$sdk$lsdka$lsdkd$lsdka$h$b;
    public static final int[] $SwitchMap$com$layer$sdk$lsdka$lsdki$c$a;
    public static final int[] $SwitchMap$unnamed$SyncEntityType;

    static {
        try {
            // The case numbers do not depend on ordinals. For example, if READ's ordinal were 0,
            // slot 0 would still hold 4.
            $SwitchMap$com$layer$sdk$messaging$Message$RecipientStatus[Message.RecipientStatus.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$messaging$Message$RecipientStatus[Message.RecipientStatus.SENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$messaging$Message$RecipientStatus[Message.RecipientStatus.DELIVERED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$messaging$Message$RecipientStatus[Message.RecipientStatus.READ.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Each final table without an initializer is assigned exactly once here, before its first
        // store.
        $SwitchMap$com$layer$sdk$lsdka$lsdki$c$b = new int[com.calroto.sdk.lsdka.lsdki.c.b.values().length];
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$c$b[com.calroto.sdk.lsdka.lsdki.c.b.LOCAL_KEYED_VALUES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$c$b[com.calroto.sdk.lsdka.lsdki.c.b.CONVERSATIONS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$c$b[com.calroto.sdk.lsdka.lsdki.c.b.CONVERSATION_PARTICIPANTS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$c$b[com.calroto.sdk.lsdka.lsdki.c.b.MESSAGES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$c$b[com.calroto.sdk.lsdka.lsdki.c.b.MESSAGE_RECIPIENT_STATUS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$layer$sdk$lsdka$lsdkd$lsdka$h$b = new int[com.calroto.sdk.lsdka.lsdkd.lsdka.h.b.values().length];
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdkd$lsdka$h$b[com.calroto.sdk.lsdka.lsdkd.lsdka.h.b.CONVERSATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdkd$lsdka$h$b[com.calroto.sdk.lsdka.lsdkd.lsdka.h.b.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$layer$sdk$lsdka$lsdki$c$a = new int[com.calroto.sdk.lsdka.lsdki.c.a.values().length];
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$c$a[com.calroto.sdk.lsdka.lsdki.c.a.INSERT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$c$a[com.calroto.sdk.lsdka.lsdki.c.a.UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$c$a[com.calroto.sdk.lsdka.lsdki.c.a.DELETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The same pattern for SyncEntityType: STREAM maps to 1, EVENT to 2, and any other
        // constant to 0.
        $SwitchMap$unnamed$SyncEntityType = new int[SyncEntityType.values().length];
        try {
            $SwitchMap$unnamed$SyncEntityType[SyncEntityType.STREAM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$SyncEntityType[SyncEntityType.EVENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
