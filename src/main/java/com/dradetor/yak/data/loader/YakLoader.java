/*
 * Gets one Yak by running a FeedLoader's loading synchronously and keeping the first item, and
 * passes start and stop on to that FeedLoader. The nested Builder writes a fixed int and two
 * strings, a keyword and a current-user value, into a Bundle under computed keys, and the readers
 * rebuild the same keys.
 */
package com.dradetor.yak.data.loader;

import android.os.Bundle;
import android.content.Context;

import com.dradetor.yak.data.loader.feed.FeedLoader;
import com.dradetor.yak.data.models.Yak;

import java.util.List;

import unnamed.Positioned;

public class YakLoader extends BaseLoader<Yak> {

  private FeedLoader feedLoader;

  @Override public Yak loadInBackground() {
    return fetchYak();
  }

  public YakLoader(final Context context, FeedLoader loader) {
    super(context);
    this.feedLoader = loader;
  }

  public Yak fetchYak() {
    if (feedLoader == null) {
      return null;
    }

    List<Positioned> items = feedLoader.loadInBackground();
    // A null or empty feed gives null, and otherwise the first item must be a Yak for the cast to
    // succeed.
    return ((items == null) || items.isEmpty()) ? null : (Yak) items.get(0);
  }

  @Override protected void onStartLoading() {
    feedLoader.startLoading();
  }

  @Override protected void onStopLoading() {
    feedLoader.stopLoading();
  }

  public static class Builder extends BundleArgsBuilder {

    private static final byte[] KEY_DATA = {66, 82, 32, -119, 19, -9, 14, 14, -9, 7, -7, -9, 19, -9, 14,
        14, -15, 3, 7, -9, -1, 5, -4, 0, 21, -9, 8, 1, 19, -9, 7, -7, -9, 19, -9, 14, 14, -4, -22, 12,
        22, -20, -3};

    public Builder(String keyword, String currentUser) {
      // The fixed value 2 is written on every build, alongside the two strings.
      mArgs.putInt(decodeKey(KEY_DATA[23], KEY_DATA[23], KEY_DATA[20]).intern(), 2);
      mArgs.putString(decodeKey(KEY_DATA[23], (byte) (KEY_DATA[23] + 2), 28).intern(), keyword);
      mArgs.putString(decodeKey(KEY_DATA[23], (byte) (KEY_DATA[23] | 0xd), KEY_DATA[9]).intern(),
          currentUser);
    }

    public static String readKeyword(Bundle args) {
      return args.getString(decodeKey(KEY_DATA[23], (byte) (KEY_DATA[23] + 2), 28).intern());
    }

    public static String readCurrentUser(Bundle args) {
      return args.getString(decodeKey(KEY_DATA[23], (byte) (KEY_DATA[23] | 0xd), KEY_DATA[9]).intern());
    }

    // Rebuilds a bundle key from KEY_DATA, starting after the given offset.
    private static String decodeKey(short seed, byte size, int offset) {
      // The key has size + 9 bytes and starts at 65 - seed * 3, and position is advanced before
      // each use, so the first table entry read is at offset + 5.
      final int length = size + 9;
      final byte[] out = new byte[length];
      int position = offset + 4;
      int value = 65 - seed * 3;
      for (int index = 0; ; index++) {
        position++;
        out[index] = (byte) value;
        if (index == length - 1) {
          return new String(out, 0);
        }
        // Each next byte is the previous one plus the table entry minus 2.
        value = value + KEY_DATA[position] - 2;
      }
    }
  }
}
