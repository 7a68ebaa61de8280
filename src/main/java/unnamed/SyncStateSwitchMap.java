package unnamed;

public class SyncStateSwitchMap {

    // Maps com.calroto.sdk.lsdka.lsdkk.l.g.a ordinals to switch case labels
    public static final int[] $SwitchMap$com$layer$sdk$lsdka$lsdkk$l$g$a = new int[com.calroto.sdk.lsdka.lsdkk.l.g.a.values().length];

    static {
        // A missing enum constant raises NoSuchFieldError. That is caught, so its slot stays 0
        // instead of failing class initialisation.
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdkk$l$g$a[com.calroto.sdk.lsdka.lsdkk.l.g.a.COMPLETE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdkk$l$g$a[com.calroto.sdk.lsdka.lsdkk.l.g.a.PARTIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
