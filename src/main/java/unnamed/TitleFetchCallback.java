/*
 * Finishes a persona lookup started by TitleClickListener. A non-empty persona id is cached in the
 * adapter's userNames map, written into the conversation's metadata and used to open the profile.
 * An empty id, or a failed request, shows a short toast instead.
 */
package unnamed;

import okhttp3.Response;

import android.text.TextUtils;
import android.widget.Toast;

import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.messaging.Metadata;
import com.dradetor.yak.layer.ConversationMetadata;

class TitleFetchCallback implements ResponseCallback<LayerProfileResponse> {
    final TitleClickListener listener;

    TitleFetchCallback(TitleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response call, LayerProfileResponse response) {
        final String personaId = response.getPersonaID();
        if (!TextUtils.isEmpty(personaId)) {
            // Caching here lets later clicks on the same key skip the request.
            this.listener.adapter.userNames.put(this.listener.cacheKey, personaId);
            Conversation conversation = this.listener.message.getConversation();
            // The metadata is read, changed, then written back, so the new persona id is added to
            // the conversation's existing metadata.
            Metadata metadata = conversation.getMetadata();
            ConversationMetadata.putPersonaId(metadata, this.listener.cacheKey, personaId);
            conversation.putMetadata(metadata, false);
            this.listener.adapter.openProfile(this.listener.cacheKey, personaId, this.listener.message);
        } else {
            // The duration 0 is Toast.LENGTH_SHORT; the same toast appears on failure.
            Toast.makeText(this.listener.adapter.context, this.listener.adapter.context.getString(R.string.gdresult_username_lookup_failed2), 0).show();
        }
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(this.listener.adapter.context, this.listener.adapter.context.getString(R.string.gdresult_username_lookup_failed2), 0).show();
    }


}
