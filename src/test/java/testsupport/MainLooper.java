package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the main looper until a condition holds: the answers of the API stand-in arrive on other
 * threads and are handed to the main thread.
 */
public final class MainLooper {

    private MainLooper() {
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.call());
    }
}
