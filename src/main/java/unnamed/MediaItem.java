package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.dradetor.yak.ui.adapter.ProfileAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One social link of a profile: the network it is on, the user's account there and its URL. The
 * title is the account as the user edits it.
 */
public class MediaItem implements ProfileAdapter.ListItem {

    private final int mNetwork;
    private final String mKey;
    private final String mName;
    private final String mUrl;
    private final String mInitialTitle;
    private String mTitle;
    private int mIconResId;

    public MediaItem(String key, int network, String account, String name, String url) {
        mKey = key;
        mNetwork = network;
        mTitle = account;
        mInitialTitle = account;
        mName = name;
        mUrl = url;
    }

    /**
     * An entry for a network the user has no link on yet.
     */
    public MediaItem(int network, String title) {
        this(null, network, title, typeName(network), null);
    }

    public MediaItem(String key, int network, String account, String name, String url, int iconResId) {
        this(key, network, account, name, url);
        mIconResId = iconResId;
    }

    public static String typeName(int network) {
        return String.valueOf(network);
    }

    /**
     * The body the profile endpoints take: the links under externalProfiles, each with its account,
     * key, network and url, and the priority unless it is -1.
     */
    public static JSONObject toJson(List<MediaItem> items, int priority) {
        JSONObject json = new JSONObject();
        try {
            JSONArray profiles = new JSONArray();
            for (MediaItem item : items) {
                JSONObject profile = new JSONObject();
                profile.put("account", item.getTitle());
                profile.put("key", item.mKey);
                profile.put("network", item.mNetwork);
                profile.put("url", item.mUrl);
                profiles.put(profile);
            }
            json.put("externalProfiles", profiles);
            if (priority != -1) {
                json.put("priority", priority);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public int getId() {
        return mNetwork;
    }

    public int getPosition() {
        return mNetwork;
    }

    public int getOrder() {
        return mNetwork;
    }

    public String getMediaId() {
        return mKey;
    }

    public String getPlatform() {
        return mName;
    }

    public String getHint() {
        return mName;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getInitialTitle() {
        return mInitialTitle;
    }

    public String getLinkText() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public Intent getIntent(FragmentActivity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
        intent.setFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
        return intent;
    }

    public Intent getFallbackIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
    }
}
