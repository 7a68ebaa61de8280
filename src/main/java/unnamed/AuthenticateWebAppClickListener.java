/*
 * Forwards a click on whatever view it is attached to into the activity's static callLoadData,
 * passing the activity captured at construction.
 */
package unnamed;

import android.view.View;

import com.dradetor.yak.ui.activity.AuthenticateWebAppActivity;

public class AuthenticateWebAppClickListener implements View.OnClickListener {
    final AuthenticateWebAppActivity activity;

    public AuthenticateWebAppClickListener(AuthenticateWebAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AuthenticateWebAppActivity.callLoadData(activity);
    }
}
