/*
 * Handles the result of a verification API call for the activity reached through
 * host.owner.activity. On success it sets the analytics user id, logs an analytics event, sets a
 * flag on the VerificationActivity delegate, returns RESULT_OK and closes the activity. On failure
 * it returns RESULT_CANCELED and closes the activity.
 */
package unnamed;

import okhttp3.Response;

import android.app.Activity;
import android.os.Build;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.activity.VerificationActivity;

class VerificationResultListener implements ResponseCallback<ApiResult>
{
    final VerificationCallback host;

    VerificationResultListener(VerificationCallback host)
    {
        this.host = host;
    }

    @Override
    public void onSuccess(Response call, ApiResult apiResult)
    {
        host.owner.activity.mAnalytics.setUserId(host.owner.activity.mYakkerPrefs.getRawString());
        host.owner.activity.mAnalytics.trackEvent(host.owner.activity.getString(R.string.yik_install_set_nick_name_analytics_event), -1);
        VerificationActivity.getDelegate(host.owner.activity).setFifthFlag(true);
        host.owner.activity.setResult(Activity.RESULT_OK);
        host.owner.activity.finish();

        // The custom exit animation is applied only on API 21 and above. Older versions keep the
        // default transition.
        if(Build.VERSION.SDK_INT >= 21)
            host.owner.activity.overridePendingTransition(0, R.anim.bounce_out_reverse);
    }

    @Override
    public void onFailure(Exception exception)
    {
        host.owner.activity.setResult(Activity.RESULT_CANCELED);
        host.owner.activity.finish();
    }
}
