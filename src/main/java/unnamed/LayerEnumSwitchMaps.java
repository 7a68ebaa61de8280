/*
 * Holds three lookup tables that turn enum ordinals into fixed case numbers for switch statements:
 * LayerObject.Type, LayerClient.DeletionMode and the enum a in package k. Each table is sized by
 * its enum's values() length and filled one constant at a time in the static block. Slots that are
 * never assigned stay 0, so a switch using the table falls through to its default for them.
 */
package unnamed;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.LayerObject;

public class LayerEnumSwitchMaps {

    /**
     * Only this table is created in its declaration; the other two are blank finals, and Java
     * requires the static block below to assign each of them exactly once.
     */
    public static final int[] $SwitchMap$com$layer$sdk$messaging$LayerObject$Type = new int[LayerObject.Type.values().length];
    public static final int[] $SwitchMap$com$layer$sdk$LayerClient$DeletionMode;
    public static final int[] $SwitchMap$com$layer$sdk$lsdka$lsdkd$k$a;

    static {
        try {
            // CONVERSATION maps to 1, MESSAGE to 2, ANNOUNCEMENT to 3 and MESSAGE_PART to 4. A
            // NoSuchFieldError, raised when the loaded enum lacks a constant, is ignored, so the
            // remaining entries are still filled.
            $SwitchMap$com$layer$sdk$messaging$LayerObject$Type[LayerObject.Type.CONVERSATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$messaging$LayerObject$Type[LayerObject.Type.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$messaging$LayerObject$Type[LayerObject.Type.ANNOUNCEMENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$messaging$LayerObject$Type[LayerObject.Type.MESSAGE_PART.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$layer$sdk$LayerClient$DeletionMode = new int[LayerClient.DeletionMode.values().length];
        try {
            // ALL_PARTICIPANTS maps to 1 and ALL_MY_DEVICES to 2; any other deletion mode keeps 0.
            $SwitchMap$com$layer$sdk$LayerClient$DeletionMode[LayerClient.DeletionMode.ALL_PARTICIPANTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$LayerClient$DeletionMode[LayerClient.DeletionMode.ALL_MY_DEVICES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // Same pattern for com.calroto.sdk.lsdka.lsdkd.k.a, with values running 1 to 7.
        $SwitchMap$com$layer$sdk$lsdka$lsdkd$k$a = new int[com.calroto.sdk.lsdka.lsdkd.k.a.values().length];
        try {
            // Case numbers follow the order of assignment: API gets 1 here and READ_COUNTER gets 7
            // at the end of the block.
            $SwitchMap$com$layer$sdk$lsdka$lsdkd$k$a[com.calroto.sdk.lsdka.lsdkd.k.a.API.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdkd$k$a[com.calroto.sdk.lsdka.lsdkd.k.a.OUTBOUND_RECON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdkd$k$a[com.calroto.sdk.lsdka.lsdkd.k.a.CACHE_RECONCILER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdkd$k$a[com.calroto.sdk.lsdka.lsdkd.k.a.INBOUND_RECON.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdkd$k$a[com.calroto.sdk.lsdka.lsdkd.k.a.CONTENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdkd$k$a[com.calroto.sdk.lsdka.lsdkd.k.a.LAST_MESSAGE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$lsdka$lsdkd$k$a[com.calroto.sdk.lsdka.lsdkd.k.a.READ_COUNTER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
