/*
 * Maps each LayerChange.Type ordinal to a fixed case number (INSERT 1, DELETE 2, UPDATE 3) so a
 * switch can branch on a stable int.
 */
package unnamed;

import com.calroto.sdk.changes.LayerChange;

public class LayerChangeTypeSwitchMap {

    /**
     * Sized from values() when the class loads; a slot that gets no assignment stays 0. Each
     * NoSuchFieldError is caught, so a missing constant leaves its slot at 0 and does not stop
     * class initialization.
     */
    public static final int[] $SwitchMap$com$layer$sdk$changes$LayerChange$Type = new int[LayerChange.Type.values().length];

    static {
        try {
            $SwitchMap$com$layer$sdk$changes$LayerChange$Type[LayerChange.Type.INSERT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$changes$LayerChange$Type[LayerChange.Type.DELETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$layer$sdk$changes$LayerChange$Type[LayerChange.Type.UPDATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
