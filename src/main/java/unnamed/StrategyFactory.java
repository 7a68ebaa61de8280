package unnamed;

import android.content.Context;
import android.os.Build;

public final class StrategyFactory {
    public static ScrollStrategy create(Context context, TransformListener listener) {
        ScrollStrategy strategy;
        // ECLAIR and FROYO split devices into three tiers, each with its own strategy.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            strategy = new BasicScrollStrategy(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            strategy = new MidScrollStrategy(context);
        } else {
            strategy = new ModernScrollStrategy(context);
        }
        // Every strategy gets the listener before it is returned.
        strategy.setListener(listener);
        return strategy;
    }
}
