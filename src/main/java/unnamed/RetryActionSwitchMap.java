/*
 * Holds a lookup table indexed by ErrorType ordinal, giving a case number from 1 to 5 for each
 * listed constant.
 */
package unnamed;

/**
 * Maps ErrorType ordinals to the case indexes used when switching over them.
 */
public class RetryActionSwitchMap {
    public static final int[] $SwitchMap$unnamed$RetryAction = new int[ErrorType.values().length];

    static {
        // A NoSuchFieldError from a constant missing at run time is swallowed, leaving that slot
        // at 0, which matches no case.
        try {
            $SwitchMap$unnamed$RetryAction[ErrorType.RETRYABLE_RECERTIFIABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RetryAction[ErrorType.RETRYABLE_CHALLENGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RetryAction[ErrorType.RETRYABLE_RIGHT_NOW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RetryAction[ErrorType.RETRYABLE_LATER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RetryAction[ErrorType.UNRECOVERABLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
