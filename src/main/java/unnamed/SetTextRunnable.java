/*
 * When run, this deferred action puts the captured text into the VerificationActivity's text
 * field, which it obtains through the static getTextField accessor.
 */
package unnamed;

import com.dradetor.yak.ui.activity.VerificationActivity;

public class SetTextRunnable implements Runnable {
	final VerificationActivity activity;
	final String text;

	public SetTextRunnable(VerificationActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		VerificationActivity.getTextField(this.activity).setText(this.text);
	}
}
