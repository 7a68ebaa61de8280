/*
 * Reads a Uri's path once in the constructor: the first segment is kept as text, and the second
 * becomes a mode of -1, 0 or 1. Getters expose both values.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.Nullable;

import java.util.List;

public class UriPathParser {

    /**
     * Any second segment that is unrecognised or cannot be parsed maps to this value, which equals
     * a parsed 0, so getMode cannot tell the two apart.
     */
    private static final int NOT_PARSED_VAL = 0;

    @Nullable
    private String firstSegment;
    private int mode;

    public UriPathParser(Uri uri) {
        List<String> segments = uri.getPathSegments();

        if (segments.size() > 0) {
            firstSegment = segments.get(0);
        }

        // With fewer than two segments the mode is never set and stays at the int default of 0.
        if (segments.size() > 1) {
            try {
                // Integer.valueOf throws NumberFormatException for text such as "abc", which is
                // caught below. "/item/1" gives 1, and "/item/7" falls to the default case.
                int modeSegment = Integer.valueOf(segments.get(1));
                switch (modeSegment) {
                    case -1:
                        mode = -1;
                        break;
                    case 0:
                        mode = 0;
                        break;
                    case 1:
                        mode = 1;
                        break;
                    default:
                        mode = NOT_PARSED_VAL;
                }
            } catch (Exception ignored) {
                mode = NOT_PARSED_VAL;
            }
        }
    }

    @Nullable
    public String getFirstSegment() {
        return firstSegment;
    }


    /**
     * The result is always -1, 0 or 1.
     */
    public int getMode() {
        return mode;
    }
}
