/*
 * Shows a message dialog with no buttons after a claim succeeds, and closes it on a timer. The
 * arguments Bundle supplies the text and two flags. The flags pick which of two string resources
 * describes the result. onResume schedules a ClaimSuccessDismissRunnable on the main thread, and
 * onPause cancels it. Bundle keys and the title are rebuilt by decode from the ENCODED_STRINGS
 * table.
 */
package com.dradetor.yak.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;

import unnamed.ClaimSuccessDismissRunnable;

public class ClaimHandleSuccessDialogFragment extends BaseDialogFragment {

    private static final byte[] ENCODED_STRINGS = {80, -51, 110, 110, 18, -10, 13, 13, -14, -10, 1, 12, 16, -26, 6,
            11, -15, 13, 17, -24, 7, 4, 9, 42, -10, 9, 5, -36, 26, 14, -9, 9, -6, -17, 35, -17, 1, 3, 15, 1, -46, 38,
            -7, 12, 4, -7, -32, 45, -16, 7, 7, -7, 10, 7, 18, -10, 13, 13, -14, 3, -2, -8, 4, 4, -6, 27, -24, 7, 4, 9,
            18, -10, 13, 13, -27, 10, -10, 9, 5, -7, 0, 28, -22, -6, 14, -9, 9, -6};
    /**
     * Mutable static used as a decode argument; at 67, keyOffset - 1 passes 66.
     */
    private static int keyOffset = 67;

    private Handler handler;

    public ClaimHandleSuccessDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onPause removes every pending callback, each resume starts a fresh 2000 ms delay
        // rather than continuing an earlier one.
        handler.postDelayed(new ClaimSuccessDismissRunnable(ClaimHandleSuccessDialogFragment.this), 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes all callbacks and messages on this handler, not just the dismiss
        // runnable.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_claim_handle_success;
    }

    @Override
    protected void initViews(View view) {
        Bundle bundle;
        if ((bundle = getArguments()) == null) {
            // Without arguments, the layout keeps its inflated default texts.
            return;
        }
        String content = bundle.getString(decode(ENCODED_STRINGS[10], ENCODED_STRINGS[80], (byte) -ENCODED_STRINGS[60]).intern());
        // The content view keeps its layout text when the Bundle has no string for that key.
        if (content != null) {
            ((TextView)view.findViewById(R.id.content)).setText(content);
        }
        boolean bl = bundle.getBoolean(decode(ENCODED_STRINGS[10], ENCODED_STRINGS[12], ENCODED_STRINGS[80]).intern());
        boolean bl2 = bundle.getBoolean(decode(ENCODED_STRINGS[10], (byte) (keyOffset - 1), ENCODED_STRINGS[37]).intern());
        TextView textView = (TextView)view.findViewById(R.id.claim_result_desc);
        // Either flag selects the same "shown" string; only when both are false, or missing and so
        // false, is the plain success string used.
        if (bl) {
            textView.setText(this.getString(R.string.claim_handle_success_shown));
        } else if (bl2) {
            textView.setText(this.getString(R.string.claim_handle_success_shown));
        } else {
            textView.setText(this.getString(R.string.claim_handle_success));
        }
    }

    @Override
    protected String getTitle() {
        byte by = ENCODED_STRINGS[80];
        return decode(by, (byte) (by | 0x2F), ENCODED_STRINGS[38]).intern();
    }

    @Override
    protected String getPositiveButtonText() {
        // Null here, together with the inherited null negative and neutral labels, leaves the
        // dialog with no buttons.
        return null;
    }

    @Override
    public boolean allowsDismiss() {
        return false;
    }

    @Override
    public String getFragmentTag() {
        // A null tag is passed on to show, so the fragment cannot be found later by tag.
        return null;
    }

    // Rebuilds an obfuscated string from ENCODED_STRINGS
    private static String decode(short s, short s2, short s3) {
        // Output length is s3 plus 17 bytes. The first byte is 67 minus twice s, and reading
        // starts at index 70 minus s2. Each later byte adds the next entry minus 1.
        int length = s3 + 17;
        int value = 67 - s * 2;
        int position = 70 - s2;
        byte[] byArray = new byte[length];
        int index = 0;
        while (true) {
            byArray[index] = (byte) value;
            if (index == length - 1) {
                return new String(byArray, 0);
            }
            index++;
            value = value + ENCODED_STRINGS[position++] - 1;
        }
    }

}
