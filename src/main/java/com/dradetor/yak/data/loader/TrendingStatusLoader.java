/*
 * Fetches the list of trending status strings for one status id from the network. It returns null
 * when the loader is disabled, the id is not positive, the response is null or any call throws.
 * The nested Builder writes the enabled flag and the id into a Bundle under computed keys, and its
 * static readers rebuild the same keys to read them back.
 */
package com.dradetor.yak.data.loader;

import android.os.Bundle;
import android.content.Context;

import com.dradetor.yak.NetworkBridge;

import java.util.List;

import unnamed.TrendingResponse;

public class TrendingStatusLoader extends BaseLoader<List<String>> {

  private boolean isEnabled;
  private int statusId;

  public TrendingStatusLoader(final Context context, final boolean enabled,
      final int statusId) {
    super(context);
    this.isEnabled = enabled;
    this.statusId = statusId;
  }

  @Override public List<String> loadInBackground() {
    return fetchStatuses();
  }

  public List<String> fetchStatuses() {
    try {
      // A disabled loader or an id of zero or less makes no request.
      if (isEnabled && (statusId > 0)) {
        final TrendingResponse response = NetworkBridge.getInstance()
            .createTrendingRequest(statusId)
            .execute();
        return response != null ? response.getTrendingStatuses() : null;
      }
    } catch (Exception e) {
      return null;
    }

    return null;
  }

  public static class Builder extends BundleArgsBuilder {

    private static final byte[] KEY_DATA = {78, -112, -8, 61, 22, -6, 17, 17, -23, 17, 11, -2, 11, 22,
        -6, 17, 17, -21, 14, -8, 6, 15, -2, 4};

    public Builder setFlag(boolean status) {
      mArgs.putBoolean(decodeKey((short) 1, (byte) 0, (byte) 0).intern(), status);
      return this;
    }

    public Builder setNumber(int number) {
      mArgs.putInt(decodeKey((short) 0, (byte) 1, (byte) 0).intern(), number);
      return this;
    }

    public static boolean readFlag(Bundle args) {
      return args.getBoolean(decodeKey((short) 1, (byte) 0, (byte) 0).intern());
    }

    public static int readNumber(Bundle args) {
      return args.getInt(decodeKey((short) 0, (byte) 1, (byte) 0).intern());
    }

    // Rebuilds a bundle key from KEY_DATA, starting at the offset chosen by the second argument.
    private static String decodeKey(short size, byte offset, byte seed) {
      // The key has size * 2 + 10 bytes, so size 0 gives 10 and size 1 gives 12, and offset 0
      // starts reading the table at 13 while offset 1 starts at 4.
      final int length = size * 2 + 10;
      final byte[] out = new byte[length];
      int position = 13 - offset * 9;
      int value = seed * 3 + 65;
      for (int index = 0; ; index++) {
        out[index] = (byte) value;
        if (index == length - 1) {
          return new String(out, 0);
        }
        // Each next byte is the previous one plus the table entry minus 5.
        value = value + KEY_DATA[position] - 5;
        position++;
      }
    }
  }
}
