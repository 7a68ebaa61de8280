/*
 * Shows a dialog whose title is the message supplied by a SendCodeActions object, and which offers
 * to resend a code. The resend button and its timer are hidden when the callbacks report resend
 * unavailable. setCallbacks must be called before initViews, which queries the callbacks at once.
 * Clicks are routed by view id to the callbacks, and getFragmentTag builds its tag with
 * decodeString.
 */
package com.dradetor.yak.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;

public class VerifySendCodeDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final byte[] encodedData = new byte[] {111, -36, -27, -90, 12, 10, -12, -6, 16, -41, 15, 6, -13, -36, 41, -14, -2, -36, 34, -11, 8, 0, -11, -36, 41, -20, 3, 3, -11, 6, 3 };
    private static int seed = 77;

    private static int tokenIndex = 0;
    private static int tokenStep = 1;

    @Override protected int getLayoutId() { return R.layout.dialog_verify_send_code; }

    private SendCodeActions callbacks;

    @Override protected void initViews(View rootView) {
        TextView title = (TextView) rootView.findViewById(R.id.verify_code_title);
        TextView resend = (TextView) rootView.findViewById(R.id.verify_resend_dialog_fragment_resend);
        View timer = rootView.findViewById(R.id.verify_resend_dialog_fragment_timer);

        title.setOnClickListener(this);
        resend.setOnClickListener(this);
        // Both views are hidden together, so the timer never shows without the resend button.
        boolean shouldHideTimer = !callbacks.isResendAvailable() ? true : false;
        if (shouldHideTimer) {
            tokenIndex = (tokenStep + 39) % 128;
            resend.setVisibility(View.GONE);
            timer.setVisibility(View.GONE);
        }
    }

    @Override protected String getTitle() { return callbacks.getMessage(); }

    @Override protected String getPositiveButtonText() { return getString(R.string.cancel); }

    @Override public String getFragmentTag() {
        // All three keys take entry 21 of the table, and the byte is widened to short for the last
        // two parameters with its sign kept.
        return decodeString((byte)(encodedData[21]), (byte) (encodedData[21]), (byte) (encodedData[21])).intern();
    }

    @Override public void onClick(View view) {
        // A click on the title view triggers a resend, and other unmatched ids are ignored.
        switch (view.getId()) {
            case R.id.verify_code_title:
                callbacks.onResendClicked();
                break;
            case R.id.verify_code_cancel:
                callbacks.onCancelClicked();
                break;
            default:
                break;
        }
    }

    public void setCallbacks(SendCodeActions callbacks) {
        this.callbacks = callbacks;
    }

    public interface SendCodeActions {
        void onResendClicked();
        void onCancelClicked();
        String getMessage();
        boolean isResendAvailable();
    }

    // Rebuilds a string from encodedData: each byte is the previous one plus the next table entry plus 3.
    private static String decodeString(byte lengthKey, short offsetKey, short startKey) {
        // The loop starts at index 4 plus three times offsetKey and reads length-1 consecutive
        // entries, one after each byte it writes. It stops right after writing the byte at last.
        int dataIndex = (offsetKey * 3) + 4;
        int index = 0;
        byte data[] = encodedData;
        int length = 28 - lengthKey * 2;
        int value = startKey * 3 + 86;
        byte result[] = new byte[length];
        int last = length - 1;
        if(data == null)
        {
            value = value + dataIndex + 3;
            dataIndex++;
        }
        do
        {
            result[index] = (byte) value;
            if(index == last)
                break;
            index++;
            value = value + data[dataIndex] + 3;
            dataIndex++;
        } while(true);
        return new String(result, 0);
    }

    }
