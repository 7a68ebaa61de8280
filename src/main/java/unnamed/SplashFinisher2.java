/*
 * Runnable that calls finish() on the captured SplashActivity; whoever runs it decides when and on
 * which thread.
 */
package unnamed;

import com.dradetor.yak.ui.activity.SplashActivity;

public class SplashFinisher2 implements Runnable {
    final SplashActivity activity;

    public SplashFinisher2(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
