/*
 * Shows a dialog with four actions after a verification code was sent: edit the number, resend,
 * get a call, or cancel. The message, the title and whether resend is offered all come from a
 * ResendCodeActions object. setCallbacks must supply that object before initViews runs, because
 * initViews reads it straight away. Each click is routed by view id to the matching callback
 * method, and getFragmentTag returns a tag built by decodeString from the class's byte table.
 */
package com.dradetor.yak.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;

public class VerifyResendCodeDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final byte[] encodedData = new byte[] {15, 18, 106, -6, 13, 11, -11, -5, 17, -41, 17, 12, -16, 7, -12, -35, 42, -13, -1, -35, 35, -10, 9, 1, -10, -35, 42, -19, 4, 4, -10, 7, 4 };
    private static int seed = 220;

    private static int tokenIndex = 0;
    private static int tokenStep = 1;

    @Override protected int getLayoutId() { return R.layout.dialog_verify_resend_code_sms; }

    private ResendCodeActions callbacks;

    @Override protected void initViews(View rootView) {
        TextView message = (TextView) rootView.findViewById(R.id.verify_resend_dialog_fragment_message);
        TextView title = (TextView) rootView.findViewById(R.id.title);
        TextView edit = (TextView) rootView.findViewById(R.id.verify_resend_dialog_fragment_edit_number);
        TextView resend = (TextView) rootView.findViewById(R.id.verify_resend_dialog_fragment_resend);
        TextView call = (TextView) rootView.findViewById(R.id.verify_resend_dialog_fragment_call);
        TextView cancel = (TextView) rootView.findViewById(R.id.verify_resend_dialog_fragment_cancel);

        message.setText(callbacks.getMessage());
        title.setText(callbacks.getTitle());
        // When resend is unavailable, the switch starts at case 1, which hides the resend view and
        // falls through to case 0; otherwise it starts at case 0. Both paths attach the listeners
        // and return, so the loop body runs once.
        boolean shouldShowResendAboveCallback = !callbacks.isResendAvailable();
        int i =  shouldShowResendAboveCallback?1:0;
        while(i < 2){
            switch (i){
                case 1:
                    resend.setVisibility(View.GONE);
                case 0:
                    edit.setOnClickListener(this);
                    resend.setOnClickListener(this);
                    call.setOnClickListener(this);
                    cancel.setOnClickListener(this);
                    return;
            }

        }
    }

    @Override protected String getTitle() {
        return getString(R.string.resend_missed_call);
    }

    @Override protected String getPositiveButtonText() { return getString(R.string.cancel); }

    @Override public String getFragmentTag() {
        // All three keys get the same value, one less than table entry 23. The result is interned,
        // so repeated calls return the same String instance.
        return decodeString((byte)(encodedData[23]-1)				, (byte) (encodedData[23]-1), (byte) (encodedData[23]-1)).intern();
    }

    @Override public void onClick(View view) {
        // Each of the four registered views maps to one callback, and any other id is ignored.
        switch (view.getId()) {
            case R.id.verify_resend_dialog_fragment_edit_number:
                callbacks.onEditClicked();
                break;
            case R.id.verify_resend_dialog_fragment_resend:
                callbacks.onResendClicked();
                break;
            case R.id.verify_resend_dialog_fragment_call:
                callbacks.onCallClicked();
                break;
            case R.id.verify_resend_dialog_fragment_cancel:
                callbacks.onCancelClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before the views are initialised, since initViews and onClick dereference
     * this field without a null check.
     */
    public void setCallbacks(ResendCodeActions callbacks) {
        this.callbacks = callbacks;
    }

    public interface ResendCodeActions {
        void onEditClicked();
        void onResendClicked();
        boolean isResendAvailable();
        void onCallClicked();
        void onCancelClicked();
        String getMessage();
        String getTitle();
    }

    // Rebuilds a string from encodedData: each byte is the previous one plus the next table entry plus 2.
    private static String decodeString(byte startKey, byte offsetKey, byte lengthKey) {
        int index = 0;
        // The loop increments dataIndex before writing, so the first table read is one past
        // dataIndex. For a result of length n it reads entries dataIndex+1 through dataIndex+n-1.
        int dataIndex = (3 - offsetKey * 3);
        int length = (30 + lengthKey * 4);
        int value = (86 - startKey * 2);
        byte data[] = encodedData;
        byte result[] = new byte[length];
        int last = length - 1;
        if (data == null) {
            value = last + dataIndex + 2;
            tokenStep = (tokenIndex + 73) % 128;
        }
        while (true) {
            dataIndex++;
            result[index] = (byte) value;
            if (index == last) {
                break;
            }
            index++;
            value = value + data[dataIndex] + 2;
            tokenStep = (tokenIndex + 111) % 128;
            tokenStep = (tokenIndex + 73) % 128;
        }
        // Each byte becomes one char with a high byte of 0.
        return new String(result, 0);
    }

    }
