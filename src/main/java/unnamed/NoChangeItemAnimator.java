package unnamed;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Disable crossfade animations between an item's old and new data.
 */
public class NoChangeItemAnimator extends DefaultItemAnimator {

    public NoChangeItemAnimator() {
        // Without this, updated items would crossfade between old and new views.
        setSupportsChangeAnimations(false);
    }
}
