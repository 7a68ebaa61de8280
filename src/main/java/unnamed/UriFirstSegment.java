/*
 * Keeps the first path segment of a Uri, read once in the constructor, and returns it unchanged
 * from the getter.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.Nullable;

import java.util.List;

public class UriFirstSegment {

    @Nullable
    private String firstSegment;

    public UriFirstSegment(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // With no path segments, firstSegment stays null, which is why the field and getter are
        // @Nullable.
        if(segments.size() > 0) {
            firstSegment = segments.get(0);
        }
    }

    @Nullable
    public String getFirstSegment() {
        return firstSegment;
    }
}
