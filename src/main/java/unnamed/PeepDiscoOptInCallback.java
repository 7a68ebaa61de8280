package unnamed;

import okhttp3.Response;

import android.content.Intent;
import android.widget.Toast;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.activity.PeepDiscoOnBoardingActivity;

/**
 * The answer to the discovery opt-in sent from the onboarding screen: once the server has it, the
 * discovery flag is stored and the screen closes with RESULT_OK; on failure the button can be
 * pressed again.
 */
public class PeepDiscoOptInCallback implements ResponseCallback<ApiResult> {
    final PeepDiscoOnBoardingActivity activity;
    final boolean discoverable;

    public PeepDiscoOptInCallback(PeepDiscoOnBoardingActivity activity, boolean discoverable) {
        this.activity = activity;
        this.discoverable = discoverable;
    }

    @Override
    public void onSuccess(Response call, ApiResult result) {
        activity.mYakkerPrefs.setFirstFlag(discoverable);
        activity.finishWithResult(new Intent());
    }

    @Override
    public void onFailure(Exception e) {
        PeepDiscoOnBoardingActivity.getActionButton(activity).setClickable(true);
        Toast.makeText(activity, R.string.connection_failed, Toast.LENGTH_SHORT).show();
    }
}
