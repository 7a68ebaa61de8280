package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * A base class for loading resources into {@link ImageView}s.
 *
 * @param <Z> The type of resource that will be shown in the {@link ImageView}.
 */
public abstract class DrawableImageViewTarget<Z> extends ViewTarget<ImageView, Z>
    implements GlideAnimation.ViewAdapter {
  public DrawableImageViewTarget(ImageView view) {
    super(view);
  }

  /**
   * Returns the current {@link Drawable} being displayed in the view.
   */
  @Override
  public Drawable getCurrentDrawable() {
    return ((ImageView) view).getDrawable();
  }

  /**
   * Sets the given {@link Drawable} on the view.
   *
   * @param drawable {@inheritDoc}
   * @see #getCurrentDrawable()
   */
  @Override
  public void setDrawable(Drawable drawable) {
    ((ImageView) view).setImageDrawable(drawable);
  }

  /**
   * Placeholder and error drawables replace whatever the view shows. A null drawable leaves the
   * view empty.
   */
  @Override
  public void onLoadStarted(Drawable placeholder) {
    ((ImageView) view).setImageDrawable(placeholder);
  }

  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {
    ((ImageView) view).setImageDrawable(errorDrawable);
  }

  @Override
  public void onLoadCleared(Drawable placeholder) {
    ((ImageView) view).setImageDrawable(placeholder);
  }

  /**
   * A handler that returns true has displayed the resource itself. setResource runs only when
   * there is no handler or it returns false.
   */
  @Override
  public void onResourceReady(Z resource, GlideAnimation<? super Z> drawableHandler) {
    if (drawableHandler == null || !drawableHandler.animate(resource, this)) setResource(resource);
  }

  /** Sets the resource on the target {@link ImageView}. */
  protected abstract void setResource(Z resource);
}
