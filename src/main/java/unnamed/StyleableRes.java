package unnamed;

/**
 * Resource ids AppStringUtils reads by reflection.
 */
public final class StyleableRes {

    /**
     * The string resources joinResourceStrings assembles key material from: AppStringUtils keeps
     * only the fields whose names start with a prefix it keeps encoded. Those names can't be
     * known, so no such resource exists and the class has no fields.
     */
    public static final class StringResourceIds {
    }
}
