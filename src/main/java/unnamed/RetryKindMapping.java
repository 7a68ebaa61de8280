/*
 * Maps each ErrorType constant's ordinal to a fixed case number from 1 to 5, so a switch can
 * branch on this array's value.
 */
package unnamed;

/**
 * Switch lookup table for {@link ErrorType} constants.
 */
public class RetryKindMapping {
    public static final int[] $SwitchMap$unnamed$RetryKind = new int[ErrorType.values().length];

    static {
        try {
            // Each entry sits in its own try, so a constant that ErrorType lacks at run time
            // leaves its slot at 0 without stopping the rest.
            $SwitchMap$unnamed$RetryKind[ErrorType.RETRYABLE_RECERTIFIABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RetryKind[ErrorType.RETRYABLE_CHALLENGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RetryKind[ErrorType.RETRYABLE_RIGHT_NOW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RetryKind[ErrorType.RETRYABLE_LATER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RetryKind[ErrorType.UNRECOVERABLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
