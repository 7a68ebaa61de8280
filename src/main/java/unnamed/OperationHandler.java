package unnamed;

import com.bumptech.glide.request.Request;

/**
 * Each decision takes the Request it concerns. isPending takes no argument.
 */
public interface OperationHandler {

    boolean canSkip(Request callback);

    boolean canRetry(Request callback);

    void onComplete(Request callback);

    boolean isPending();
}
