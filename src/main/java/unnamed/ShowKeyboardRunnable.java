/*
 * Shows the soft keyboard for an EditText: focus is requested, the caret is moved after the last
 * character, and toggleSoftInput is called on the activity's system service whose name
 * decodeString returns. The name is rebuilt from encodedBytes on each run.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dradetor.yak.ui.activity.BaseActivity;

public class ShowKeyboardRunnable
implements Runnable {
    // Counters stepped along the obfuscated control flow; they do not change any result.
    private static int flowState;
    private static int flowStep;
    private static final byte[] encodedBytes;
    private static int initialOffset;
    final BaseActivity activity;
    final EditText editText;

    public ShowKeyboardRunnable(BaseActivity baseActivity, EditText editText) {
        this.activity = baseActivity;
        this.editText = editText;
    }

    @Override
    public void run() {
        this.editText.requestFocus();
        // The next statement casts the service to InputMethodManager and passes showFlags 1, which
        // is SHOW_IMPLICIT, and hideFlags 0.
        this.editText.setSelection(this.editText.getText().length());
        ((InputMethodManager)this.activity.getSystemService(ShowKeyboardRunnable.decodeString((short)0, (short)0, (byte)0).intern())).toggleSoftInput(1, 0);
    }

    static {
        flowState = 0;
        flowStep = 1;
        encodedBytes = new byte[]{12, 119, -58, -2, 8, 5, 8, 2, -18, 17, -5, 18, -9, 10, -8};
        initialOffset = 6;
    }

    // Decodes a string stored as running differences in encodedBytes.
    private static String decodeString(short start, short offset, byte lengthKey) {
        // The call's zero arguments give 12 bytes, starting at index 4, and read entries 4 through
        // 14, exactly the last eleven of the fifteen table entries; each byte after the first is
        // the previous byte plus the entry minus 3.
        int value = 105 - start * 4;
        int index = offset * 3 + 4;
        int position = 0;
        int length = lengthKey * 3 + 12;
        byte[] data = encodedBytes;
        byte[] out = new byte[length];
        if (data == null) {
            int previous = index;
            int step = flowStep + 45;
            flowState = step % 128;
            index++;
            value = previous + value - 3;
        }
        while (true) {
            out[position] = (byte) value;
            if (++position == length) {
                return new String(out, 0);
            }
            int next = value + data[index];
            index++;
            value = next - 3;
        }
    }
}
