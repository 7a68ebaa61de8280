/*
 * Shows a one-button onboarding callout whose message depends on the injected profile state.
 * onCreate must inject ProfileManager before initViews reads it. initViews picks the mute subtitle
 * only when the profile is muted and has an empty secret, and the not-logged-in subtitle
 * otherwise. It also wires the single button to a dismiss listener that holds this fragment. The
 * fragment tag is rebuilt from the static byte table by decodeString.
 */
package com.dradetor.yak.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.managers.ProfileManager;

import unnamed.AppComponent;
import javax.inject.Inject;
import unnamed.ProfileOnBoardingDismissListener;

public class ProfileOnBoardingDialogFragment extends BaseDialogFragment {
    /**
     * Filled by appComponent.inject in onCreate and still null before that call.
     */
    @Inject
    public ProfileManager mProfileManager;

    @Override
    protected int getLayoutId() {
        return R.layout.callout_one_button;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TeldaNex java_this = TeldaNex.getInstance();

        AppComponent appComponent = java_this.getAppComponent();
        appComponent.inject(this);
    }

    @Override
    protected void initViews(View view) {
        TextView textView = (TextView) view.findViewById(R.id.one_button_message);

        // TextUtils.isEmpty treats null and an empty string alike, so a muted profile with no
        // secret set at all also gets the mute text.
        if (mProfileManager.isMuted() && TextUtils.isEmpty(mProfileManager.getSecret())) {
            textView.setText(getString(R.string.profile_onboard_mute_subtitle));
        }
        else {
            textView.setText(getString(R.string.profile_onboard_not_logged_subtitle));
        }

        Button button = (Button) view.findViewById(R.id.single_action_button);
        button.setOnClickListener(new ProfileOnBoardingDismissListener(this));
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected String getPositiveButtonText() {
        return null;
    }

    @Override
    public String getFragmentTag() {
        // With all arguments zero, reading starts at table index 4 and the result is 31 characters
        // long.
        return decodeString((short) 0, 0, 0).intern();
    }

    // Rebuilds a string whose characters are derived step by step from the byte table.
    private static String decodeString(short seed, int size, int offset) {
        byte[] bs = array;
        int index = 4 - offset * 3;
        int value = 80 - seed * 2;
        int pos = 0;
        int length = size * 2 + 31;
        byte[] out = new byte[length];
        int last = length - 1;
        int previous;
        int delta;
        if (bs == null) {
            previous = index;
            delta = value;
            num = (num2 + 25) % 128;
            value = previous - delta;
            index++;
        }
        // Each next byte is the previous value minus the next table entry; writing before the
        // check makes out[last] the final byte stored before returning.
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            previous = value;
            delta = bs[index];
            pos++;
            num2 = (num + 21) % 128;
            value = previous - delta;
            index++;
        }
    }

    // Rolling counters updated on every decoding step.
    private static int num = 0;
    private static int num2 = 1;
    private static final byte[] array = {101, -92, 3, -119, -34, 3, 9, -3, -3, 7, 22, -31, 44, -45, 14, -17, 14, -5, -5, 7,
            35, -37, 8, -11, -3, 8, 33, -44, 17, -6, -6, 8, -9, -6};
    private static int num3 = 111;
}
