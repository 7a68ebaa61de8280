package unnamed;

import android.content.Context;

import com.dradetor.yak.ui.activity.BaseActivity;

public class ReportingPresenterImpl extends ReportingPresenter<DialogListener> implements OptionListener {

    // Opaque branch counters; their values never change a result.
    private static int branchCounter = 0;
    private static int branchSeed = 1;
    private static final byte[] STRING_DATA = {15, -60, 101, -42, -4, 0, -28, -19, -2, -28, -12, -24, 20, -29, -20, -4, 34, -25, -21, -20, -23, -11, -6, 6, -17, -18, -8, -12, -27, -4, -34};
    private static int stringSeed = 173;

    /**
     * Only types 0 to 3 have titles; any other type returns null.
     */
    public static String getTitleForType(Context context, int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.does_not_belong_option_1);
            case 1:
                return context.getString(R.string.does_not_belong_option_2);
            case 2:
                return context.getString(R.string.does_not_belong_option_3);
            case 3:
                return context.getString(R.string.does_not_belong_option_4);
            default:
                return null;
        }
    }

    /**
     * Tags exist for the same types 0 to 3, and any other type returns null.
     */
    private static String getTypeTag(int type) {
        switch (type) {
            case 0:
                return decodeString((byte) STRING_DATA[5], (byte) (-STRING_DATA[4]), (byte) ((byte) (-STRING_DATA[4]) - 3)).intern();
            case 1:
                return decodeString((byte) (-STRING_DATA[7]), (byte) (-STRING_DATA[4]), (byte) STRING_DATA[5]).intern();
            case 2:
                return decodeString((byte) (STRING_DATA[23] + 1), (byte) ((STRING_DATA[23] + 1) - 4), (byte) ((STRING_DATA[23] + 1) - 4)).intern();
            case 3:
                return decodeString((byte) (-STRING_DATA[21]), (byte) STRING_DATA[5], (byte) (1 + STRING_DATA[5])).intern();
            default:
                return null;
        }
    }

    public ReportingPresenterImpl(BaseActivity baseActivity, DialogListener dialogListener) {
        super(baseActivity, dialogListener);
    }

    @Override
    public void onOptionSelected(int type) {
        // For an unknown type, showDialog receives a null tag and a null title.
        String tag = getTypeTag(type);
        String titleForType = getTitleForType(getActivity(), type);
        getObject().showDialog(tag, titleForType);
    }

    /**
     * Requests are queued first, and the view is then told about exactly the same types.
     */
    public void reportProblemsAndNotify(String text, int... types) {
        reportProblemsWithText(text, types);
        this.view.reportProblems(types);
    }

    // Decodes an obfuscated string from STRING_DATA.
    private static String decodeString(short indexKey, byte lengthKey, byte valueKey) {
        byte[] data = STRING_DATA;
        // For example, a lengthKey of 3 gives 8 output bytes, which is the first value plus seven
        // steps.
        int length = lengthKey + 5;
        int pos = 0;
        int index = 23 - indexKey;
        int value = 84 - (valueKey * 5);
        byte[] out = new byte[length];
        int last = length - 1;
        if (data == null) {
            index++;
            value = value + last + 17;
            branchCounter = (branchSeed + 73) % 128;
        }
        while (true) {
            out[pos] = (byte) value;
            // pos is compared before the increment, so the length must be at least 1.
            if (pos++ == last) {
                return new String(out, 0);
            }
            int delta = data[index];
            branchCounter = (branchSeed + 79) % 128;
            index++;
            // Each byte is the previous one plus the next data entry plus 17, truncated to a byte.
            value = value + delta + 17;
            branchCounter = (branchSeed + 73) % 128;
        }
    }
}
