/*
 * Handles an item list response by rebuilding the shared Listeners item list and its unread count,
 * then clearing the loading flag before notifying listeners. For each visible item matching the
 * session user, it invalidates two cached Picasso image URLs and sends a local broadcast. On
 * failure it clears the loading flag and passes the exception to Listeners.handleError.
 */
package unnamed;

import okhttp3.Response;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class ConversationLoadCallback implements ResponseCallback<ItemListResponse> {

    // Encoded data read by decode()
    private static final byte[] ENCODED = new byte[]{46, -38, -105, 111, 14, -4, 7, -18, 9, -16, -29, 29, -8, -14, -2,
            -2, -12, -22, 8, -4};

    final Listeners listeners;
    final Activity activity;

    ConversationLoadCallback(Listeners listeners, Activity activity) {
        this.listeners = listeners;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response call, ItemListResponse response) {
        // The count and list are reset first, so a repeated success replaces earlier results
        // rather than appending to them.
        listeners.count = 0;
        listeners.items = new ArrayList<>();
        for (Notification notification : response.getItems()) {
            ListType item = new ListType(notification);
            listeners.items.add(item);
            // Each new, visible item triggers its own refresh call, so several such items cause
            // several calls.
            if (item.isNew() && !item.isHidden()) {
                DeviceRegistrar.getInstance().refresh();
            }

            // When activity is null, the image invalidation and the broadcast are skipped for
            // every item.
            if (activity != null && item.matchesUser(listeners.session.getRawString()) && !item.isHidden()) {
                String imageUrl = listeners.imageConfig.getToken();
                String size = listeners.sizes.getLogoutUri().toString();
                Picasso.with(listeners.context).invalidate(PhotoLoader.buildUrlForActivity(imageUrl, size, activity));
                Picasso.with(listeners.context).invalidate(PhotoLoader.buildLargeUrl(imageUrl, size));

                Intent intent = new Intent(decode(0, -1, (short) 0).intern());
                LocalBroadcastManager.getInstance(listeners.context).sendBroadcast(intent);
            }
        }

        for (ListType item : listeners.items) {
            if (item.isUnread()) {
                listeners.count++;
            }
        }

        // The loading flag is cleared before notifyChanged, so observers see the final state.
        listeners.loading = false;
        listeners.notifyChanged();
    }

    @Override
    public void onFailure(Exception e) {
        listeners.loading = false;
        Listeners.handleError(listeners, e);
    }

    /**
     * Emits 17 - lengthIndex * 4 bytes, where each byte is a running key that starts at seed * 4 +
     * 82 and then grows by the next ENCODED byte plus 5. With offset -1, reading starts at index
     * 4.
     */
    private static String decode(int lengthIndex, int offset, short seed) {
        byte[] encoded = ENCODED;
        int sourceIndex = offset + 4;
        int decodeKey = seed * 4 + 82;
        int destLength = 17 - lengthIndex * 4;
        byte[] decoded = new byte[destLength];
        int lastIndex = destLength - 1;
        int destIndex = -1;
        while (true) {
            destIndex++;
            sourceIndex++;
            decoded[destIndex] = (byte) decodeKey;
            if (destIndex == lastIndex) {
                break;
            }
            decodeKey = decodeKey + encoded[sourceIndex] + 5;
        }
        return new String(decoded, 0);
    }
}
