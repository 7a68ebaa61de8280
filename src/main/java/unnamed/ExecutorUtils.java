/*
 * Creates single-thread executors whose threads get numbered names and registers one JVM shutdown
 * hook per executor that stops it when the process exits.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class ExecutorUtils {

    public static ExecutorService newSingleThreadExecutor(String name) {
        final ThreadFactory threadFactory = newThreadFactory(name);
        // The factory from newThreadFactory names threads name1, name2 and so on, since its
        // counter starts at 1.
        ExecutorService executor = Executors.newSingleThreadExecutor(threadFactory);
        addShutdownHook(name, executor);
        return executor;
    }

    public static ScheduledExecutorService newScheduledExecutor(String name) {
        final ThreadFactory threadFactory = newThreadFactory(name);
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
        addShutdownHook(name, executor);
        return executor;
    }

    public static final ThreadFactory newThreadFactory(String name) {
        // Each call gets a fresh counter, so two factories made with the same name both start
        // numbering at 1.
        return new NamedThreadFactory(name, new AtomicLong(1));
    }

    private static final void addShutdownHook(String name, ExecutorService executorService) {
        // Both executor factories go through here, so their hooks wait two seconds before forcing
        // a stop.
        addShutdownHook(name, executorService, 2, TimeUnit.SECONDS);
    }

    public static final void addShutdownHook(String name, ExecutorService executorService, long duration, TimeUnit timeUnit) {
        // The hook thread only runs when the runtime begins shutdown; each executor created here
        // adds one more registered thread.
        Thread thread = new Thread(new ExecutorShutdownHook(name, executorService, duration, timeUnit),
                "Crashlytics Shutdown Hook for " + name);
        Runtime.getRuntime().addShutdownHook(thread);
    }
}
