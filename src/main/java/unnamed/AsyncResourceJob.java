/*
 * Runs one background resource load and delivers its outcome to load callbacks on the main thread.
 * start submits the decode job to the disk executor, and submitForSource can later move it to the
 * source executor. Results arrive through onResourceReady or onException, get stored, and are
 * posted as message 1 or 2 to one Handler on the main looper that all jobs share. There the job
 * notifies its callbacks, or drops the result if it was cancelled. Callbacks added after
 * completion get the stored result at once, and removing the last pending callback cancels the
 * job.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.load.engine.Resource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

class AsyncResourceJob implements DecodeJob.ResourceCallback {
    /**
     * Shared default used by the five-argument constructor; the six-argument form lets another
     * factory build the EngineResource.
     */
    private static final EngineResourceFactory defaultFactory = new EngineResourceFactory();
    /**
     * Each message carries its job in obj, so this one static handler serves every instance.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper(), new MainThreadCallback());
    private final List<LoadCallback> callbacks = new ArrayList<>();
    private final DigestContributor key;
    private final EngineJobListener listener;
    private final EngineResourceFactory engineResourceFactory;
    private final ExecutorService diskService;
    private final ExecutorService sourceService;
    private final boolean isCacheable;

    /**
     * Created lazily. Callbacks removed after completion are recorded here rather than taken out
     * of the list, because removing from the ArrayList while a notify loop iterates it would throw
     * ConcurrentModificationException.
     */
    private Set<LoadCallback> ignoredCallbacks;
    private Resource<?> resource;
    private EngineResource<?> engineResource;
    private Exception exception;
    private boolean hasResource;
    private boolean hasFailed;
    private boolean isCancelled;

    private DecodeJob decodeJob;
    /**
     * Volatile so that cancel sees the latest task stored by start or submitForSource.
     */
    private volatile Future<?> future;

    public AsyncResourceJob(final DigestContributor key, final ExecutorService diskService,
                            final ExecutorService sourceService, final boolean isCacheable, final EngineJobListener listener,
                            final EngineResourceFactory engineResourceFactory) {
        this.key = key;
        this.diskService = diskService;
        this.sourceService = sourceService;
        this.isCacheable = isCacheable;
        this.listener = listener;
        this.engineResourceFactory = engineResourceFactory;
    }

    public AsyncResourceJob(final DigestContributor key, final ExecutorService diskService,
                            final ExecutorService sourceService, final boolean isCacheable, final EngineJobListener listener) {
        this(key, diskService, sourceService, isCacheable, listener, defaultFactory);
    }

    /**
     * Must run before cancel, which dereferences decodeJob.
     */
    public void start(final DecodeJob decodeJob) {
        this.decodeJob = decodeJob;
        final Future<?> future = diskService.submit(decodeJob);
        this.future = future;
    }

    @Override
    public void submitForSource(final DecodeJob decodeJob) {
        final Future<?> future = sourceService.submit(decodeJob);
        this.future = future;
    }

    public void addCallback(final LoadCallback callback) {
        GeneralUtils.assertMainThread();
        // A late callback is answered synchronously with the stored result and is never queued.
        if (hasResource) {
            callback.onSuccess(engineResource);
        } else if (hasFailed) {
            callback.onError(exception);
        } else {
            callbacks.add(callback);
        }
    }

    public void removeCallback(final LoadCallback callback) {
        GeneralUtils.assertMainThread();
        if (hasResource || hasFailed) {
            ignoreCallback(callback);
            return;
        }
        callbacks.remove(callback);
        // A job with no one waiting is cancelled. So while a job is still running and not
        // cancelled, its list is never empty.
        if (callbacks.isEmpty()) {
            cancel();
        }
    }

    private void ignoreCallback(final LoadCallback callback) {
        if (ignoredCallbacks == null) {
            ignoredCallbacks = new HashSet<LoadCallback>();
        }
        ignoredCallbacks.add(callback);
    }

    private boolean isIgnoringCallback(final LoadCallback callback) {
        return ignoredCallbacks != null && ignoredCallbacks.contains(callback);
    }

    void cancel() {
        // A no-op after success, failure or an earlier cancel, so the listener hears of the cancel
        // at most once.
        if (hasFailed || hasResource || isCancelled) {
            return;
        }
        decodeJob.cancel();
        final Future<?> toCancel = future;
        if (toCancel != null) {
            // Passing true interrupts the worker if the task is already running.
            toCancel.cancel(true);
        }
        isCancelled = true;
        listener.onEngineJobCancelled(this, key);
    }

    @Override
    public void onResourceReady(final Resource<?> resource) {
        this.resource = resource;
        // Called off the main thread, so the notification is posted rather than run here.
        mainHandler.obtainMessage(1, this).sendToTarget();
    }

    private void notifyResourceReady() {
        if (isCancelled) {
            // No one will receive a resource for a cancelled job, so it is recycled at once.
            resource.recycle();
            return;
        }
        if (callbacks.isEmpty()) {
            throw new IllegalStateException("Received a resource without any callbacks to notify");
        }
        engineResource = engineResourceFactory.build(resource, isCacheable);
        hasResource = true;
        // This acquire is balanced by the release after the loop, with one more acquire per
        // notified callback. For example, with two callbacks of which one is ignored, there are 2
        // acquires and 1 release, leaving one for the notified callback.
        engineResource.acquire();
        listener.onEngineJobComplete(key, engineResource);
        for (final LoadCallback cb : callbacks) {
            if (!isIgnoringCallback(cb)) {
                engineResource.acquire();
                cb.onSuccess(engineResource);
            }
        }
        engineResource.release();
    }

    @Override
    public void onException(final Exception e) {
        exception = e;
        mainHandler.obtainMessage(2, this).sendToTarget();
    }

    private void notifyException() {
        if (isCancelled) {
            return;
        }
        if (callbacks.isEmpty()) {
            throw new IllegalStateException("Received an exception without any callbacks to notify");
        }
        hasFailed = true;
        // A null resource tells the listener the job ended without a result.
        listener.onEngineJobComplete(key, null);
        for (final LoadCallback cb : callbacks) {
            if (!isIgnoringCallback(cb)) {
                cb.onError(exception);
            }
        }
    }

    private static class MainThreadCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(final Message message) {
            // Returning false hands unknown message codes on to the Handler's own handleMessage.
            if (1 != message.what && 2 != message.what) {
                return false;
            }
            final AsyncResourceJob job = (AsyncResourceJob) message.obj;
            if (1 == message.what) {
                job.notifyResourceReady();
            } else {
                job.notifyException();
            }
            return true;
        }
    }

    static class EngineResourceFactory {
        public <R> EngineResource<R> build(final Resource<R> resource, final boolean isCacheable) {
            return new EngineResource<R>(resource, isCacheable);
        }
    }
}
