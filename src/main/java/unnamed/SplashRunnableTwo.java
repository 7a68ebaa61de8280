/*
 * When run, calls SplashActivity.callVerifyLocationSettings on the activity given to its
 * constructor.
 */
package unnamed;

import com.dradetor.yak.ui.activity.SplashActivity;

public class SplashRunnableTwo implements Runnable {
    final SplashActivity activity;

    public SplashRunnableTwo(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.callVerifyLocationSettings(this.activity);
    }
}
