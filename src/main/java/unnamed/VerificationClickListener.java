/*
 * Handles a dialog button press by opening VerificationActivity with the phone verification text
 * from resources. Both arguments of onClick are ignored, so every button this listener is attached
 * to opens the same screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.activity.VerificationActivity;
import com.dradetor.yak.ui.fragment.MoreFragment;

public class VerificationClickListener implements DialogInterface.OnClickListener {
    final MoreFragment fragment;

    public VerificationClickListener(MoreFragment fragment) {
        this.fragment = fragment;

    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        VerificationActivity.IntentBuilder builder = new VerificationActivity.IntentBuilder();
        // The fragment's activity supplies the Context that build needs.
        Intent intent = builder.withText(fragment.getString(R.string.dialog_Phone_verification_text)).build(fragment.getActivity());
        fragment.startActivity(intent);
    }
}
