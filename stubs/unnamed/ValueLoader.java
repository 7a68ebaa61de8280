// Stands in for the crash-reporting kit's value loader: computes a value from the context.
package unnamed;

import android.content.Context;

public interface ValueLoader<T> {
    T load(Context context) throws Exception;
}
