/*
 * Handles a profile reply when opening a conversation. On success the profile's layer ID, with the
 * stored conversation ID, title and intent, goes to ConversationActivity.callCreateConversation.
 * On failure a toast is shown and the activity finishes, without logging the exception.
 */
package unnamed;

import okhttp3.Response;

import android.content.Intent;
import android.widget.Toast;

import com.dradetor.yak.layer.ConversationActivity;

public class ConversationOpenSimpleCallback implements ResponseCallback<LayerProfile> {
    final ConversationActivity activity;
    final String conversationId;
    final String title;
    final Intent intent;

    public ConversationOpenSimpleCallback(ConversationActivity activity, String conversationId, String title, Intent intent) {
        this.activity = activity;
        this.conversationId = conversationId;
        this.title = title;
        this.intent = intent;
    }

    @Override
    public void onSuccess(Response call2, LayerProfile response) {
        // The subtitle argument is always null here because this callback never stores one.
        ConversationActivity.callCreateConversation(activity, response.getLayerId(), conversationId, title, null, intent);
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity, activity.getString(R.string.conversation_open_failed), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
