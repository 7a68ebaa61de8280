package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.load.engine.Resource;

class MainThreadDispatcher {
    private final Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback());
    private boolean dispatching;

    /**
     * Recycles the resource right away, or posts it to the main thread handler when called while a
     * recycle is already running.
     *
     * @param resource the resource to recycle.
     */
    public void dispatch(Resource<?> resource) {
        GeneralUtils.assertMainThread();
        // A recycle requested during another recycle is posted to the handler, so recycles never
        // nest on the call stack.
        if (dispatching) {
            // Re-entrant use case.
            handler.obtainMessage(1, resource).sendToTarget();
        } else {
            dispatching = true;
            resource.recycle();
            dispatching = false;
        }
    }

    private static class MessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // Only what == 1 is handled here; returning false leaves other messages to the
            // Handler's own handling.
            if (message.what == 1) {
                Resource<?> resource = (Resource<?>) message.obj;
                resource.recycle();
                return true;
            }
            return false;
        }
    }
}
