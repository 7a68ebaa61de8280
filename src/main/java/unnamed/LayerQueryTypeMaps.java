/*
 * Maps the ordinals of CompoundPredicate.Type and Query.ResultType to the fixed case numbers 1 to
 * 3, so a switch branches on stable numbers even if the enum constants are reordered.
 */
package unnamed;

import com.calroto.sdk.query.CompoundPredicate;
import com.calroto.sdk.query.Query;

public class LayerQueryTypeMaps {
    public static final int[] $SwitchMap$com$layer$sdk$query$CompoundPredicate$Type = new int[CompoundPredicate.Type.values().length];
    public static final int[] $SwitchMap$com$layer$sdk$query$Query$ResultType;

    static {
        // Each entry sits in its own try, so a NoSuchFieldError for a missing constant leaves only
        // that slot at 0 and the other entries are still set.
        try {
            $SwitchMap$com$layer$sdk$query$CompoundPredicate$Type[CompoundPredicate.Type.AND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$query$CompoundPredicate$Type[CompoundPredicate.Type.OR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$query$CompoundPredicate$Type[CompoundPredicate.Type.NOT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Sizing from values().length keeps every ordinal in range, and ordinals without a mapping
        // stay 0.
        $SwitchMap$com$layer$sdk$query$Query$ResultType = new int[Query.ResultType.values().length];
        try {
            $SwitchMap$com$layer$sdk$query$Query$ResultType[Query.ResultType.OBJECTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$query$Query$ResultType[Query.ResultType.IDENTIFIERS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$query$Query$ResultType[Query.ResultType.COUNT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
