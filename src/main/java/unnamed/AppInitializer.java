/*
 * Contract for code that sets up a Glide instance using an Android Context.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

public abstract interface AppInitializer {
  void initialize(Context context, Glide registry);
}
