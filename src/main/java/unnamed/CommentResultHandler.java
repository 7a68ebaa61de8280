/*
 * Routes activity results back into the comment fragment by request code, acting only when the
 * result code is -1, the platform's RESULT_OK. Every extra key and the compared action name come
 * from decodeString reading the static byte table, so changing the table, keyOffset or any call's
 * arguments changes the key being looked up. Depending on the request, a result posts through the
 * shared YakFlowManager, updates or re-renders the fragment's Yak, broadcasts text, refreshes the
 * composer or resends its text.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.fragment.CommentFragment;

public class CommentResultHandler
extends ActivityResultHandler {
    final CommentFragment commentFragment;
    /**
     * Filled once by the static initializer; decodeString walks it forward, and call sites also
     * pass its entries as arguments.
     */
    private static final byte[] encodedBytes;

    /**
     * Masked with different constants at call sites to form decodeString arguments.
     */
    private static int keyOffset = 93;

    public CommentResultHandler(CommentFragment commentFragment) {
        super();
        this.commentFragment = commentFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes without a case fall to default and are ignored.
        switch (requestCode) {
            default: {
                return;
            }
            case 5005: {
                if (resultCode == -1) {
                    String primaryValue = intent.getStringExtra(CommentResultHandler.decodeString((byte)encodedBytes[27], (byte)(encodedBytes[27] & 22), (byte)(keyOffset & 491)));
                    // A missing flag defaults to false, which selects sendYakWithAuth below.
                    boolean alternateFlow = intent.getBooleanExtra(CommentResultHandler.decodeString((byte)encodedBytes[7], (byte)(encodedBytes[7] + 4), (short)66), false);
                    String secondaryValue = intent.getStringExtra(CommentResultHandler.decodeString((byte)(keyOffset & 62), (byte)((byte)(keyOffset & 62) & 42), (byte)(keyOffset & 480)));
                    YakFlowManager flowManager = YakFlowManager.getInstance();
                    if (alternateFlow) {
                        // Both branches pass the same extra, third here with two trailing nulls,
                        // last in sendYakWithAuth.
                        flowManager.sendYakToLayer(this.commentFragment.getBaseActivity(), primaryValue, intent.getStringExtra(CommentResultHandler.decodeString((byte)encodedBytes[10], (byte)(- encodedBytes[6]), (short)56)), secondaryValue, null, null);
                        return;
                    }
                    flowManager.sendYakWithAuth(this.commentFragment.getBaseActivity(), primaryValue, secondaryValue, intent.getStringExtra(CommentResultHandler.decodeString((byte)encodedBytes[10], (byte)(- encodedBytes[6]), (short)56)));
                    return;
                }
                return;
            }
            case 123: {
                if (resultCode != -1) {
                    return;
                }
                String action = intent.getAction();
                // A matching action broadcasts a text extra; any other action is treated as
                // carrying an updated Yak parcel.
                if (action.equals(CommentResultHandler.decodeString((byte)encodedBytes[9], (byte)encodedBytes[9], (short)34))) {
                    CommentFragment.broadcastText(this.commentFragment, intent.getStringExtra(CommentResultHandler.decodeString((byte)(- encodedBytes[33]), (byte)encodedBytes[7], (byte)encodedBytes[11])));
                    return;
                }
                this.commentFragment.updateYak((Yak)intent.getParcelableExtra(CommentResultHandler.decodeString((byte)(- encodedBytes[33]), (byte)encodedBytes[29], (byte)(keyOffset & 491))));
                return;
            }
            case 1231: {
                if (resultCode != -1) return;
                // This flag wins: when set, the text is broadcast and the second flag is never
                // read.
                if (intent.getBooleanExtra(CommentResultHandler.decodeString((byte)(- encodedBytes[33]), (byte)encodedBytes[7], (byte)encodedBytes[7]), false)) {
                    CommentFragment.broadcastText(this.commentFragment, intent.getStringExtra(CommentResultHandler.decodeString((byte)(- encodedBytes[33]), (byte)encodedBytes[7], (byte)encodedBytes[11])));
                    return;
                }
                // With neither flag set the result is dropped.
                if (!intent.getBooleanExtra(CommentResultHandler.decodeString((byte)(- encodedBytes[33]), (byte)encodedBytes[7], (byte)encodedBytes[29]), false)) return;
                String title = intent.getStringExtra(CommentResultHandler.decodeString((byte)(- encodedBytes[33]), (byte)encodedBytes[7], (byte)encodedBytes[11]));
                Yak yak = this.commentFragment.getYak();
                // The count is adjusted locally only when the returned title equals the shown
                // Yak's title; an empty or different title reloads comments instead. Example:
                // voteCount 10 with index 1 becomes 8, with index 0 becomes 9, and with any other
                // index stays 10; index ends as -1 in every case.
                if (!TextUtils.isEmpty(title) && title.equals(yak.getTitle())) {
                    // Take the user's current vote back out of the count
                    if (yak.index == 1) {
                        yak.voteCount -= 2;
                    } else if (yak.index == 0) {
                        --yak.voteCount;
                    }
                    yak.index = -1;
                    this.commentFragment.updateYak(yak);
                    // Re-binds adapter position 0 so its view shows the changed Yak.
                    CommentFragment.adapterOf(this.commentFragment).notifyItemChanged(0);
                    CommentFragment.publishResult(this.commentFragment);
                    return;
                }
                this.commentFragment.refreshComments();
                return;
            }
            case 1092: {
                if (resultCode == -1) {
                    CommentFragment.composerOf(this.commentFragment).refresh();
                    return;
                }
                return;
            }
            case 1241: {
                if (resultCode != -1) return;
                // Resubmits whatever text the composer currently holds.
                this.commentFragment.onSend(CommentFragment.composerOf(this.commentFragment).getText());
                return;
            }
        }
    }

    // Rebuilds an obfuscated string from the encoded byte table
    private static String decodeString(short indexSeed, byte lastIndex, short valueSeed) {
        byte[] source = encodedBytes;
        // Output has lastIndex + 1 bytes, so lastIndex 2 yields three characters.
        int length = lastIndex + 1;
        int value = valueSeed + 48;
        // Reads start at 32 - indexSeed and advance one entry per further character, so start plus
        // length - 1 must stay below 36.
        int index = 32 - indexSeed;
        int outIndex = 0;
        byte[] result = new byte[length];
        if (source == null) {
            ++index;
            value = length + - value - 4;
        }
        do {
            result[outIndex++] = (byte)value;
            if (outIndex == length) {
                // This constructor sets each char's high byte to 0, so every byte maps to a char
                // from 0 to 255; intern returns the pooled instance.
                return new String(result, 0).intern();
            }
            // Each next byte is the previous value minus the current table entry minus 4,
            // truncated to a byte when stored.
            value = value + -source[index++] - 4;
        } while (true);
    }

    static {
        // Runs once at class load, before any decodeString call can read the table.
        byte[] bytes = new byte[36];
        bytes[0] = 38;
        bytes[1] = 80;
        bytes[2] = -118;
        bytes[3] = -36;
        bytes[4] = 7;
        bytes[5] = -17;
        bytes[6] = -5;
        bytes[7] = 0;
        bytes[8] = -3;
        bytes[9] = 9;
        bytes[10] = 20;
        bytes[11] = 1;
        bytes[12] = 3;
        bytes[13] = -17;
        bytes[14] = 6;
        bytes[15] = -12;
        bytes[16] = 3;
        bytes[17] = 20;
        bytes[18] = -14;
        bytes[19] = 20;
        bytes[20] = -14;
        bytes[21] = 30;
        bytes[22] = 1;
        bytes[23] = 9;
        bytes[24] = -12;
        bytes[25] = -6;
        bytes[26] = -11;
        bytes[27] = 13;
        bytes[28] = -30;
        bytes[29] = 2;
        bytes[30] = 20;
        bytes[31] = -14;
        bytes[32] = 9;
        bytes[33] = -15;
        bytes[34] = 0;
        bytes[35] = -17;
        encodedBytes = bytes;
    }
}
