/*
 * Maps LayerChange.Type ordinals to case numbers for a switch: INSERT to 1, UPDATE to 2, DELETE to
 * 3, and any other constant to 0. Each store sits in its own try, so a missing constant skips only
 * its own entry.
 */
package unnamed;

import com.calroto.sdk.changes.LayerChange;

public class LayerChangeTypeMap {
    public static final int[] $SwitchMap$com$layer$sdk$changes$LayerChange$Type = new int[LayerChange.Type.values().length];

    static {
        try {
            $SwitchMap$com$layer$sdk$changes$LayerChange$Type[LayerChange.Type.INSERT.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$layer$sdk$changes$LayerChange$Type[LayerChange.Type.UPDATE.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$com$layer$sdk$changes$LayerChange$Type[LayerChange.Type.DELETE.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
    }
}
