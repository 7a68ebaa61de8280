package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradetor.yak.TeldaNex;

import org.junit.Test;
import org.junit.runner.RunWith;
import testsupport.TeldaNexTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class PrefsStoreTest {

    @Test
    public void rulesAcceptedOnTheMainScreenAreSeenByTheCommentScreenOnly() {
        PrefsStore prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());

        // MainActivity records acceptance of rules version 3; CommentFragment asks whether 3 was seen.
        prefs.setIntValue(3);

        assertTrue(prefs.isAboveLimit(3));
        assertFalse(prefs.isAboveLimit(2));
    }

    @Test
    public void notificationSwitchIsWhatTheConfigRequestReports() {
        PrefsStore prefs = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(SettingsFacade.isFlagEnabled());

        // MoreFragment reads the switch as isNotificationOn, RemoteConfig2 sends it as pushEnabled.
        prefs.setSixthFlag(false);

        assertFalse(SettingsFacade.isFlagEnabled());
    }
}
