/*
 * Starts a verify-code request and logs an analytics event. run reads the number from the
 * activity's phone input, builds the request with the stored token and the activity's verification
 * extra, and enqueues it with a VerificationCallback that refers back to this runnable. It then
 * tracks the analytics_veri_cont_auto string together with the stored message.
 */
package unnamed;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.ui.activity.VerificationActivity;

public class SendVerificationRunnable implements Runnable {
    final VerificationActivity activity;
    final String token;
    final String message;

    public SendVerificationRunnable(VerificationActivity verificationActivity, String firebaseToken, String reveal) {
        activity = verificationActivity;
        token = firebaseToken;
        message = reveal;
    }

    @Override
    public void run() {
        NetworkBridge api = activity.getNetworkBridge();
        String number = VerificationActivity.getPhoneInput(activity).getNumber();
        String userId = token;
        VerifyCodeRequest request = api.createVerifyCodeRequest(number, userId, VerificationActivity.getVerificationExtra(activity));
        request.enqueue(new VerificationCallback(this));

        String context = activity.getString(R.string.analytics_veri_cont_auto);
        String action = message;
        Analytics.getInstance().track(context, action);
    }
}
