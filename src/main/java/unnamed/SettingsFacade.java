/*
 * Static pass-throughs to one shared PrefsStore, each forwarding its arguments and result
 * unchanged.
 */
package unnamed;

import com.dradetor.yak.TeldaNex;

@Deprecated
public class SettingsFacade {

    /**
     * Resolved once, when the class is initialized, and shared by every method below.
     */
    private static final PrefsStore settings = PrefsStore.getInstance(TeldaNex.getInstance());

    public static String getStringSetting() {
        return settings.getRawString();
    }

    public static void setFlag(int flag, boolean value) {
        settings.addToLimit(flag, value);
    }

    public static boolean isFlagEnabled() {
        return settings.isSixthFlag();
    }

    public static boolean getBooleanFlag(String name, boolean def) {
        return settings.getBooleanPref(name, def);
    }

}
