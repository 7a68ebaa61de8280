/*
 * Forwards counts from the listener to MainActivity as the profile badge: onEvent and
 * handleNotifications both pass their int straight on, ignoring the list, and onError only prints
 * the stack trace.
 */
package unnamed;

import com.dradetor.yak.ui.activity.MainActivity;

import java.util.ArrayList;

public class MainCallback implements Listeners.Listener {
    final MainActivity activity;

    public MainCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int i) {
        MainActivity.accessSetProfileBadge(this.activity, i);
    }

    @Override
    public void handleNotifications(ArrayList<ListType> list, int i) {
        MainActivity.accessSetProfileBadge(this.activity, i);
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }
}
