package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.fragment.BaseYakFragment;

/**
 * What a screen shows and starts, as a user reaches it: its fragments, the screens it started, the
 * yaks in a feed.
 */
public final class Screens {

    private Screens() {
    }

    /** The next screen of that class the activity started, skipping others it started before. */
    public static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(intent);
        return intent;
    }

    /** The fragment of that class the activity shows. */
    public static <T> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** Whether the feed lists a yak with that text. */
    public static boolean lists(BaseYakFragment feed, String text) {
        for (int i = 0; i < feed.mAdapter.getItemCount(); i++) {
            if (feed.mAdapter.getItem(i) instanceof Yak && text.equals(((Yak) feed.mAdapter.getItem(i)).city)) {
                return true;
            }
        }
        return false;
    }
}
