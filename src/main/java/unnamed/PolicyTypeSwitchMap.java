package unnamed;

import com.calroto.sdk.policy.Policy;

/**
 * Maps the ordinals of {@link Policy.PolicyType} to switch case indexes.
 */
public class PolicyTypeSwitchMap {
    public static final int[] $SwitchMap$com$layer$sdk$policy$Policy$PolicyType = new int[Policy.PolicyType.values().length];

    static {
        // Only BLOCK maps to 1; every other PolicyType stays 0 and reaches the default branch.
        try {
            $SwitchMap$com$layer$sdk$policy$Policy$PolicyType[Policy.PolicyType.BLOCK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
