package unnamed;

import android.support.annotation.Nullable;

import com.dradetor.yak.ui.activity.BaseActivity;

/**
 * Requires the activity to implement ReportingView, so after construction view is never null and
 * can be dereferenced without checks.
 */
public abstract class ReportingPresenter<T> extends ActivityBoundTask<T> {

    // Opaque branch counters; their values never change a result.
    private static int branchCounter = 0;
    private static int branchSeed = 1;
    private static final byte[] STRING_DATA = {50, -91, 56, 5, 12, -1, -10, 51, -51, 11, -7, -6, 9, 8, -10, 39, -45, 52, -40, 7, -15, 0, 11, -9, 45};
    private static int stringSeed = 55;
    protected ReportingView view;
    public ReportingPresenter(BaseActivity activity, T t) {
        super(activity, t);
        if (activity instanceof ReportingView) {
            this.view = (ReportingView) activity;
            return;
        }
        // Any activity that is not a ReportingView fails here, at construction time.
        throw new IllegalStateException(decodeString((byte) STRING_DATA[21], (byte) STRING_DATA[5], (byte) STRING_DATA[21]).intern());
    }

    protected void submit() {
        if (!this.view.isAttached()) {
            ApiRequest request;
            // A non-null source id selects the mute request with both ids; otherwise only the
            // target is hidden.
            if (this.view.getSourceId() != null) {
                int next = branchSeed + 41;
                branchCounter = next % 128;
                request = getNetworkBridge().createDownvoteCommentRequest(this.view.getTargetId(), this.view.getSourceId(), null);
            } else {
                request = getNetworkBridge().createDownvoteMessageRequest(this.view.getTargetId(), null);
            }
            // Passing a null callback means the response is ignored.
            request.enqueue((ResponseCallback) null);
        }
    }

    protected void reportProblems(int... types) {
        reportProblemsWithText(null, types);
    }

    /**
     * An empty types array sends nothing. Type 0 submits once per occurrence, so duplicates submit
     * repeatedly. Types 1 and 2 only set flags, and unknown types are ignored.
     */
    protected void reportProblemsWithText(@Nullable String text, int... types) {
        boolean flagged = false;
        boolean textEnabled = false;
        for (int type : types) {
            switch (type) {
                case 0:
                    submit();
                    break;
                case 1:
                    flagged = true;
                    break;
                case 2: {
                    textEnabled = true;
                    int next = branchSeed + 121;
                    branchCounter = next % 128;
                    // Skipping the update below affects only the counters, never flagged or
                    // textEnabled.
                    if (next % 2 != 0) {
                        continue;
                    }
                    break;
                }
                default:
                    break;
            }
            int next = branchCounter + 83;
            branchSeed = next % 128;
        }
        // The text is only sent when type 2 was selected.
        if (textEnabled && text != null) {
            // At most one report is sent: the text report carries the flag, and the plain report
            // is sent only when there is no usable text. Type 2 with null text and no flag sends
            // nothing.
            reportSilentlyWithText(text, flagged);
        } else if (flagged) {
            reportSilently(true);
        }
    }

    protected void reportSilently(boolean flagged) {
        reportSilentlyWithText(null, flagged);
    }

    protected void reportSilentlyWithText(@Nullable String text, boolean flagged) {
        ModerationRequest.ModerationAction action;
        // The same, possibly null, source id is passed on below, so a null id means a REPORT_YAK
        // against the target alone.
        if (this.view.getSourceId() != null) {
            action = ModerationRequest.ModerationAction.REPORT_COMMENT;
            int next = branchSeed + 53;
            branchCounter = next % 128;
        } else {
            action = ModerationRequest.ModerationAction.REPORT_YAK;
            int next = branchSeed + 87;
            branchCounter = next % 128;
        }
        getNetworkBridge().createModerationRequest(action, this.view.getTargetId(), this.view.getSourceId(), text, flagged).enqueue((ResponseCallback) null);
    }

    // Decodes an obfuscated string from STRING_DATA.
    private static String decodeString(short valueKey, byte indexKey, short lengthKey) {
        byte[] data = STRING_DATA;
        int value = (valueKey * 4) + 84;
        int index = indexKey + 4;
        int pos = 0;
        // For example, a lengthKey of 0 gives 22 output bytes. The length must be at least 1, or
        // the first write fails.
        int length = (lengthKey * 4) + 22;
        byte[] out = new byte[length];
        int last = length - 1;
        if (data == null) {
            value = last + -value;
            branchSeed = (branchCounter + 87) % 128;
        }
        while (true) {
            out[pos] = (byte) value;
            // index moves before the first read, so the first entry used is data[indexKey + 5].
            index++;
            if (pos == last) {
                // The high-byte constructor maps each byte b to the char (b & 0xff).
                return new String(out, 0);
            }
            value = value + -data[index];
            pos++;
            branchSeed = (branchCounter + 87) % 128;
        }
    }
}
