/*
 * Maps each ObjectType ordinal to a fixed case number, STREAM to 1 and EVENT to 2, and every other
 * ordinal to 0.
 */
package unnamed;

public class ObjectTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$ObjectType = new int[ObjectType.values().length];

    static {
        // A separate try for each constant means a missing one still lets the other slot be set.
        try {
            $SwitchMap$unnamed$ObjectType[ObjectType.STREAM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ObjectType[ObjectType.EVENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
