/*
 * Builds a table from enum ordinals to switch case numbers: LOCAL maps to 1, REMOTE to 2, and any
 * other ordinal stays 0.
 */
package unnamed;

/**
 * Maps the ordinals of the LOCAL/REMOTE enum to switch case indexes.
 */
public class ConversationTypeSwitchMap {
    public static final int[] $SwitchMap$com$layer$sdk$lsdka$lsdke$lsdkc$c$a = new int[com.calroto.sdk.lsdka.lsdke.lsdkc.c.a.values().length];

    static {
        // Each constant is set in its own try, so a NoSuchFieldError leaves only that slot at 0.
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdke$lsdkc$c$a[com.calroto.sdk.lsdka.lsdke.lsdkc.c.a.LOCAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdke$lsdkc$c$a[com.calroto.sdk.lsdka.lsdke.lsdkc.c.a.REMOTE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
