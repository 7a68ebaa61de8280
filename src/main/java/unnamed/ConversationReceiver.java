/*
 * Broadcast receiver bound to one ConversationActivity that reacts to a single action, whose name
 * is rebuilt at run time from the static byte table by decodeString. getAction exposes the same
 * name so the receiver can be registered for it. When an intent with that action arrives,
 * onReceive marks the activity as started and refreshes its options menu. If a message composer
 * exists, onReceive also turns on send notifications and sets attachments from the activity's
 * mMendel setting. Intents with any other action are ignored, and any Throwable raised on the way
 * is rethrown unchecked through sneakyRethrow.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradetor.yak.layer.ConversationActivity;

public class ConversationReceiver extends BroadcastReceiver {
    private static int sequence = 0;
    private static int index = 1;
    /**
     * Delta table read by decodeString; getAction and onReceive take their length and start keys
     * from entries 8 and 13.
     */
    private static final byte[] encodedBytes = new byte[]{113, -110, 125, -108, 4, 19, -9, 8, 1, 19, -8, -3, -10, -1, 21, -13, 28, -26, 14, 1, 10, -15, 15, 3, -16, 21, -9, 8, 1, 19, -28, 4, 2, 4, 13, 6, -17, 15, -9, 4};
    private static int seed = 189;
    final ConversationActivity activity;

    public ConversationReceiver(ConversationActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The action this receiver handles, for the filter it is registered with.
     */
    public static String getAction() {
        // The length and the first value of the decoded name both come from table entries, so
        // editing the table changes the action name.
        byte lengthKey = (byte)(ConversationReceiver.encodedBytes[8] - 1);
        byte startKey = ConversationReceiver.encodedBytes[13];
        return ConversationReceiver.decodeString(lengthKey, startKey, (byte)(startKey + 1)).intern();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            int actionIndex = -1;
            // The hash match is only a fast filter, because different strings can share a hash;
            // the equals call below confirms the match.
            switch(action.hashCode()) {
                case 1774390598: {
                    byte lengthKey = (byte)(ConversationReceiver.encodedBytes[8] - 1);
                    byte startKey = ConversationReceiver.encodedBytes[13];
                    // Decoded with the same keys as getAction, so the only action accepted is the
                    // one the receiver is registered for.
                    if(action.equals(ConversationReceiver.decodeString(lengthKey, startKey, (byte)(startKey + 1)).intern())) {
                        actionIndex = 0;
                    }

                    break;
                }
                default: {
                    break;
                }
            }

            switch(actionIndex) {
                case 0: {
                    ConversationActivity.setStarted(this.activity, true);
                    this.activity.supportInvalidateOptionsMenu();
                    // The composer can be null, so its settings are updated only when one exists.
                    if(ConversationActivity.getMessageComposer(this.activity) != null) {
                        ConversationActivity.getMessageComposer(this.activity).setSendNotifications(1);
                        ConversationActivity.getMessageComposer(this.activity).setAttachmentsEnabled(this.activity.mMendel.isAttachmentsEnabled());
                    }
                    return;
                }
                default: {
                    return;
                }
            }
        } catch(Throwable e) {
            // Passes the original Throwable on unchanged, without wrapping it or declaring a
            // checked exception.
            throw sneakyRethrow(e);
        }
    }

    // Rebuilds a string from the byte table, each byte adding a delta to the previous value
    private static String decodeString(short lengthKey, int offset, int startKey) {
        try {
            // The length and start value come from the keys, for example a lengthKey of 2 gives
            // 2*4+37 = 45 bytes and a startKey of 0 gives a first value of 65.
            int length = lengthKey * 4 + 37;
            int value = startKey * 2 + 65;
            byte[] encoded = ConversationReceiver.encodedBytes;
            int outIndex = 0;
            // encodedOffset is incremented before each read, so the first table entry used is
            // offset+5.
            int encodedOffset = offset + 4;
            byte[] result = new byte[length];
            if(encoded == null) {
                value = length + encodedOffset - 2;
            }
            while(true) {
                ++encodedOffset;
                // Each output byte is the running value, and the next value is the previous one
                // plus the table entry minus 2; for example, a value of 100 and an entry of 5 give
                // 103.
                result[outIndex++] = (byte)value;
                if(outIndex == length) {
                    break;
                }
                value = value + encoded[encodedOffset] - 2;
            }

            // With a high byte of 0, this constructor turns each byte into a character from 0 to
            // 255 by its unsigned value.
            return new String(result, 0);
        }
        catch(Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    /**
     * The cast to the inferred type parameter lets any Throwable escape unchecked, and the
     * RuntimeException return type lets callers write throw so the compiler treats the path as
     * ended.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable e) throws T {
        throw (T)e;
    }
}
