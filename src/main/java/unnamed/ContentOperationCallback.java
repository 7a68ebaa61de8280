/*
 * Callback for content operations. Its one-argument method hands the stored key to the operation
 * and returns true. Its two-argument method reports a failure to the error dispatcher as a
 * failed-content-operation exception.
 */
package unnamed;

import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.exceptions.LayerObjectException;

public class ContentOperationCallback implements com.calroto.sdk.lsdka.lsdkd.l.a {

    final com.calroto.sdk.lsdka.lsdkc.lsdka.c and_owner;
    final String key;
    final com.calroto.sdk.lsdka.lsdkd.h errorDispatcher;


    public ContentOperationCallback(com.calroto.sdk.lsdka.lsdkc.lsdka.c owner, String key, com.calroto.sdk.lsdka.lsdkd.h errorTracker) {
        this.and_owner = owner;
        this.key = key;
        this.errorDispatcher = errorTracker;
    }

    /**
     * The operation is cast to the j type, so any other d implementation throws ClassCastException
     * here. The result is always true.
     */
    @Override
    public boolean a(com.calroto.sdk.lsdka.lsdkd.d op) {
        ((com.calroto.sdk.lsdka.lsdkd.lsdka.j) op).b(key);
        return true;
    }

    @Override
    public void a(com.calroto.sdk.lsdka.lsdkd.d op, Throwable t) {
        // t must not be null, because its message is read. The exception carries the operation,
        // that message and t as the cause.
        errorDispatcher.m().a(new LayerObjectException(LayerException.Type.FAILED_CONTENT_OPERATION, op,
                t.getMessage(), t));
    }
}
