/*
 * Turns the Bundle that a loader's Builder filled back into a new loader. Each method reads the
 * arguments with that loader's own static readers and passes them to its constructor, and the feed
 * method picks the loader class from the stored feed type. Nothing is kept between calls, so every
 * call returns a new loader.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.dradetor.yak.data.loader.BaseLoader;
import com.dradetor.yak.data.loader.CommentLoader;
import com.dradetor.yak.data.loader.HerdLoader;
import com.dradetor.yak.data.loader.PeepDiscoLoader;
import com.dradetor.yak.data.loader.ProfileLoader;
import com.dradetor.yak.data.loader.TrendingStatusLoader;
import com.dradetor.yak.data.loader.YakLoader;
import com.dradetor.yak.data.loader.feed.FeedForLocationLoader;
import com.dradetor.yak.data.loader.feed.FeedForYakLoader;
import com.dradetor.yak.data.loader.feed.FeedLoader;
import com.dradetor.yak.data.loader.feed.GetHerdMessagesLoader;
import com.dradetor.yak.data.loader.feed.GetHotYaksForLocationLoader;
import com.dradetor.yak.data.loader.feed.GetHotYaksLoader;
import com.dradetor.yak.data.loader.feed.GetMessageLoader;
import com.dradetor.yak.data.loader.feed.GetMessagesLoader;
import com.dradetor.yak.data.loader.feed.MyRepliesLoader;
import com.dradetor.yak.data.loader.feed.MyYaksLoader;
import com.dradetor.yak.ui.activity.UpdateStatusActivity;

import javax.inject.Inject;

/**
 * Builds each screen's loader from the arguments its loader's Builder wrote.
 */
public class LoaderFactory {

    /**
     * The injectable no-argument constructor lets the injector create the factory; it holds no
     * state.
     */
    @Inject
    public LoaderFactory() {
    }

    public PeepDiscoLoader createPeepDiscoLoader(Context context, Bundle args) {
        // The three reads go to the constructor in its parameter order: boolean, string, int.
        return new PeepDiscoLoader(context, PeepDiscoLoader.Builder.readBoolean(args),
                PeepDiscoLoader.Builder.readString(args), PeepDiscoLoader.Builder.readInt(args));
    }

    public HerdLoader createHerdsLoader(Context context) {
        return new HerdLoader(context);
    }

    /**
     * Builds the same loader as createHerdsLoader; the Context is its only input.
     */
    public HerdLoader createLoader(Context context) {
        return new HerdLoader(context);
    }

    public ProfileLoader createLoader(Context context, Bundle args) {
        return new ProfileLoader(context, ProfileLoader.Builder.readCurrentUser(args),
                ProfileLoader.Builder.readString(args));
    }

    /**
     * The thread's own message, loaded through the single-message feed.
     */
    public YakLoader createYakLoader(Context context, Bundle args) {
        // The YakLoader does not read the message itself: it wraps a GetMessageLoader built from
        // the long the base builder stored, plus the keyword and current-user values.
        return new YakLoader(context, new GetMessageLoader(context, BaseLoader.BundleArgsBuilder.readLong(args),
                YakLoader.Builder.readKeyword(args), YakLoader.Builder.readCurrentUser(args)));
    }

    public CommentLoader createCommentLoader(Context context, Bundle args) {
        // Reads the yak id, a string and a boolean back in the order the constructor takes them.
        return new CommentLoader(context, CommentLoader.CommentArgsBuilder.readYakId(args),
                CommentLoader.CommentArgsBuilder.readString(args), CommentLoader.CommentArgsBuilder.readBoolean(args));
    }

    public TrendingStatusLoader create(UpdateStatusActivity activity, Bundle args) {
        return new TrendingStatusLoader(activity, TrendingStatusLoader.Builder.readFlag(args),
                TrendingStatusLoader.Builder.readNumber(args));
    }

    /**
     * The feed loader of the type its builder stored; null for an unknown type.
     */
    public FeedLoader create(Context context, Bundle args) {
        // The long and the sort type are read once up front because most branches pass them on.
        long timestamp = BaseLoader.BundleArgsBuilder.readLong(args);
        int sortType = FeedLoader.FeedLoaderBuilder.readSortType(args);
        // Only the values 1 and 3 through 9 have a loader; anything else, including 2, falls to
        // the default.
        switch (FeedLoader.FeedLoaderBuilder.readFeedType(args)) {
            case 1:
                return new GetMessagesLoader(context, timestamp, sortType);
            case 3:
                return new FeedForYakLoader(context, timestamp,
                        FeedForYakLoader.FeedForYakLoaderBuilder.readYakId(args), sortType);
            case 4:
                return new MyYaksLoader(context, timestamp, sortType);
            case 5:
                return new MyRepliesLoader(context, timestamp, sortType);
            case 6:
                return new FeedForLocationLoader(context, timestamp,
                        FeedForLocationLoader.FeedForLocationLoaderBuilder.readLocation(args), sortType);
            case 7:
                return new GetHerdMessagesLoader(context, timestamp,
                        GetHerdMessagesLoader.GetHerdMessagesLoaderBuilder.readHerdId(args), sortType);
            // The two hot-yak branches pass only the context, the long and, for the location one,
            // the location; the sort type is not given to them.
            case 8:
                return new GetHotYaksLoader(context, timestamp);
            case 9:
                return new GetHotYaksForLocationLoader(context, timestamp,
                        GetHotYaksForLocationLoader.GetHotYaksForLocationLoaderBuilder.readLocation(args));
            default:
                // A caller must handle null, since an unknown feed type produces no loader.
                return null;
        }
    }
}
