/*
 * Routes activity results for a HomeFragment by request code. Codes 2000, 3000, 3001 and 100
 * reload the feed, each on its own result code. Code 99 with an OK result rebroadcasts a string,
 * taken from the result intent or else from the fragment's profile manager. Every other code goes
 * back to the fragment through HomeFragment.accessOnActivityResult.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.dradetor.yak.ui.fragment.HomeFragment;

public class HomeActivityResultHandler extends ActivityResultHandler {
    // Counters stepped by the obfuscated branches; they do not affect any result.
    private static int switchState = 0;
    private static int switchSeed = 1;
    private static final byte[] encodedBytes = {103, 71, 82, -52, -13, 15, -8, -8, 14, 9, 16, 7, -15, 19, 5, -23, 16, 3, 23, -15, 3, 6, 2, -13, 15, -2, 5, -13, 16, 3, 23, -15, 3, 6, -8, 14, 9, 16, 7, -15, 19, 5};
    private static int tableKey;
    static {
        tableKey = 226;
    }

    /**
     * The fragment is read only when a result arrives, so its profile manager and local broadcast
     * manager must be set by then.
     */
    final HomeFragment homeFragment;

    public HomeActivityResultHandler(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode)
        {
            case 2000:
            case 3000:
            case 3001:
                // A result code of 1 matches Android's RESULT_FIRST_USER. Any other result code
                // for these three requests is ignored, without a fallback to the fragment.
                if (resultCode == 1)
                    this.homeFragment.loadFeed();
                break;
            case 99: {
                // -1 is Android's RESULT_OK, and a cancelled or failed result sends no broadcast.
                if (resultCode != -1)
                    break;
                String content = null;
                boolean directCheck = false;
                if (data != null) {
                    int state = switchSeed + 17;
                    switchState = state % 128;
                    content = data.getStringExtra(decode((byte) 0, -1, (byte) 1).intern());
                    if (state % 2 == 0) {
                        state = switchSeed + 15;
                        switchState = state % 128;
                        directCheck = state % 2 != 0;
                    }
                }
                // TextUtils.isEmpty is true for both null and an empty string, so a null intent, a
                // missing extra and an empty extra all fall back to getExpiration().
                if (TextUtils.isEmpty(content)) {
                    boolean skipStep = false;
                    // directCheck and skipStep decide only whether the counters step, never which
                    // value is broadcast.
                    if (!directCheck) {
                        int state = switchState + 93;
                        switchSeed = state % 128;
                        skipStep = state % 2 == 0;
                    }
                    content = this.homeFragment.mProfileManager.getExpiration();
                    if (!skipStep) {
                        int state = switchSeed + 71;
                        switchState = state % 128;
                    }
                }
                Intent intent = new Intent(decode((byte) 0, 17, (byte) 0).intern());
                // The extra is written under the same decoded key it was read from, so receivers
                // see it under the same name.
                intent.putExtra(decode((byte) 0, -1, (byte) 1).intern(), content);
                this.homeFragment.mLocalBroadcastManager.sendBroadcast(intent);
                break;
            }
            case 100:
                if (resultCode == -2)
                    this.homeFragment.loadFeed();
                break;
            default:
                HomeFragment.accessOnActivityResult(this.homeFragment, requestCode, resultCode, data);
                break;
        }
    }

    // Rebuilds a string from the encoded byte table.
    private static String decode(byte valueSeed, int indexSeed, byte lengthSeed) {
        int index = indexSeed + 4;
        int value = 65 - valueSeed * 2;
        byte[] table = encodedBytes;
        // For the call decode(0, -1, 1) this gives 21 - 2 = 19 bytes starting at index 3. For
        // decode(0, 17, 0) it gives 21 bytes starting at index 21, whose reads end exactly at
        // table[41], the last entry.
        int length = 21 - lengthSeed * 2;
        int out = 0;
        byte[] result = new byte[length];
        int last = length - 1;

        if (table == null) {
            int state = switchSeed + 89;
            switchState = state % 128;
            value = index - last + 4;
            if (state % 2 == 0) {
                state = switchSeed + 49;
                switchState = state % 128;
            }
        }

        while (true) {
            result[out] = (byte) value;
            index++;
            if (out == last) {
                return new String(result, 0);
            }
            out++;
            // The index is advanced before this read, so each step consumes the following table
            // entry, and each new byte is the previous one minus that entry plus four.
            value = value - table[index] + 4;
            int state = switchSeed + 49;
            switchState = state % 128;
        }
    }
}
