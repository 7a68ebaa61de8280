package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The themed pull-to-refresh of an event: the frames drawn while pulling and while refreshing,
 * their background colour and the spinner image. An event is active while it has frames; nothing
 * in the app loads an event yet, so none is active.
 */
public class EventTracker {

    private static EventTracker sInstance;

    public final List<Bitmap> pullFrames = new ArrayList<>();
    public final List<Bitmap> spinFrames = new ArrayList<>();
    private boolean mRunning;
    private boolean mWide;
    private int mColor;
    private int mRefreshImage;

    public static void init() {
        sInstance = new EventTracker();
    }

    public static EventTracker getInstance() {
        if (sInstance == null) {
            init();
        }
        return sInstance;
    }

    /**
     * The tracker a new frame indicator draws from.
     */
    public static EventTracker create() {
        return getInstance();
    }

    public boolean isEventActive() {
        return !pullFrames.isEmpty() && !spinFrames.isEmpty();
    }

    /**
     * The drawable the spinner turns during the event.
     */
    public int getRefreshImage(Context context) {
        return mRefreshImage;
    }

    public Bitmap getPullFrame(int index) {
        return pullFrames.get(index);
    }

    public Bitmap getSpinFrame(int index) {
        return spinFrames.get(index);
    }

    public int getColor() {
        return mColor;
    }

    /**
     * Wide frames keep their source aspect ratio when scaled to the list's width.
     */
    public boolean isWide() {
        return mWide;
    }

    public void setRunning(boolean running) {
        mRunning = running;
    }
}
