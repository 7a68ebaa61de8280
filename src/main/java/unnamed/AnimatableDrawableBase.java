/*
 * Adds two abstract hooks to a Drawable that is also Animatable: update, taking an int, and
 * isActive.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Base class for animatable drawables.
 *
 */
public abstract class AnimatableDrawableBase extends Drawable implements Animatable {  
  public abstract void update(int value);

  public abstract boolean isActive();
}
