/*
 * Holds a feed item view and an index from construction and, when run, passes both to
 * PeepDiscoFeedItemView.snapToPosition, so the snap happens whenever the runnable is executed.
 */
package unnamed;

import com.dradetor.yak.ui.view.PeepDiscoFeedItemView;

public class PeepDiscoFeedItemRunnable implements Runnable {
    final PeepDiscoFeedItemView feedItemView;
    final int position;

    public PeepDiscoFeedItemRunnable(PeepDiscoFeedItemView feedItemView, int position) {
        this.feedItemView = feedItemView;
        this.position = position;
    }

    public void run() {
        PeepDiscoFeedItemView.snapToPosition(this.feedItemView, this.position);
    }
}
