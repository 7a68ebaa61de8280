/*
 * Calls finish on the held SplashActivity when run, so anything that runs Runnables can close it.
 */
package unnamed;

import com.dradetor.yak.ui.activity.SplashActivity;

public class SplashFinisher implements Runnable {
    final SplashActivity activity;


    public SplashFinisher(SplashActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.finish();
    }

}
