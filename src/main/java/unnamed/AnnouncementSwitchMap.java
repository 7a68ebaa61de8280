package unnamed;

public class AnnouncementSwitchMap {
    /**
     * Only ANNOUNCEMENT maps to 1; every other ItemType ordinal stays 0.
     */
    public static final int[] $SwitchMap$unnamed$ItemType = new int[ItemType.values().length];

    static {
        try {
            $SwitchMap$unnamed$ItemType[ItemType.ANNOUNCEMENT.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
