/*
 * When run, shows the activity's retry button and sets its container to GONE, so the container
 * takes no layout space.
 */
package unnamed;

import android.view.View;

import com.dradetor.yak.ui.activity.AuthenticateWebAppActivity;

public class ToggleViewsRunnable implements Runnable {
    final AuthenticateWebAppActivity activity;

    public ToggleViewsRunnable(AuthenticateWebAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AuthenticateWebAppActivity.getRetryButton(activity).setVisibility(View.VISIBLE);
        AuthenticateWebAppActivity.getContainer(activity).setVisibility(View.GONE);
    }
}
