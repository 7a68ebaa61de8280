package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import localapi.ApiServer;
import testsupport.MainLooper;
import testsupport.TeldaNexTestRunner;

/**
 * The session configuration poll: configurations/locate from the API stand-in is applied to the
 * store, saved for the next start, and sets when the configuration expires.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class SessionStoreTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiServer(RuntimeEnvironment.getApplication().getString(R.string.api_secret)).start(0);
        System.setProperty(DeviceInfo.API_URL_PROPERTY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(DeviceInfo.API_URL_PROPERTY);
    }

    @Test
    public void thePolledConfigurationIsAppliedSavedAndKeptUntilItExpires() throws Exception {
        SessionStore store = SessionStore.getInstance();
        // The store outlives earlier tests in this process, whose poll answers may never have been
        // delivered; the flag that lets a new poll start is cleared as that answer would have.
        SessionStore.access$2000(store, false);
        final AtomicBoolean done = new AtomicBoolean();
        store.addListener(new SessionStore.Callback2() {
            @Override
            public void onDone() {
                done.set(true);
            }
        });
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.get();
            }
        });

        assertFalse(store.isExpired());
        // The stand-in's configuration names its own address as the endpoint.
        assertEquals(server.getBaseUrl(), store.getStore().getLabel());
        AppConfig3 saved = store.readStore();
        assertNotNull(saved);
        assertEquals(server.getBaseUrl(), saved.getLabel());
    }
}
