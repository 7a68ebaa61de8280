/*
 * Thread factory that gives each new thread the prefix followed by a counter value and wraps its
 * task in a NamedRunnable.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

final class NamedThreadFactory implements ThreadFactory {
    final String prefix;
    final AtomicLong counter;

    NamedThreadFactory(String prefix, AtomicLong counter) {
        this.prefix = prefix;
        this.counter = counter;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = Executors.defaultThreadFactory().newThread(new NamedRunnable(this, runnable));
        // getAndIncrement hands out distinct numbers across threads; with prefix "io-" and a
        // counter at 1, the threads are named io-1, io-2 and so on.
        thread.setName(prefix + this.counter.getAndIncrement());
        return thread;
    }
}
