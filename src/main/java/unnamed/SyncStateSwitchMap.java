/*
 * Lookup tables that turn enum ordinals into small integer case labels for switch statements over
 * two sync-state enums. Each array is sized to the enum's current values().length, so every
 * ordinal is a valid index. A constant not listed here keeps 0, which matches no case label. Each
 * assignment is wrapped separately, so a constant missing at runtime skips only its own entry
 * rather than failing the class's static initialization.
 */
package unnamed;

/** Ordinal lookup tables used by switches over the sync task states. */
public class SyncStateSwitchMap {

    // Maps com.calroto.sdk.lsdka.lsdkk.l.g.a ordinals to switch case labels
    public static final int[] $SwitchMap$com$layer$sdk$lsdka$lsdkk$l$g$a = new int[com.calroto.sdk.lsdka.lsdkk.l.g.a.values().length];

    static {
        // Each assignment has its own try so a missing constant does not stop the following
        // entries from being filled.
        try {
            // COMPLETE's ordinal slot gets label 1. For example, if COMPLETE had ordinal 0, index
            // 0 would hold 1.
            $SwitchMap$com$layer$sdk$lsdka$lsdkk$l$g$a[com.calroto.sdk.lsdka.lsdkk.l.g.a.COMPLETE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // PARTIAL gets label 2; every other constant of this enum stays at 0.
            $SwitchMap$com$layer$sdk$lsdka$lsdkk$l$g$a[com.calroto.sdk.lsdka.lsdkk.l.g.a.PARTIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }

    /**
     * Sized from the second enum's values(), so ordinals added later still fall inside the array
     * and default to 0.
     */
    public static final int[] $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d = new int[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.values().length];

    static {
        try {
            // The labels run from 1 to 21 in listing order, independent of the constants'
            // ordinals. A switch matches on the label, so reordering the enum does not change
            // which case runs.
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.IDLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.DELETED_STREAMS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.POSTED_MEMBERSHIP_EVENTS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.CREATED_STREAMS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.PATCHED_STREAM_METADATA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.POSTED_NON_MEMBERSHIP_EVENTS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.POSTED_MUTATIONS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.GOT_STREAMS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.GOT_MUTATIONS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.GOT_STREAM_METADATA.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            // The in-progress states take labels 11 to 20, after the completed states at 2 to 10.
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.DELETING_STREAMS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.POSTING_MEMBERSHIP_EVENTS.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.CREATING_STREAMS.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.PATCHING_STREAM_METADATA.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.POSTING_NON_MEMBERSHIP_EVENTS.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.POSTING_MUTATIONS.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.GETTING_STREAMS.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.GETTING_MUTATIONS.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.GETTING_STREAM_METADATA.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.GETTING_EVENTS.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // CANCELLED takes the last label, 21. A constant of this enum not named here would map
            // to 0 and fall to a default branch.
            $SwitchMap$com$layer$sdk$lsdka$lsdki$lsdkc$c$d[com.calroto.sdk.lsdka.lsdki.lsdkc.c.d.CANCELLED.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
    }
}
