/*
 * Receives broadcasts for a MainActivity and turns each recognised action into one call on that
 * activity. An action counts only when its hash code hits one of three cases and it also equals
 * the name decodeString rebuilds from the data table. The match sets actionType, which the second
 * switch dispatches on. Any other action leaves actionType at -1 and returns with no effect.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dradetor.yak.ui.activity.MainActivity;

public class MainActivityReceiver extends BroadcastReceiver {
    private static int mCursor;
    private static int mIndex;
    private static final byte[] data = {91, 58, 48, 98, -39, -2, 4, -8, -8, 2, 12, -18, -6, 27, -36, -8, -8, -3, -7, -22, 6, -11, -4, -22, 18, -12, -3, 3, -31, 6, 14, -6, -2, -18, 9, -20, 43, -42, 2, -18, 2, -3, -4};
    private static int limit;
    /**
     * The activity that every handled action calls through its static access methods; it is set
     * once, at construction.
     */
    final MainActivity activity;

    static {
        mCursor = 0;
        mIndex = 1;
        limit = 200;
    }

    public MainActivityReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // This stays -1 unless both the hash and the full string match, so a hash collision alone
        // dispatches nothing.
        int actionType = -1;
        // Actions are matched by hash first, then against their encoded names.
        switch (action.hashCode()) {
            case -1864413769:
                if (action.equals(decodeString((byte) -data[7], (short) 0, (short) 0).intern())) {
                    mCursor = (mIndex + 17) % 128;
                    actionType = 1;
                }
                break;
            case -884960336: {
                byte offset = data[9];
                if (action.equals(decodeString((byte) 0, offset, (byte) (offset - 1)).intern())) {
                    actionType = 2;
                }
                break;
            }
            case -629165058: {
                byte seed = (byte) (data[30] - 1);
                byte offset = (byte) (seed & 3);
                if (action.equals(decodeString(seed, offset, (byte) (offset - 1)).intern())) {
                    actionType = 0;
                    mCursor = (mIndex + 59) % 128;
                }
                break;
            }
            default:
                break;
        }
        switch (actionType) {
            case 0:
                MainActivity.accessSelectPageTab(this.activity, 0);
                return;
            case 1:
                MainActivity.accessRouteByProfileState(this.activity);
                return;
            // Case 2 falls out of the switch into the herd-tab code below; every other case
            // returns first.
            case 2:
                break;
            default:
                return;
        }
        MainActivity.accessUpdateHerdTab(this.activity);
        // A pending herd name is opened once, then cleared to null so that a later broadcast does
        // not reopen it.
        if (!TextUtils.isEmpty(MainActivity.getCurrentHerdName(this.activity))) {
            MainActivity.accessOpenHerdByName(this.activity, MainActivity.getCurrentHerdName(this.activity));
            MainActivity.setCurrentHerdName(this.activity, null);
        }
    }

    // Rebuilds an encoded string from the data table.
    private static String decodeString(byte seed, short offset, short length) {
        // The result has 15 - 3*length characters: a length of 0 gives 15, and a length of 1 gives
        // 12.
        byte[] buffer = new byte[(15 - (length * 3))];
        int iterations = -1;
        int key = (104 - (seed * 3));
        int index = (4 + (offset * 14));
        if (data == null) {
            key = (index - key) - 5;
            index++;
        }
        while (true) {
            iterations++;
            buffer[iterations] = (byte) key;
            if (iterations == (buffer.length - 1)) {
                // The hibyte constructor maps each byte to a char whose high byte is zero.
                return new String(buffer, 0);
            }
            int previous = key;
            int step = data[index];
            mIndex = (mCursor + 77) % 128;
            // Each byte written is the current key. The next key is the current key minus the next
            // table entry minus 5, with entries read in order from index 4 + 14*offset.
            key = (previous - step) - 5;
            index++;
        }
    }
}
