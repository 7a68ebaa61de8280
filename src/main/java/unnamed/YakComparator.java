/*
 * Orders items by vote count, highest first.
 */
package unnamed;

import com.dradetor.yak.data.loader.feed.FeedLoader;
import com.dradetor.yak.data.models.Yak;

import java.util.Comparator;

public class YakComparator implements Comparator {
    final FeedLoader loader;

    public YakComparator(FeedLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareYaks((Positioned)o1, (Positioned)o2);
    }

    public int compareYaks(Positioned y1, Positioned y2) {
        // The result is y2 minus y1. For example, votes 5 and 3 give 3 - 5 = -2, so the 5-vote
        // item sorts first. Each argument must actually be a Yak, or the cast throws
        // ClassCastException.
        return ((Yak)y2).voteCount - ((Yak)y1).voteCount;
    }
}
