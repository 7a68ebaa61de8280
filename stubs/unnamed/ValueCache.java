// Stands in for the crash-reporting kit's in-memory value cache: the first get loads the value
// through the loader and keeps it for later calls.
package unnamed;

import android.content.Context;

public class ValueCache<T> {
    private T value;

    public synchronized T get(Context context, ValueLoader<T> loader) throws Exception {
        if (value == null) {
            value = loader.load(context);
        }
        return value;
    }
}
