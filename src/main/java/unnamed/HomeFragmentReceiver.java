/*
 * Turns local broadcasts into actions on the home fragment. The action string is matched against
 * six expected names, each rebuilt from a byte table, and mapped to a command number. A second
 * switch then runs that command, reading any extra it needs from the intent. Actions that match
 * none of the names are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradetor.yak.ui.fragment.HomeFragment;

public class HomeFragmentReceiver extends BroadcastReceiver {
   private static final byte[] encodedBytes;
   private static int key = 128;
   private static int counterB = 1;
   private static int counterA = 0;
   final HomeFragment homeFragment;


   // Rebuilds a string from the encoded byte table: each byte is a delta added to the running value.
   private static String decodeString(short lengthSeed, short valueSeed, int index) {
      byte[] data = encodedBytes;
      int position = 0;
      int value = 104 - valueSeed;
      int length = 37 - lengthSeed;
      int dataIndex = index + 4;
      byte[] out = new byte[length];
      int last = length - 1;
      if(data == null) {
         int previous = dataIndex;
         counterA = (counterB + 119) % 128;
         dataIndex++;
         value = value + previous - 5;
      }

      while(true) {
         out[position] = (byte)value;
         if(position == last) {
            return new String(out, 0).intern();
         }

         position++;
         value = value + data[dataIndex] - 5;
         dataIndex++;
      }
   }

   static {
      encodedBytes = new byte[]{69, -98, 13, -93, 7, 22, -6, 11, 4, 22, -8, -8, 6, 17, -8, 19, -6, 7, 22, -6,
              11, 4, 22, -21, 14, -8, 6, 15, -2, 31, -22, 10, 15, -11, 17, 12, -12, 18, 12, 11, -7, 6,
              -14, 24, -10, 31, -23, 10, -2, 18, -2, 3, 4, 22, -6, 17, 17, -5, 0, -7, 2, 24, -10, 4,
              32, -7, 6, -14, 24, 6, 3, 7, 22, -6, 11, 4, 22, -10, -6, 5, 16, -7, 10, 15, -11, 17, 21,
              -4, -8, 1, 23, -2, -10, 11, 3, 18, 22, -6, 17, -30, 26, 5, 16, -39, 42, 15, -11, 17, 7,
              22, -6, 11, 4, 22, -7, 6, -14, 24, 6, 3, 17, -5, 0, -7, 2, 24, -10, 4, 7, 22, -6, 11, 4,
              -25, 26, 5, 16, -39, 42, 15, -11, 17, 22, -6, 17, 17, -21, 14, -8, 6, 15, -2, 31, -22,
              10, 15, -11, 17, 12, -12, 18, 12, 11, -24, 24, 4, 5, 0, 4, 22, -7, 6, -14, 24, -10, 22,
              -6, 17, 17, -10, -6, 5, 16, -7, 10, 15, -11, 17, 21, -4, -8, 1, 23, -2, -10, 11, 3, 18,
              18, -10, 4, 9, -5, 16, -6, 11, 4, 2, 18, -9, 20, -43, 42, -2, 18, -2, 3, 4};
   }

   public HomeFragmentReceiver(HomeFragment fragment) {
      this.homeFragment = fragment;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Map the broadcast action to the command to run on the fragment
      int command = -1;
      // Requires a non-null action, because hashCode is called on it directly. The hash picks the
      // case cheaply, and equals then confirms it, because different strings can share a hash
      // code. If the hash matches but equals fails, the command stays -1.
      switch(action.hashCode()) {
      case -884960336:
         if(action.equals(decodeString((byte)-encodedBytes[133], (byte)encodedBytes[58], (short)(encodedBytes[58] | 0xcb)))) {
            command = 5;
            counterB = (counterA + 77) % 128;
         }
         break;
      case 263153860:
         if(action.equals(decodeString((byte)encodedBytes[58], (byte)-encodedBytes[103], (short)encodedBytes[2]))) {
            command = 2;
            counterB = (counterA + 37) % 128;
         }
         break;
      case 435773028:
         if(action.equals(decodeString((byte)encodedBytes[5], (byte)encodedBytes[4], (short)(key - 4)))) {
            command = 0;
         }
         break;
      case 904353424:
         if(action.equals(decodeString((byte)encodedBytes[7], (byte)-encodedBytes[103], 67))) {
            command = 4;
         }
         break;
      case 1219338674:
         if(action.equals(decodeString((byte)encodedBytes[90], (byte)-encodedBytes[103], (short)encodedBytes[58]))) {
            command = 1;
            counterA = (counterB + 37) % 128;
         }
         break;
      case 2013089399:
         if(action.equals(decodeString((byte)encodedBytes[80], (byte)-encodedBytes[103], 104))) {
            command = 3;
            counterA = (counterB + 105) % 128;
         }
         break;
      default:
         break;
      }

      // Each command number corresponds to exactly one matched action. With -1 the method returns
      // and does nothing.
      switch(command) {
      case 0:
         HomeFragment.accessSetPeepDiscos(this.homeFragment, intent.getParcelableArrayListExtra(decodeString((byte)encodedBytes[43], (byte)encodedBytes[4], 92)));
         return;
      case 1:
         this.homeFragment.loadFeed();
         return;
      case 2:
         // If the boolean extra is missing, discovery is treated as enabled.
         HomeFragment.accessSetDiscoEnabled(this.homeFragment, intent.getBooleanExtra(decodeString((byte)encodedBytes[51], (byte)-encodedBytes[103], (short)(key | 10)), true));
         return;
      case 3:
         String stringExtra = intent.getStringExtra(decodeString((byte)encodedBytes[37], (byte)-encodedBytes[103], 49));
         // A missing handle extra leaves the fragment's current handle unchanged.
         if(stringExtra != null) {
            HomeFragment.accessUpdateOwnDiscoHandle(this.homeFragment, stringExtra);
         }
         return;
      case 4:
         // If the extra is absent, the pager opens at position 0.
         int intExtra = intent.getIntExtra(decodeString((byte)encodedBytes[8], (byte)-encodedBytes[103], (short)(key | 0x2b)), 0);
         HomeFragment.accessOpenPeepDiscoPager(this.homeFragment, intExtra);
         return;
      case 5:
         HomeFragment.accessUpdateChannelBar(this.homeFragment);
         return;
      default:
         return;
      }
   }
}
