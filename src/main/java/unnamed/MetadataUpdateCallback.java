/*
 * Handles the result of a profile request made for a conversation. On a non-empty persona ID,
 * onSuccess stores the ID in the conversation's metadata under key, writes the metadata back and
 * opens that profile. An empty ID or a failed request shows a short toast saying the update
 * failed.
 */
package unnamed;

import okhttp3.Response;

import android.text.TextUtils;
import android.widget.Toast;

import com.calroto.sdk.messaging.Metadata;
import com.dradetor.yak.layer.ConversationActivity;
import com.dradetor.yak.layer.ConversationMetadata;

public class MetadataUpdateCallback implements ResponseCallback<LayerProfileResponse> {
  final ConversationActivity activity;
  final String key;
  final String conversationId;

  public MetadataUpdateCallback(ConversationActivity activity, String key, String conversationId) {
    super();
    this.activity = activity;
    this.key = key;
    this.conversationId = conversationId;
  }

  @Override
  public void onSuccess(Response call, LayerProfileResponse layerProfileResponse) {
    String personaId = layerProfileResponse.getPersonaID();
    // A null or empty persona ID is treated the same as a failure.
    if(!TextUtils.isEmpty(personaId)) {
      Metadata metadata = ConversationActivity.getConversation(this.activity).getMetadata();
      ConversationMetadata.put(metadata, this.key, personaId);
      // The metadata is read, changed and written back whole before the profile opens.
      ConversationActivity.getConversation(this.activity).putMetadata(metadata, false);
      ConversationActivity.callOpenProfile(this.activity, layerProfileResponse.getPersonaID(), this.conversationId);
      return;
    }

    // A duration of 0 is Toast.LENGTH_SHORT.
    Toast.makeText(this.activity, this.activity.getString(R.string.conversation_update_failed), 0).show();
  }

  @Override
  public void onFailure(Exception e) {
    Toast.makeText(this.activity, this.activity.getString(R.string.conversation_update_failed), 0).show();
  }
}
