/*
 * Handles the result of a remote settings request for a RemoteConfig2 owner. On success it adds
 * the owner's next refresh time to the returned JSON, saves the JSON text to an internal file,
 * logs, and passes the JSON and the retry flag back to the owner. On failure it clears the owner's
 * refreshing flag, logs, and falls back to cached settings. Keys, file names and log text are
 * built at run time by decodeString.
 */
package unnamed;

import okhttp3.Response;

import android.content.Context;

import com.dradetor.yak.TeldaNex;

import java.util.Iterator;

import org.json.JSONException;

class ResponseHandler implements ResponseCallback<JsonApiResult> {
  // Counters updated alongside decoding and callback handling
  private static int sessionIndex = 0;
  private static int nextSessionIndex = 1;
  private static final byte[] encodedStrings = {11, 97, -24, -61, -20, -5, 14, 3, -3, 35, -16, -9, 17, -2, 6, -9, -23, -4, 1, 11,
      5, 72, -80, 9, 83, -61, 1, 4, 72, -48, 4, 12, 48, -80, 9, 83, -63, 6, 2, -1, 7, 5, 72, -41, -20, -5, 14, 3,
      -3, 80, -63, -8, 5, 12, 1, 6, -10, 7, 21, -15, 15, -2, 5, -20, -5, 14, 3, -3, 80, -63, -8, 5, 12, 1, 6, -10,
      7, 21, -15, 15, -2, 5, 82, -72, 1, 18, 1, 3, 5, 72, -66, -8, 7, 6, 81, -83, 22, 7, 12, -5, 14, 3, -3, 17, 0,
      -8, 5, 12, 1, 6, -10, 7, 21, -15, 15, -2, 5, -23, -4, 1, 11, 5, 72, -80, 9, 83, -79, 22, -17, 21, 73, -63,
      6, 2, -1, 7, 5, 72, -41, -20, -5, 14, 3, -3, 80, -63, -8, 5, 12, 1, 6, -10, 7, 21, -15, 15, -2, 5, 4, 12,
      -20, -5, 14, 3, -3, 80, -63, -8, 5, 12, 1, 6, -10, 7, 21, -15, 15, -2, 5, 82, -66, 9, -4, 1, 11, 5, 72, -80,
      9, 83, -72, 1, 18, 1, 72, -66, -8, 7, 6, 81, -83, 22, 7};
  private static int decodeOffset = 23;
  final RemoteConfig2 owner;
  final Context context;
  final boolean retry;

  // Rebuilds a string from the encoded table; each byte is derived from the previous one
  private static String decodeString(int seed, int lengthKey, short offset) {
    // The output length is 48 - lengthKey and table reads begin at offset + 5. Each next byte is
    // the previous byte minus the table entry plus 4. With lengthKey 45 the result has three bytes
    // and reads two table entries.
    int value = 109 - seed;
    int index = offset + 4;
    int length = 48 - lengthKey;
    byte[] table = encodedStrings;
    byte[] chars = new byte[length];
    int last = length - 1;
    int position = 0;

    while(true) {
      index++;
      chars[position] = (byte)value;
      if(position == last) {
        break;
      }

      position++;
      int delta = table[index];
      nextSessionIndex = (sessionIndex + 63) % 128;
      value = value - delta + 4;
      nextSessionIndex = (sessionIndex + 7) % 128;
    }

    return new String(chars, 0).intern();
  }

  ResponseHandler(RemoteConfig2 owner, Context context, boolean retry) {
    this.owner = owner;
    this.context = context;
    this.retry = retry;
  }

  @Override
  public void onSuccess(Response call, JsonApiResult result) {
    try {
      // put can throw JSONException; that failure is only logged, and the save below still runs
      // with the JSON as it stands.
      result.getJson().put(decodeString((byte)(decodeOffset + 2), 45, (short)153), this.owner.nextRefreshTime);
      nextSessionIndex = (sessionIndex + 67) % 128;
    } catch (JSONException e) {
      AppLogger.logDebug(decodeString(32, encodedStrings[9], encodedStrings[39]), decodeString(39, encodedStrings[104], encodedStrings[0]), this.context);
    }

    String json = result.getJson().toString();
    byte seed = encodedStrings[104];
    // The length key is table entry 104 OR-ed with 0x1c, and the offset is that key OR-ed with
    // 0x41, so the chosen name depends on the table contents.
    byte lengthKey = (byte)(seed | 0x1c);
    // A failed write only logs; the owner is still notified with the in-memory JSON.
    if(!AppStringUtils.writeInternalFile(this.context, json, decodeString(seed, lengthKey, (short)(lengthKey | 0x41)))) {
      nextSessionIndex = (sessionIndex + 9) % 128;
      AppLogger.logDebug(decodeString(32, encodedStrings[9], encodedStrings[39]), decodeString(39, encodedStrings[14], (short)112), this.context);
    }

    AppLogger.logDebug(decodeString(32, encodedStrings[9], encodedStrings[39]), decodeString(32, encodedStrings[31], (short)58), this.context);
    RemoteConfig2.access$1800(this.owner, result.getJson(), this.retry);
  }

  @Override
  public void onFailure(Exception exception) {
    this.owner.refreshing = false;
    AppLogger.logDebug(decodeString(32, encodedStrings[9], encodedStrings[39]), decodeString(32, encodedStrings[27], (short)155), TeldaNex.getInstance());
    // When no cached settings can be loaded, the owner's callback list ends up empty.
    boolean loaded = this.owner.loadCachedSettings(true);
    if(!loaded) {
      Iterator iterator = this.owner.callbacks.iterator();

      while(iterator.hasNext()) {
        nextSessionIndex = (sessionIndex + 95) % 128;
        iterator.next();
      }

      this.owner.callbacks.clear();
    }

    AppLogger.getTagName(exception);
  }
}
