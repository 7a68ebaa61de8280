/*
 * Reads and removes topics from a comma-separated string stored under one preferences key. The
 * stored string starts with a comma, so the head topic comes after the first comma.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

/*
 * Queue of topic operations stored as a comma separated string in the preferences.
 */
public class TopicOperationQueue
{

    /**
     * Static, so every instance shares one lock and each read-modify-write on the key runs alone.
     */
    private static final Object lock = new Object();

    private final PreferencesProvider preferences;

    public TopicOperationQueue(PreferencesProvider preferences) {
        this.preferences = preferences;
    }

    @Nullable
    public String getNextTopic()
    {
        synchronized (lock)
        {
            String queue = preferences.getPreferences().getString("topic_operaion_queue", null);
            if (queue != null)
            {
                // Example: ",a,b" splits into "", "a", "b", so "a" is returned. With only one
                // element there is no topic, and null is returned.
                String[] topics = queue.split(",");
                if (topics.length > 1 && !TextUtils.isEmpty(topics[1]))
                    return topics[1];
            }
        }

        return null;
    }

    public boolean removeTopic(String topic)
    {
        synchronized (lock)
        {
            String queue = preferences.getPreferences().getString("topic_operaion_queue", "");

            // Example: with ",a,b" stored, removing "a" matches the prefix ",a" and stores ",b",
            // leaving "b" next.
            String queueHead = "," + topic;
            if (!queue.startsWith(queueHead))
                return false;

            queue = queue.substring(queueHead.length());
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            preferences.getPreferences().edit()
                    .putString("topic_operaion_queue", queue)
                    .apply();

            return true;
        }
    }

}
