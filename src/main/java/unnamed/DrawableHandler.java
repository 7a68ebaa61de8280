package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * R is the model type a handler accepts; handle reports whether it took care of that model.
 */
public interface DrawableHandler<R> {

    /**
     * Attempts to handle the given {@code model} with the given {@link DrawableTarget}, for example by
     * setting a {@link Drawable} on it using its {@link DrawableTarget#setDrawable(Drawable)} method.
     *
     * @param model  The model to handle
     * @param target The target to which a drawable may be applied
     * @return {@code true} if the handler handled the model, {@code false} otherwise
     */
    boolean handle(R model, DrawableTarget target);

    /**
     * Gives a {@link DrawableHandler} access to the view it affects.
     */
    public interface DrawableTarget {
        /**
         * @return the view whose drawable the {@link DrawableHandler} is trying to modify
         */
        View getView();

        /**
         * @return the {@link android.graphics.drawable.Drawable} currently set on this target
         */
        Drawable getDrawable();

        /**
         * Sets the {@link android.graphics.drawable.Drawable} to be displayed by this target.
         *
         * @param drawable The {@link android.graphics.drawable.Drawable} to be displayed by this target
         */
        void setDrawable(Drawable drawable);
    }

}
