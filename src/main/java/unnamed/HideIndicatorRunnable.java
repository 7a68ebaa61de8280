/*
 * Hides the camera activity's overlay button after stopping its animation. INVISIBLE keeps the
 * button's layout space, unlike GONE.
 */
package unnamed;

import android.view.View;

import com.dradetor.yak.ui.activity.camera.BaseCameraActivity;

public class HideIndicatorRunnable implements Runnable {
	final BaseCameraActivity activity;
	public HideIndicatorRunnable(BaseCameraActivity mBaseCameraActivity) {
		this.activity = mBaseCameraActivity;
	}

	@Override
	public void run() {
		activity.overlayButton.clearAnimation();
		activity.overlayButton.setVisibility(View.INVISIBLE);
	}
}
