/*
 * Loads one yak's comments on a background thread by running a comments request synchronously and
 * turning the response into Yak objects, with the refresh flag passed through. Its builder writes
 * a yak id, a second string and a boolean into the args Bundle. Each value goes under a key that
 * this class's own decode rebuilds, and static readers rebuild the same keys.
 */
package com.dradetor.yak.data.loader;

import android.os.Bundle;
import android.content.Context;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.data.models.Yak;

import java.util.List;

import unnamed.CommentsResponse;

public class CommentLoader extends BaseLoader {

    String threadKey;
    private String yakId;
    private boolean refresh;

    public CommentLoader(Context context, String yikId, String threadKey, boolean refresh) {
        super(context);
        this.yakId = yikId;
        this.threadKey = threadKey;
        this.refresh = refresh;
    }

    @Override
    public Object loadInBackground() {
        return loadComments();
    }

    /**
     * Any failure, such as a failed request or a failed cast, yields null, which BaseLoader treats
     * as no result and reloads on the next start.
     */
    public List<Yak> loadComments() {
        try {
            return Yak.listFrom(
                    ((CommentsResponse) NetworkBridge.getInstance().createCommentsRequest(yakId, threadKey).execute())
                    .getComments()
                    , refresh);
        } catch (Exception e) {
            return null;
        }
    }

    public static class CommentArgsBuilder extends BundleArgsBuilder {

        private static final byte[] KEY_DATA = {91, 81, -108, -34, -17, 11, -12, -12, 28, 2, -13, -17, 27, -9, -17,
                11, -12, -12, 23, 3, -13, 14, -27, 22, 5, -17, 11, -12, -12, 22, 5, -27, 15, 15, -17, 17, -12};

        public CommentArgsBuilder(String isMine) {
            // super() has already added the base long entry, and the string argument is then
            // stored under the same key that readYakId reads.
            super();
            // Default args.
            mArgs.putString(decode((short) 0, (short) 0, (byte) 20).intern(), isMine);
        }

        public CommentArgsBuilder putString(String isMine) {
            mArgs.putString(decode((short) 0, (short) 1, (byte) -KEY_DATA[13]).intern(), isMine);
            return this;
        }

        public CommentArgsBuilder putBoolean(boolean isMine) {
            byte seed = KEY_DATA[9];
            mArgs.putBoolean(decode((short) 0, seed, (byte) (seed - 3)).intern(), isMine);
            return this;
        }

        public static String readYakId(Bundle args) {
            return args.getString(decode((short) 0, (short) 0, (byte) 20).intern());
        }

        public static String readString(Bundle args) {
            return args.getString(decode((short) 0, (short) 1, (byte) -KEY_DATA[13]).intern());
        }

        public static boolean readBoolean(Bundle args) {
            byte seed = KEY_DATA[9];
            return args.getBoolean(decode((short) 0, seed, (byte) (seed - 3)).intern());
        }

        // Builds a bundle key from the encoded table.
        private static String decode(short valueSeed, short lengthSeed, byte indexSeed) {
            // lengthSeed sets the key size, so the constructor's 0 gives 13 bytes and putString's
            // 1 gives 12. The loop advances index before writing and subtracts the entry it lands
            // on to get the next byte.
            int length = 13 - lengthSeed;
            int value = 65 - valueSeed * 3;
            int pos = 0;
            int index = indexSeed + 4;
            // This KEY_DATA belongs to the subclass and hides the private one in
            // BundleArgsBuilder, so these keys never come from the base table.
            byte[] table = KEY_DATA;
            byte[] out = new byte[length];
            if (table == null) {
                value = length - value;
            }
            while (true) {
                index++;
                out[pos++] = (byte) value;
                if (pos == length) {
                    return new String(out, 0);
                }
                value -= table[index];
            }
        }
    }
}
