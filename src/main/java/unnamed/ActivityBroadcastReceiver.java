package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradetor.yak.ui.activity.BaseActivity;

/**
 * Every started activity listens for the app's settings-changed broadcast and rebuilds itself, so
 * it shows with the new settings (the locale is applied again in onCreate).
 */
public class ActivityBroadcastReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    public ActivityBroadcastReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.recreate();
    }
}
