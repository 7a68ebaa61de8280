package unnamed;

import okhttp3.Response;

import android.os.Bundle;
import android.widget.Toast;

import com.dradetor.yak.R;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.activity.MainActivity;

import java.util.List;

/**
 * Response callback of a conversation link: opens a conversation with the author of the first yak
 * the lookup returns, with the arguments the yak detail screen's message button passes. An unknown
 * yak shows the not-found toast.
 */
public class ConversationCreateCallback implements ResponseCallback {

    final MainActivity activity;

    public ConversationCreateCallback(final MainActivity activity, final Bundle extras) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response call, Object response) {
        List<Yak> yaks = Yak.listFrom(((GetMessageResponse) response).getMessages(), true);
        if (activity.isFinishing()) {
            return;
        }
        if (yaks.isEmpty() || yaks.get(0) == null) {
            showNotFound();
            return;
        }
        Yak yak = yaks.get(0);
        activity.dismissProgressDialog();
        activity.mLayerManager.openConversation(activity, yak.yakId, yak.address, yak.location, null, null, 1);
    }

    @Override
    public void onFailure(Exception ex) {
        AppLogger.logException(this, ex.getMessage(), ex);
        if (!activity.isFinishing()) {
            showNotFound();
        }
    }

    private void showNotFound() {
        activity.dismissProgressDialog();
        Toast.makeText(activity, R.string.error_message_404, Toast.LENGTH_SHORT).show();
    }
}
