/*
 * Handles the outcome of a request on behalf of a HerdListFragment, reaching its services through
 * that fragment's fields. On success it logs an analytics entry from a string resource, sets a
 * prefs flag and broadcasts an Intent whose action comes from decode. On failure it re-enables the
 * discovery button by local broadcast and logs the exception.
 */
package unnamed;

import okhttp3.Response;

import android.content.Intent;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.adapter.viewholder.peepdisco.PeepDiscoFeedItemDisabledViewHolder;
import com.dradetor.yak.ui.fragment.HerdListFragment;

public class HerdListCallback implements ResponseCallback {

  private static final byte[] STRING_DATA = {88, -30, 6, -35, 7, 22, -6, 11, 4, 22, -8, -8, 6, 17, -8, 19,
      -6, 23, 20, -43, 42, 15, -11, 17, 12, -12, 18, -12, 6, 15, -2, -14, 24, 17, 9, -11, 19, 6};
  private static int stringSeed = 129;
  final HerdListFragment fragment;

  public HerdListCallback(HerdListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onSuccess(Response call, Object result) {
    // An argument that is not an ApiResult throws ClassCastException here.
    onSuccess(call, (ApiResult) result);
  }

  public void onSuccess(Response call, ApiResult result) {
    fragment.mAnalytics.logInfo(fragment.getString(R.string.observe_herd), -1);
    fragment.mYakkerPrefs.setDefaultFlag(true);
    // stringSeed is 129, and 129 & 7 is 1, so decode gets 1 for all three seeds.
    byte seed = (byte) (stringSeed & 7);
    fragment.mLocalBroadcastManager.sendBroadcast(
        new Intent(decode(seed, seed, seed).intern()));
  }

  @Override public void onFailure(Exception e) {
    PeepDiscoFeedItemDisabledViewHolder.sendEnableDiscoveryButtonStateIntent(true,
        fragment.mLocalBroadcastManager);
    AppLogger.logInfo(decode((short) 0, (byte) 0, (short) 0).intern(), new Object[]{e});
  }

  // Decodes an obfuscated string from STRING_DATA.
  private static String decode(short valueSeed, byte lengthSeed, short indexSeed) {
    byte[] data = STRING_DATA;
    // For seed 1 this gives first value 65, length 14 and start index 4.
    int value = 83 - valueSeed * 18;
    int length = 22 - lengthSeed * 8;
    int pos = 0;
    int index = 17 - indexSeed * 13;
    byte[] out = new byte[length];
    int last = length - 1;
    if (data == null) {
      value = index + value - 5;
      index++;
    }
    while (true) {
      // The byte is written before the end check, so exactly length bytes are filled; each next
      // value adds data[index] - 5.
      out[pos] = (byte) value;
      if (pos == last) {
        return new String(out, 0);
      }
      pos++;
      value = value + data[index] - 5;
      index++;
    }
  }
}
