/*
 * Fetches GIF attachments in the background and picks the request by type code. Type 1 searches
 * with sourceId as the tag, type 2 fetches trending GIFs, and any other code returns null without
 * a network call. Its builder adds the type and tag to the base args Bundle under keys decoded
 * from this class's own table.
 */
package com.dradetor.yak.data.loader;

import android.content.Context;

import com.dradetor.yak.NetworkBridge;

import java.util.List;

import unnamed.MediaAttachment;
import unnamed.ResultsResponse;

public class GifLoader extends BaseLoader {

    private int type;
    private String sourceId;

    public GifLoader(Context context, int type) {
        super(context);
        this.type = type;
    }

    public GifLoader(Context context, int type, String sourceId) {
        // The other constructor leaves sourceId null, which type 1 would pass unchanged to
        // createSearchTagRequest.
        this(context, type);
        this.sourceId = sourceId;
    }

    @Override
    public Object loadInBackground() {
        return loadGifs();
    }

    public List<MediaAttachment> loadGifs() {
        try {
            NetworkBridge networkBridge = NetworkBridge.getInstance();
            ResultsResponse resultsResponse = null;
            switch (type) {
                case 1:
                    resultsResponse = networkBridge.createSearchTagRequest(sourceId).execute();
                    break;
                case 2:
                    resultsResponse = networkBridge.createTrendingGifsRequest().execute();
                    break;
                default:
                    break;
            }
            return (resultsResponse == null)? null : resultsResponse.getResults();
        } catch (Exception e) {
            // A failed request also yields null, which BaseLoader treats as empty and reloads on
            // the next start.
            return null;
        }
    }

    public static class GifArgsBuilder extends BundleArgsBuilder {

        private static final byte[] KEY_DATA = {13, 69, 42, 53, -17, 11, -12, -12, 11, -5, 9, 11, -17, 11, -12, -12,
                14, -4, 16, -13, -7};

        public GifArgsBuilder putInt(int type) {
            mArgs.putInt(decode((byte) 1, (byte) 0, (short) 0).intern(), type);
            return this;
        }

        public GifArgsBuilder putString(String tag) {
            mArgs.putString(decode((byte) 0, (byte) 0, (short) 1).intern(), tag);
            return this;
        }

        // Builds a bundle key from the encoded table.
        private static String decode(byte lengthSeed, byte valueSeed, short indexSeed) {
            // indexSeed*8 sets where the walk through KEY_DATA starts, so putString begins 8
            // entries after putInt. lengthSeed gives putInt a 9-byte key and putString a 10-byte
            // key, and each step subtracts the current entry before moving to the next.
            int index = indexSeed * 8 + 4;
            int pos = 0;
            int value = valueSeed * 2 + 65;
            byte[] table = KEY_DATA;
            int length = 10 - lengthSeed;
            byte[] out = new byte[length];
            if (table == null) {
                value = length - value;
                index++;
            }
            while (true) {
                out[pos] = (byte) value;
                if (++pos == length) {
                    return new String(out, 0);
                }
                value -= table[index];
                index++;
            }
        }
    }
}
