/*
 * Builds four lookup tables, each indexed by an enum's ordinal and holding the case number a
 * switch over that enum branches on: EventType, the d.b and d.a enums of
 * com.calroto.sdk.lsdka.lsdki, and RecordType. All are filled once in the static initializer in
 * declaration order, and each array is sized from its enum's values() before its slots are set.
 * Slots never assigned stay 0, which a switch treats as matching no listed case.
 */
package unnamed;

public class ItemEventSwitchMaps {
    /**
     * Sized to every EventType constant; the nine listed below get codes 1 to 9 in order, so
     * EventType.MESSAGE maps to 9 and any unlisted constant stays 0.
     */
    public static final int[] $SwitchMap$unnamed$EventType = new int[EventType.values().length];
    /**
     * These three are final but have no initializer, so the static block must assign each exactly
     * once before any use.
     */
    public static final int[] $SwitchMap$com$layer$sdk$lsdka$lsdki$d$b;
    public static final int[] $SwitchMap$com$layer$sdk$lsdka$lsdki$d$a;
    public static final int[] $SwitchMap$unnamed$RecordType;

    static {
        // Each assignment sits in its own try, so a constant absent at run time raises
        // NoSuchFieldError only for that slot, leaving it 0 while the rest still get their codes.
        try {
            $SwitchMap$unnamed$EventType[EventType.APPLICATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$EventType[EventType.MEMBER_ADDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$EventType[EventType.MEMBER_REMOVED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$EventType[EventType.STREAM_DELETED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$EventType[EventType.TOMBSTONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$EventType[EventType.MESSAGE_DELIVERED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$EventType[EventType.MESSAGE_READ.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$EventType[EventType.EVENT_DELETED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$EventType[EventType.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        // Created only after the EventType entries; codes 1 to 4 follow the order EVENTS, STREAMS,
        // STREAM_MEMBERS, REMOTE_KEYED_VALUES.
        $SwitchMap$com$layer$sdk$lsdka$lsdki$d$b = new int[com.calroto.sdk.lsdka.lsdki.d.b.values().length];
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$d$b[com.calroto.sdk.lsdka.lsdki.d.b.EVENTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$d$b[com.calroto.sdk.lsdka.lsdki.d.b.STREAMS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$d$b[com.calroto.sdk.lsdka.lsdki.d.b.STREAM_MEMBERS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$d$b[com.calroto.sdk.lsdka.lsdki.d.b.REMOTE_KEYED_VALUES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        // INSERT, UPDATE and DELETE get codes 1, 2 and 3 in that order.
        $SwitchMap$com$layer$sdk$lsdka$lsdki$d$a = new int[com.calroto.sdk.lsdka.lsdki.d.a.values().length];
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$d$a[com.calroto.sdk.lsdka.lsdki.d.a.INSERT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$d$a[com.calroto.sdk.lsdka.lsdki.d.a.UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$d$a[com.calroto.sdk.lsdka.lsdki.d.a.DELETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Only EVENT and STREAM get codes here; any other RecordType constant falls to 0.
        $SwitchMap$unnamed$RecordType = new int[RecordType.values().length];
        try {
            $SwitchMap$unnamed$RecordType[RecordType.EVENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$RecordType[RecordType.STREAM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
