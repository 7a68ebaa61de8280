// Stands in for the messaging SDK: its named worker pools.
package com.calroto.sdk.internal.logging;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.TaskExecutor;

public final class Threads {
    private Threads() {
    }

    /**
     * A pool of up to maxThreads daemon threads named after the pool; idle threads end after the
     * keep-alive time.
     */
    public static class NamedExecutor extends ThreadPoolExecutor implements TaskExecutor {
        public NamedExecutor(final String name, long keepAlive, TimeUnit unit, int maxThreads) {
            super(maxThreads, maxThreads, keepAlive, unit, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                private final AtomicInteger count = new AtomicInteger();

                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
            });
            allowCoreThreadTimeOut(true);
        }
    }

    public static void stop(TaskExecutor executor) {
        executor.shutdownNow();
    }

    public static void awaitTermination(TaskExecutor executor) {
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
