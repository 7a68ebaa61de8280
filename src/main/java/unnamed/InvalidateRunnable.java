/*
 * Calls invalidate on the given SpriteSheetAnimationView when run, so each run schedules one
 * redraw of that view.
 */
package unnamed;

import com.dradetor.yak.ui.view.spritesheetanimation.SpriteSheetAnimationView;

public class InvalidateRunnable implements Runnable {
    final SpriteSheetAnimationView view;

    public InvalidateRunnable(SpriteSheetAnimationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
