package unnamed;

import android.content.Context;

/**
 * Implementations register their models with the registry at app start.
 */
public abstract interface AppInitializer {
  void initialize(Context context, ModelRegistry registry);
}
