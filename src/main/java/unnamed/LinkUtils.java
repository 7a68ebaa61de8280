package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public class LinkUtils {

    /**
     * True for a link the in-app web view can't show (one whose scheme is not http or https); such
     * links go to whatever app handles them.
     */
    public static boolean opensExternally(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https");
    }
}
