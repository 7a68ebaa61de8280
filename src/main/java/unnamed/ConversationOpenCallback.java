/*
 * Handles the reply to a network request made while opening a conversation. On success it hands
 * the message ID from the response, with the stored conversation ID, title, subtitle and intent,
 * to ConversationActivity.callCreateConversation. On failure it logs the exception, shows a short
 * toast and finishes the activity.
 */
package unnamed;

import okhttp3.Response;

import android.content.Intent;
import android.widget.Toast;

import com.dradetor.yak.layer.ConversationActivity;

public class ConversationOpenCallback implements ResponseCallback<MessageAuthenticateResponse> {
    final Intent intent;
    final String subtitle;
    final String title;
    final ConversationActivity activity;
    final String conversationId;

    public ConversationOpenCallback(ConversationActivity activity, String conversationId, String title, String subtitle, Intent intent) {
        this.activity = activity;
        this.conversationId = conversationId;
        this.title = title;
        this.subtitle = subtitle;
        this.intent = intent;
    }

    @Override
    public void onSuccess(Response call2, MessageAuthenticateResponse response) {
        // The response supplies the first identifier, and the other four arguments are the values
        // captured at construction, passed through unchanged.
        ConversationActivity.callCreateConversation(this.activity, response.getMessageID(), this.conversationId, this.title, this.subtitle, this.intent);
    }

    @Override
    public void onFailure(Exception e) {
        AppLogger.logException(this, e.getMessage(), e);
        Toast.makeText(this.activity, this.activity.getString(R.string.conversation_open_failed), Toast.LENGTH_SHORT).show();
        // Finishing after the toast closes the activity, since no conversation was created for it
        // to show.
        this.activity.finish();
    }
}
