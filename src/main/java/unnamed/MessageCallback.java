/*
 * Handles a boolean reply. When the flag is set, the key becomes the raw value in the registrar's
 * prefs, another string pref is set to an empty string, and arg1 is 1. Otherwise the raw value is
 * cleared and arg1 is -1. The optional Handler.Callback then gets the Message, and the analytics
 * singleton is flushed. A failure only reports arg1 0 to the callback.
 */
package unnamed;

import okhttp3.Response;

import android.os.Handler;
import android.os.Message;

class MessageCallback implements ResponseCallback<BooleanResponse> {
    // Lookup table for decodeString
    private static final byte[] ENCODED = new byte[]{52, 62, 67, 3, 8, -12, 13, 5, 6, -4, 15, 17, 7, 1, 20, -34, 34};

    final DeviceRegistrar session;
    final String key;
    final Handler.Callback callback;

    MessageCallback(DeviceRegistrar registrar, String key, Handler.Callback callback) {
        this.session = registrar;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response call, BooleanResponse response) {
        Message message = new Message();
        if (response.isEnabled()) {
            this.session.prefs.setRawValue(this.key);
            // The same derived seed is passed as all three arguments, so decodeString's start
            // index, length and first value all come from this one table entry.
            byte seed = (byte) (ENCODED[13] - 1);
            this.session.prefs.putStringPref(MessageCallback.decodeString(seed, seed, seed).intern(), "");
            message.arg1 = 1;
        } else {
            message.arg1 = -1;
            this.session.prefs.setRawValue("");
        }
        // A null callback only skips the notification; the prefs and the analytics flush still
        // happen.
        if (this.callback != null) {
            this.callback.handleMessage(message);
        }
        Analytics.getInstance().flush();
    }

    /**
     * Builds a string from ENCODED: each following byte adds the next table entry minus 7 to the previous one.
     */
    private static String decodeString(short offset, byte lengthSeed, byte valueSeed) {
        // Each seed sets one thing: offset is where reading starts in ENCODED, lengthSeed is how
        // many bytes are produced, and valueSeed is the first byte's value.
        int index = offset * 4 + 4;
        int length = 14 - lengthSeed * 2;
        int value = 115 - valueSeed * 3;
        byte[] table = ENCODED;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        if (table == null) {
            value = index + last - 7;
            index++;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                // The String(byte[], int hibyte) constructor turns each byte into a char using the
                // byte's unsigned value and a high byte of 0.
                return new String(out, 0);
            }
            value = value + table[index] - 7;
            index++;
            pos++;
        }
    }

    @Override
    public void onFailure(Exception exception) {
        Message message = new Message();
        // With no callback, a failure has no effect.
        if (this.callback != null) {
            message.arg1 = 0;
            this.callback.handleMessage(message);
        }
    }
}
