/*
 * Each run shows countdown[0] in the activity's countdown view and then decrements it, and the
 * one-element array lets callers share that counter. The colour is chosen from the decremented
 * value, so showing 10 leaves 9 and selects red.
 */
package unnamed;

import android.support.v4.content.ContextCompat;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.activity.AuthenticateWebAppActivity;

public class CountdownTicker implements Runnable {

    final AuthenticateWebAppActivity activity;
    final int[] countdown;

    public CountdownTicker(AuthenticateWebAppActivity activity, int[] countdown) {
        this.activity = activity;
        this.countdown = countdown;
    }

    @Override
    public void run() {
        AuthenticateWebAppActivity.getCountdownText(activity).setNumber(countdown[0]--);
        AuthenticateWebAppActivity.getCountdownText(activity).setColor(ContextCompat.getColor(activity.getApplicationContext(), countdown[0] > 9 ? R.color.grey : R.color.yikred));
    }
}
