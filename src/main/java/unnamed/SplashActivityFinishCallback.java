/*
 * Completion callback for a SplashActivity that flushes the activity's analytics when
 * getCanProceed reports false.
 */
package unnamed;

import com.dradetor.yak.ui.activity.SplashActivity;

public class SplashActivityFinishCallback implements SessionStore.Callback2 {
	final SplashActivity splashActivity;

	public SplashActivityFinishCallback(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public void onDone() {
		// When the activity can proceed, this callback does nothing.
		if (!SplashActivity.getCanProceed(this.splashActivity))
			this.splashActivity.mAnalytics.flush();
	}
}
