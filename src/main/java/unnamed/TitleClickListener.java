/*
 * Opens a profile for the clicked cache key. If the adapter's userNames map already holds a
 * persona id for it, the profile opens at once. Otherwise a profile request is enqueued, and
 * TitleFetchCallback finishes the work.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.calroto.sdk.messaging.Message;
import com.dradetor.yak.NetworkBridge;

class TitleClickListener implements View.OnClickListener {
    final MessageCellAdapter adapter;
    final String cacheKey;
    final Message message;

    TitleClickListener(MessageCellAdapter adapter, String cacheKey, Message message) {
        this.adapter = adapter;
        this.cacheKey = cacheKey;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        final String personaId = (String) this.adapter.userNames.get(this.cacheKey);
        // TextUtils.isEmpty treats null and "" alike, so both a missing entry and an empty one
        // trigger the network lookup.
        boolean isEmpty = TextUtils.isEmpty(personaId);
        if (!isEmpty) {
            this.adapter.openProfile(this.cacheKey, personaId, this.message);
        } else {
            NetworkBridge.getInstance().createLayerProfileRequest(this.cacheKey).enqueue(new TitleFetchCallback(this));
        }
    }
}
