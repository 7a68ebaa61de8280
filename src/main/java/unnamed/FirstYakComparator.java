package unnamed;

import com.dradetor.yak.data.loader.feed.FeedLoader;
import com.dradetor.yak.data.models.Yak;

import java.util.Comparator;

/**
 * Sorts newest first by the post time (latitude holds the post's gmt seconds). Both arguments
 * must be Yak.
 */
public class FirstYakComparator implements Comparator<Positioned> {
    final FeedLoader loader;

    public FirstYakComparator(FeedLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compare(Positioned y1, Positioned y2) {
        return Double.compare(((Yak) y2).latitude, ((Yak) y1).latitude);
    }
}
