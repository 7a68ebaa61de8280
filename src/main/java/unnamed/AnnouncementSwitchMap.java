package unnamed;

public class AnnouncementSwitchMap {
    /**
     * Only ANNOUNCEMENT maps to 1; every other ConversationType ordinal stays 0.
     */
    public static final int[] $SwitchMap$unnamed$ItemType = new int[ConversationType.values().length];

    static {
        try {
            $SwitchMap$unnamed$ItemType[ConversationType.ANNOUNCEMENT.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
