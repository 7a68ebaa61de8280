/*
 * Refresh callback that holds a reference to its SplashActivity and defines no methods of its own.
 */
package unnamed;

import com.dradetor.yak.ui.activity.SplashActivity;

public class SplashActivityListener implements RemoteConfig2.RefreshCallback {
	final SplashActivity splashActivity;

	public SplashActivityListener(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}
}
