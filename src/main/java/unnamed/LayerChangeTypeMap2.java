/*
 * Gives INSERT, UPDATE and DELETE the case numbers 1, 2 and 3, indexed by each constant's ordinal.
 * Any other change type stays 0.
 */
package unnamed;

import com.calroto.sdk.changes.LayerChange;

// Maps LayerChange.Type constants to switch case indexes.
public class LayerChangeTypeMap2 {
    public static final int[] $SwitchMap$com$layer$sdk$changes$LayerChange$Type = new int[LayerChange.Type.values().length];

    static {
        // Each entry is set in its own try block, so a constant missing from the runtime enum
        // leaves only that slot at 0.
        try {
            $SwitchMap$com$layer$sdk$changes$LayerChange$Type[LayerChange.Type.INSERT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$changes$LayerChange$Type[LayerChange.Type.UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$changes$LayerChange$Type[LayerChange.Type.DELETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
