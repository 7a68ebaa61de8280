package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

/**
 * A class that wraps the provided drawable such that only unique copies of the drawable should be
 * shown on the screen.
 *
 * @param <T> The type of the wrapped {@link android.graphics.drawable.Drawable}.
 */
public abstract class DrawableWrapper<T extends Drawable> implements Resource {
    protected final T drawable;

    /**
     * Each call returns a fresh drawable, so callers never share one instance's mutable state.
     */
    @Override
    public Object get() {
        return newDrawable();
    }

    public DrawableWrapper(T drawable) {
        if (drawable == null) {
            throw new NullPointerException("Drawable must not be null!");
        }
        this.drawable = drawable;
    }

    @SuppressWarnings("unchecked")
    public final T newDrawable() {
        return (T) drawable.getConstantState().newDrawable();
    }
}
