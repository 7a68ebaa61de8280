package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.PagerDetailActivity;
import com.dradetor.yak.ui.activity.WebActivity;
import com.dradetor.yak.ui.contactus.ContactUsFragment;

public class OtherReportingPresenter extends ReportingPresenter<ActionListener> implements OptionSelectListener {

    private static final byte[] STRING_DATA = {91, 81, -108, -34, 2, 3, 17, -7, 5, 10, 7, 19, -13, 17, 0, 7, -19, -7, 16, -2, 13};
    private static int decodeOffset = 5;
    /**
     * Computed once, when the class is initialised, from EndpointConfig2.
     */
    private static final String helpUri = EndpointConfig2.getInstance().getSafetyCenterUrl().toString();

    public OtherReportingPresenter(BaseActivity baseActivity, ActionListener actionListener) {
        super(baseActivity, actionListener);
    }

    @Override
    public void onOptionSelected(int type) {
        switch (type) {
            case 0:
                getObject().onAction();
                return;
            case 1: {
                int offset = decodeOffset;
                byte b = (byte) STRING_DATA[14];
                // Type 2 is what lets the text be sent; the report is not flagged because type 1
                // is absent.
                reportProblemsWithText(decodeString((byte) (offset - 4), b, (byte) (b + 1)).intern(), new int[]{2});
                // The view is notified only after the request has been queued.
                this.view.reportProblems(new int[]{2});
                return;
            }
            case 2:
                openContactUs();
                return;
            default:
                return;
        }
    }

    public void openWebPage() {
        getActivity().startActivity(WebActivity.newIntent(getActivity(), getActivity().getString(R.string.help_center_title), helpUri, true));
    }

    public void openContactUs() {
        byte b = (byte) STRING_DATA[14];
        // The fragment instance is used only for its class and arguments, which go into the
        // intent.
        Fragment newInstance = ContactUsFragment.newInstance(decodeString(b, (byte) (b + 1), (byte) STRING_DATA[14]).intern());
        Intent intent = PagerDetailActivity.newIntent(getActivity(), newInstance.getClass(), newInstance.getArguments());
        getActivity().startActivity(intent);
    }

    // Decodes an obfuscated string from STRING_DATA.
    private static String decodeString(short valueKey, short indexKey, byte lengthKey) {
        byte[] data = STRING_DATA;
        int pos = 0;
        int index = 16 - (indexKey * 12);
        // For example, a lengthKey of 1 gives 6 bytes. Any lengthKey of 2 or more makes the length
        // negative, and the array allocation throws.
        int length = 13 - (lengthKey * 7);
        int value = 105 - (valueKey * 33);
        byte[] out = new byte[length];
        if (data == null) {
            value = value + -index + 6;
            index++;
        }
        while (true) {
            out[pos] = (byte) value;
            // pos is incremented before the comparison, so a length of 0 fails on out[1].
            if (++pos == length) {
                return new String(out, 0);
            }
            // Each byte is the previous one minus the next data entry plus 6, truncated to a byte.
            value = value + -data[index] + 6;
            index++;
        }
    }
}
