/*
 * Chooses a photoview GestureDetector implementation by platform version and attaches the given
 * listener before returning it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import uk.co.senab.photoview.gestures.CupcakeGestureDetector;
import uk.co.senab.photoview.gestures.EclairGestureDetector;
import uk.co.senab.photoview.gestures.FroyoGestureDetector;
import uk.co.senab.photoview.gestures.GestureDetector;
import uk.co.senab.photoview.gestures.OnGestureListener;

public final class StrategyFactory {
    public static GestureDetector create(Context context, OnGestureListener listener) {
        GestureDetector strategy;
        // Below ECLAIR (API 5) the Cupcake detector is used, API 5 to 7 get the Eclair one, and
        // FROYO (API 8) and later get the Froyo detector; for example, API 7 takes the second
        // branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            strategy = new CupcakeGestureDetector(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            strategy = new EclairGestureDetector(context);
        } else {
            strategy = new FroyoGestureDetector(context);
        }
        // The listener is set after the branch, so every detector is returned ready to use.
        strategy.setOnGestureListener(listener);
        return strategy;
    }
}
