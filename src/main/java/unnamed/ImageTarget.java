/*
 * Glide target contract for a resource of type R: it reports its size, holds its Request, and
 * receives load start, failure, ready and cleared callbacks, plus lifecycle events.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;

public interface ImageTarget<R> extends LifecycleListener {
    void getSize(SizeReadyCallback callback);

    Request getRequest();

    void setRequest(Request request);

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Exception e, Drawable errorDrawable);

    void onResourceReady(R resource, GlideAnimation<? super R> handler);

    void onLoadCleared(Drawable placeholder) ;
}
