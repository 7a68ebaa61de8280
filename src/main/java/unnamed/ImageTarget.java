package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Receives the image of type R and the load lifecycle events for it.
 */
public interface ImageTarget<R> extends ClosableTarget {
    void getSize(SizeCallback callback);

    LifecycleListener getRequest();

    void setRequest(LifecycleListener request);

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Exception e, Drawable errorDrawable);

    void onResourceReady(R resource, DrawableHandler<? super R> handler);

    void onLoadCleared(Drawable placeholder) ;
}
