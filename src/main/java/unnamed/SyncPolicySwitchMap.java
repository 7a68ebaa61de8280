/*
 * Builds two lookup tables that map enum ordinals to small case numbers, one for
 * HistoricSyncPolicy and one for ErrorType. A switch over either enum can then index the array by
 * ordinal. Any constant without an entry keeps the default 0.
 */
package unnamed;

import com.calroto.sdk.LayerClient;

/**
 * Maps enum ordinals to switch case numbers.
 */
public class SyncPolicySwitchMap {
    /**
     * The size comes from values().length at class load, so every runtime ordinal is a valid
     * index.
     */
    public static final int[] $SwitchMap$com$layer$sdk$LayerClient$Options$HistoricSyncPolicy = new int[LayerClient.Options.HistoricSyncPolicy.values().length];
    static final int[] $SwitchMap$unnamed$Recoverability;

    static {
        // Each assignment has its own try block, so if a constant is missing at runtime the
        // NoSuchFieldError leaves only that slot at 0 and the others are still filled.
        try {
            $SwitchMap$com$layer$sdk$LayerClient$Options$HistoricSyncPolicy[LayerClient.Options.HistoricSyncPolicy.FROM_EARLIEST_UNREAD_MESSAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$LayerClient$Options$HistoricSyncPolicy[LayerClient.Options.HistoricSyncPolicy.FROM_LAST_MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$LayerClient$Options$HistoricSyncPolicy[LayerClient.Options.HistoricSyncPolicy.ALL_MESSAGES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Same pattern as above, applied to the ErrorType constants.
        $SwitchMap$unnamed$Recoverability = new int[ErrorType.values().length];
        // The case numbers run from 1 to 5 in the order written here, not in ordinal order, so a
        // switch must use these values.
        try {
            $SwitchMap$unnamed$Recoverability[ErrorType.RETRYABLE_CHALLENGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Recoverability[ErrorType.RETRYABLE_RECERTIFIABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Recoverability[ErrorType.RETRYABLE_RIGHT_NOW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Recoverability[ErrorType.RETRYABLE_LATER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$Recoverability[ErrorType.UNRECOVERABLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
