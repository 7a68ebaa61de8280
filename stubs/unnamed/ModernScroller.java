// Stands in for the zoomable image view's scroller from API level 14 on (PhotoView's
// IcsScroller), which ScrollerCompat.create picks there: the same OverScroller as MidScroller.
package unnamed;

import android.content.Context;

public class ModernScroller extends MidScroller {
    public ModernScroller(Context context) {
        super(context);
    }
}
