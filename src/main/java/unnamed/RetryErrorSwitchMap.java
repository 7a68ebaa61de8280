/*
 * Builds the same ordinal-to-case table as ErrorTypeSwitchMap, mapping the five ErrorType
 * constants to 1 through 5. The field has package access, so only code in this package can read
 * it.
 */
package unnamed;

public class RetryErrorSwitchMap {
    /**
     * Slots not assigned below keep 0, which matches no numbered case.
     */
    static final int[] $SwitchMap$unnamed$ErrorType = new int[ErrorType.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError on one constant leaves the other
        // slots set.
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
