/*
 * Builds a static table from each ErrorType ordinal to a case number from 1 to 5, so a switch can
 * branch on the table entry for an ErrorType value.
 */
package unnamed;

public class ErrorTypeSwitchMap {
    /**
     * Sized by the enum's value count, so every ordinal is a valid index; a slot not assigned
     * below keeps 0, which matches no numbered case.
     */
    public static final int[] $SwitchMap$unnamed$ErrorType = new int[ErrorType.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError on one constant leaves that slot
        // 0 and the rest are still set.
        try {
            $SwitchMap$unnamed$ErrorType[ErrorType.RETRYABLE_RECERTIFIABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ErrorType[ErrorType.RETRYABLE_CHALLENGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ErrorType[ErrorType.RETRYABLE_RIGHT_NOW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ErrorType[ErrorType.RETRYABLE_LATER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ErrorType[ErrorType.UNRECOVERABLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
