/*
 * Listens for broadcasts on behalf of a MyProfileFragment and updates that fragment's list
 * adapter. onReceive matches the intent's action against two names produced by the private decode
 * helper. One action passes a status string to the adapter. The other refreshes the first row and
 * can trigger a profile reload.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradetor.yak.ui.fragment.MyProfileFragment;

public class MyProfileReceiver extends BroadcastReceiver {
  private static final byte[] cipherBytes = {71, -6, 10, 99, 2, 17, -11, 6, -1, 17, -15, 2, -3, -9, 3, 3, -7, 26, -15, -8, 7,
      5, -5, 16, -10, -5, -12, -3, 19, -15, -1, 17, -11, 12, 12, -10, -5, -12, -3, 19, -15, -1, 27, -12, 1, -19,
      19, 1, -2, 2, 17, -11, 6, -1, 17, -12, 1, -19, 19, 1, -2, 12, -10, -5, -12, -3, 19, -15, -1, 17, -11, 12,
      12, -15, -8, 7, 5, -5, 16, -12, -14, 15, 11, -28, 5, -7, 13, -7, -2, -1};
  /**
   * Masked with 0x177 to give the offset seed for one extra name.
   */
  private static int cipherSeed = 193;
  final MyProfileFragment fragment;

  public MyProfileReceiver(MyProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    int kind = -1;
    // The hash code narrows the action to a candidate, and the equals check confirms it, so any
    // other action keeps kind at -1 and is ignored.
    switch (action.hashCode()) {
      case 1341633007:
        if (action.equals(decode((byte) -cipherBytes[13], (byte) (cipherBytes[44] - 1), (byte) (cipherBytes[44] - 1)).intern()))
          kind = 1;
        break;
      case 2013089399:
        if (action.equals(decode(cipherBytes[4], (byte) 45, (byte) (cipherBytes[44] - 1)).intern()))
          kind = 0;
        break;
      default:
        break;
    }
    switch (kind) {
      case 0:
        String status = intent.getStringExtra(decode((byte) (cipherBytes[44] - 1), cipherBytes[42], (byte) (cipherBytes[44] - 1)).intern());
        // A missing status extra leaves the adapter unchanged.
        if (status != null)
          this.fragment.adapter.setStatus(status);
        return;
      case 1:
        // Row 0 is redrawn on every such broadcast, and a full reload happens only when the
        // boolean extra is present and true.
        this.fragment.adapter.notifyItemChanged(0);
        if (intent.getBooleanExtra(decode(cipherBytes[14], (byte) (cipherSeed & 0x177), (byte) (cipherBytes[44] - 1)).intern(), false))
          this.fragment.reloadProfile();
        return;
      default:
        return;
    }
  }

  // Decodes an obfuscated string stored in cipherBytes.
  private static String decode(int lengthSeed, byte offsetSeed, int valueSeed) {
    byte[] data = cipherBytes;
    int outIndex = 0;
    // Unlike the other decoder, each step adds the table byte with no extra offset.
    int length = lengthSeed + 19;
    int index = offsetSeed + 4;
    int value = 65 - valueSeed * 2;
    byte[] out = new byte[length];
    if (data == null) {
      int previousIndex = index;
      index++;
      value = previousIndex + value;
    }
    while (true) {
      out[outIndex++] = (byte) value;
      // The count is checked after the increment, so the loop stops after exactly length bytes.
      if (outIndex == length)
        return new String(out, 0);
      byte step = data[index];
      index++;
      value += step;
    }
  }
}
