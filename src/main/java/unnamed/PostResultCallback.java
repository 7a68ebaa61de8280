package unnamed;

import okhttp3.Response;

import android.content.Intent;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.activity.ComposeActivity;

/**
 * The answer to a text post from the compose screen: a prompt in the response is shown in a dialog
 * and the screen stays; otherwise the post is recorded, the composer is cleared and the screen
 * closes with RESULT_OK. A failure keeps the text in the composer and says so.
 */
public class PostResultCallback implements ResponseCallback<MessageResponse> {
    final ComposeActivity activity;
    final String qualifier;
    final String label;
    final String yakMessage;

    public PostResultCallback(ComposeActivity activity, String qualifier, String label, String yakMessage) {
        this.activity = activity;
        this.qualifier = qualifier;
        this.label = label;
        this.yakMessage = yakMessage;
    }

    @Override
    public void onSuccess(Response call, MessageResponse response) {
        activity.dismissProgressDialog();
        if (response.isShowPrompt()) {
            activity.showErrorDialog(response);
            return;
        }
        activity.mAnalytics.trackEvent(qualifier, ComposeActivity.getChannelName(activity), response.getYakId(),
                ComposeActivity.getMessage(activity), label);
        ComposeActivity.getTextComposer(activity).clearText();
        activity.finishWithResult(new Intent());
    }

    @Override
    public void onFailure(Exception e) {
        activity.dismissProgressDialog();
        ComposeActivity.getTextComposer(activity).setText(yakMessage);
        activity.showMessageDialog(activity.getString(R.string.post_failed_title),
                activity.getString(R.string.post_failed_message), false);
    }
}
