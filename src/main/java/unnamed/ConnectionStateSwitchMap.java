/*
 * Builds two lookup arrays, each indexed by an enum constant's ordinal, whose entries give the
 * case number a switch over that enum uses: FOREGROUND 1, BACKGROUND 2, NEW 1, RESUME 2.
 */
package unnamed;

/**
 * Maps the ordinals of two enum types to the case numbers used by
 * {@code switch} statements over them.
 */
public class ConnectionStateSwitchMap {
  public static final int[] $SwitchMap$com$layer$sdk$lsdka$lsdkk$b$b_2 = new int[com.calroto.sdk.lsdka.lsdkk.b.b_2.values().length];

  public static final int[] $SwitchMap$com$layer$sdk$lsdka$lsdkk$lsdka$a$a_2;

  static {
    // Each assignment has its own catch, so a constant absent from the enum at run time only
    // leaves its slot at 0, which matches no case, and the rest are still filled.
    try {
      $SwitchMap$com$layer$sdk$lsdka$lsdkk$b$b_2[com.calroto.sdk.lsdka.lsdkk.b.b_2.FOREGROUND.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$layer$sdk$lsdka$lsdkk$b$b_2[com.calroto.sdk.lsdka.lsdkk.b.b_2.BACKGROUND.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$layer$sdk$lsdka$lsdkk$lsdka$a$a_2 = new int[com.calroto.sdk.lsdka.lsdkk.lsdka.a.a_2.values().length];
    try {
      $SwitchMap$com$layer$sdk$lsdka$lsdkk$lsdka$a$a_2[com.calroto.sdk.lsdka.lsdkk.lsdka.a.a_2.NEW.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$layer$sdk$lsdka$lsdkk$lsdka$a$a_2[com.calroto.sdk.lsdka.lsdkk.lsdka.a.a_2.RESUME.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
