/*
 * Reports a Glide load's outcome, either the loaded Resource or the Exception that stopped it.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

public interface LoadCallback {
    void onSuccess(Resource<?> resource);

    void onError(Exception errorException);
}
