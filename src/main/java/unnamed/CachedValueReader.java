/*
 * Reads an identifier through a value cache backed by a loader, turning an empty string or any
 * thrown exception into null after logging.
 */
package unnamed;

import android.content.Context;

public class CachedValueReader {

    private final ValueLoader<String> idLoader = new ClientIdLoader(this);
    private final ValueCache<String> cache = new ValueCache<>();

    public String getIdentifier(final Context context) {
        try {
            final String value = cache.get(context, idLoader);
            // An empty cached value means no identifier, so callers only ever see a non-empty
            // string or null.
            return "".equals(value) ? null : value;
        } catch (Exception e) {
            LogSettings.log();
            return null;
        }
    }

}
