/*
 * When run, calls SplashActivity.callUpdateLocale on the activity it was constructed with.
 */
package unnamed;

import com.dradetor.yak.ui.activity.SplashActivity;

public class SplashRunnableOne implements Runnable {
    final SplashActivity activity;

    public SplashRunnableOne(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.callUpdateLocale(this.activity);
    }
}
