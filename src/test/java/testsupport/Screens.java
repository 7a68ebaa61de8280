package testsupport;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.activity.MainActivity;
import com.dradetor.yak.ui.activity.PagerDetailActivity;
import com.dradetor.yak.ui.fragment.BaseYakFragment;
import com.dradetor.yak.ui.fragment.HerdListFragment;
import com.dradetor.yak.ui.fragment.HomeFragment;
import com.dradetor.yak.ui.fragment.MoreFragment;
import com.dradetor.yak.ui.fragment.PreferenceFragment;
import com.dradetor.yak.ui.fragment.ProfileTabFragment;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.Adapter;

/**
 * What a screen shows and starts, as a user reaches it: its fragments, the screens it started and
 * what they hand back, the yaks in a feed.
 */
public final class Screens {

    private Screens() {
    }

    /** The next screen the activity starts, once it has started one. */
    public static Intent next(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (next[0] == null) {
                    next[0] = shadowOf(activity).getNextStartedActivity();
                }
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** The next screen of that class the activity starts, once it has, skipping others it started. */
    public static Intent started(Activity activity, Class<?> screen) throws Exception {
        Intent intent = next(activity);
        while (intent.getComponent() == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            intent = next(activity);
        }
        return intent;
    }

    /** The fragment of that class the activity shows, once it does. */
    public static <T> T shown(final FragmentActivity activity, final Class<T> type) throws Exception {
        final List<T> found = new ArrayList<>();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    if (type.isInstance(fragment)) {
                        found.add(type.cast(fragment));
                        return true;
                    }
                }
                return false;
            }
        });
        return found.get(0);
    }

    /** Whether the feed lists a yak with that text. */
    public static boolean lists(BaseYakFragment feed, String text) {
        return lists(feed.mAdapter, text);
    }

    /** Whether the list's adapter holds a yak (or reply) with that text. */
    public static boolean lists(Adapter<?> items, String text) {
        for (int i = 0; i < items.getItemCount(); i++) {
            if (items.getItem(i) instanceof Yak && text.equals(((Yak) items.getItem(i)).city)) {
                return true;
            }
        }
        return false;
    }

    /** The list's row whose view with that id shows that text, once the list shows it. */
    public static View row(final RecyclerView list, final int id, final String text) throws Exception {
        final View[] found = new View[1];
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView shown = (TextView) list.getChildAt(i).findViewById(id);
                    if (shown != null && shown.isShown() && text.equals(shown.getText().toString())) {
                        found[0] = list.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Taps the main screen's tab at that place (0 home, 1 herds, 2 messages, 3 notifications, 4 me). */
    public static void tab(MainActivity main, int index) {
        ((ViewGroup) MainActivity.getTabLayout(main).getChildAt(0)).getChildAt(index).performClick();
    }

    /** The feed of the saved herd with that name, opened from the main screen's herds tab. */
    public static PagerDetailActivity herdFeed(MainActivity main, String name) throws Exception {
        tab(main, 1);
        row(shown(main, HerdListFragment.class).refreshListView.getRecyclerView(), R.id.txt_herd_name, name).performClick();
        return Robolectric.buildActivity(PagerDetailActivity.class, started(main, PagerDetailActivity.class))
                .setup().visible().get();
    }

    /** The settings screen, opened from the Me tab's toolbar. */
    public static PagerDetailActivity settings(MainActivity main) throws Exception {
        tab(main, 4);
        final Toolbar toolbar = (Toolbar) shown(main, ProfileTabFragment.class).getView().findViewById(R.id.toolbar);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toolbar.getMenu().findItem(R.id.action_settings) != null;
            }
        });
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        return Robolectric.buildActivity(PagerDetailActivity.class, started(main, PagerDetailActivity.class))
                .setup().get();
    }

    /** The settings screen's rows. */
    public static ListView entries(PagerDetailActivity settings) throws Exception {
        return PreferenceFragment.getListView(shown(settings, MoreFragment.class));
    }

    /** Taps the settings row with that title. */
    public static void tap(ListView entries, int title) {
        int i = position(entries, title);
        entries.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings row with that title. */
    public static Preference entry(ListView entries, int title) {
        return (Preference) entries.getAdapter().getItem(position(entries, title));
    }

    private static int position(ListView entries, int title) {
        shadowOf(Looper.getMainLooper()).idle();
        String text = entries.getContext().getString(title);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(((Preference) entries.getAdapter().getItem(i)).getTitle()))) {
                return i;
            }
        }
        fail("no entry " + text);
        return -1;
    }

    /** The main screen's home feed, once its first load is over. */
    public static HomeFragment homeFeed(MainActivity main) throws Exception {
        final HomeFragment feed = shown(main, HomeFragment.class);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !feed.mListView.isLoading();
            }
        });
        return feed;
    }

    /** Waits until the screen has finished. */
    public static void finished(final Activity screen) throws Exception {
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    /** Hands what a finished screen set back to the screen that started it with that intent. */
    public static void result(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
