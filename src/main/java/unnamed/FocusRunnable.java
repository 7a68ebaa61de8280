/*
 * Fills a VerificationActivity's code field with the session's verificationCode and then moves
 * focus: run calls prepareCodeEntry, sets the text of getCodeField, and requests focus on the view
 * from getFocusTarget.
 */
package unnamed;

import android.widget.EditText;

import com.dradetor.yak.ui.activity.VerificationActivity;

public class FocusRunnable implements Runnable {
    final VerificationActivity activity;

    public FocusRunnable(VerificationActivity verificationActivity) {
        activity = verificationActivity;
    }

    @Override
    public void run() {
        // prepareCodeEntry runs before the text is set. A null session throws when
        // verificationCode is read.
        VerificationActivity.prepareCodeEntry(activity);
        EditText editText = VerificationActivity.getCodeField(activity);
        VerificationSession session = VerificationActivity.getSession(activity);
        String veri = session.verificationCode;
        editText.setText(veri);
        EditText editText2 = VerificationActivity.getFocusTarget(activity);
        editText2.requestFocus();
    }
}
