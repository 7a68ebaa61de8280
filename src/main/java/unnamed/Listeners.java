package unnamed;

import android.app.Activity;
import android.content.Context;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.managers.ProfileManager;

import java.util.ArrayList;

/**
 * The user's notifications, kept while the app runs: the list from the last load, how many are
 * unread, and the screens that listen for changes (the notifications tab, the main screen's
 * badge).
 */
public class Listeners {

    private static Listeners sInstance;

    Context context;
    int count;
    ArrayList<ListType> items = new ArrayList<>();
    boolean loading;
    PrefsStore session;
    ProfileManager imageConfig;
    EndpointConfig2 sizes;

    private final ArrayList<Listener> listeners = new ArrayList<>();

    private Listeners(Context context) {
        this.context = context.getApplicationContext();
        this.session = PrefsStore.getInstance(this.context);
        this.imageConfig = ProfileManager.getPreferences();
        this.sizes = EndpointConfig2.getInstance();
    }

    public static synchronized Listeners getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Listeners(context);
        }
        return sInstance;
    }

    public static void handleError(Listeners store, Exception e) {
        for (Listener listener : new ArrayList<>(store.listeners)) {
            listener.onError(e);
        }
    }

    public void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Loads the user's notifications again; the listeners hear of the result.
     */
    public void restore(Activity activity) {
        loading = true;
        NetworkBridge.getInstance().createTopicRequest("getAllForUser")
                .enqueue(new ConversationLoadCallback(this, activity));
    }

    public ArrayList<ListType> getItems() {
        return items;
    }

    /**
     * The number of unread notifications.
     */
    public int getCurrentPage() {
        return count;
    }

    public void setPosition(int count) {
        this.count = count;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * A load finished: the listeners get the new list.
     */
    public void notifyChanged() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.handleNotifications(items, count);
        }
    }

    /**
     * The unread count changed here (items were marked): the listeners get the count.
     */
    public void notifyDataChanged() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onEvent(count);
        }
    }

    public interface Listener {
        void onEvent(int count);

        void handleNotifications(ArrayList<ListType> items, int count);

        void onError(Exception e);
    }
}
