/*
 * Fills a table, once at class load, that is indexed by ErrorType ordinal. Each of the five listed
 * constants gets a fixed number from 1 to 5, and any other constant's slot stays 0.
 */
package unnamed;

/**
 * Maps each {@link ErrorType} constant to its case index.
 */
public class RetryTypeIndexMap {
    public static final int[] $SwitchMap$unnamed$RetryType = new int[ErrorType.values().length];

    static {
        // Each store has its own try, so if the loaded ErrorType lacks a constant, only that slot
        // is skipped and the rest are still filled.
        try {
            $SwitchMap$unnamed$RetryType[ErrorType.RETRYABLE_CHALLENGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RetryType[ErrorType.RETRYABLE_RECERTIFIABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RetryType[ErrorType.RETRYABLE_RIGHT_NOW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RetryType[ErrorType.RETRYABLE_LATER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RetryType[ErrorType.UNRECOVERABLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
