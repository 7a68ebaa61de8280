/*
 * Maps the ordinals of a_2's STREAM and MUTATION constants to case numbers 1 and 2, so a switch
 * over a_2 branches on fixed ints.
 */
package unnamed;

public class ChangeTypeSwitchMap {
    public static final int[] $SwitchMap$com$layer$sdk$lsdka$lsdke$lsdka$a$a_2 = new int[com.calroto.sdk.lsdka.lsdke.lsdka.a.a_2.values().length];

    static {
        try {
            // A constant missing at run time raises NoSuchFieldError, which is swallowed so its
            // slot stays 0.
            $SwitchMap$com$layer$sdk$lsdka$lsdke$lsdka$a$a_2[com.calroto.sdk.lsdka.lsdke.lsdka.a.a_2.STREAM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdke$lsdka$a$a_2[com.calroto.sdk.lsdka.lsdke.lsdka.a.a_2.MUTATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
