/*
 * Handles the server reply to a block or hide request on the comment screen. On success it either
 * records the block in analytics, or stores a yak id under a decoded settings key and, when asked,
 * saves that yak as blocked locally. A yak passed to the constructor takes priority over the
 * fragment's current yak. Every success path ends by refreshing the fragment's comments, while a
 * failure is only printed.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.data.db.helper.BlockedYakTableHelper;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.fragment.CommentFragment;

public class BlockYakCallback implements ResponseCallback<ApiResult> {
   private static final byte[] ENCODED_TEXT = new byte[]{26, -10, -16, -35, 13, 15, 13, 15, -36, 36, 15};
   private static int decodeSeed = 21;

   final boolean blockRequested;
   final boolean dismissOnSuccess;
   final CommentFragment fragment;
   final Yak yak;

   public BlockYakCallback(CommentFragment fragment, boolean blockRequested, Yak yak, boolean dismissOnSuccess) {
      this.fragment = fragment;
      this.blockRequested = blockRequested;
      this.yak = yak;
      this.dismissOnSuccess = dismissOnSuccess;
   }

   @Override
   public void onSuccess(Response call, ApiResult result) {
      if(this.blockRequested) {
         this.fragment.mAnalytics.trackBlock(this.fragment.getYak());
         // With no explicit yak, the fragment's own yak id is broadcast after the block is
         // tracked.
         if(this.yak == null) {
            CommentFragment.broadcastText(this.fragment, this.fragment.getYak().yakId);
         }
      } else if(this.yak != null) {
         DeviceRegistrar.getInstance().appendSetting(decodeText(0, 0, 0).intern(), this.yak.yakId);
         if(this.dismissOnSuccess) {
            BlockedYakTableHelper.insertNewBlockedYak(new BlockedYakBuilder().forYak(this.yak));
         }
      } else {
         DeviceRegistrar registrar = DeviceRegistrar.getInstance();
         // decodeSeed starts at 21, so the mask gives 1, and decodeText builds a 3-character key
         // here, against 6 characters for the all-zero seeds.
         byte lengthSeed = (byte)(decodeSeed & 3);
         byte indexSeed = (byte)lengthSeed;
         registrar.appendSetting(decodeText(lengthSeed, indexSeed, (byte)(indexSeed - 1)).intern(), this.fragment.getYak().yakId);
         if(this.dismissOnSuccess) {
            BlockedYakTableHelper.insertNewBlockedYak(new BlockedYakBuilder().forYak(this.fragment.getYak()));
         }
      }

      // Runs after every success branch, the block-tracking one included.
      this.fragment.refreshComments();
   }

   @Override
   public void onFailure(Exception exception) {
      exception.printStackTrace();
   }

   // Rebuilds a string from the encoded byte table, each byte being a step from the previous character.
   private static String decodeText(int lengthSeed, int indexSeed, int valueSeed) {
      // With seeds (0,0,0) the walk starts at index 5 and, for 6 characters, reads entries 6 to
      // 10, the end of the table. With seeds (1,1,0) it starts at index 3 and reads only entries 4
      // and 5.
      int index = 5 - indexSeed * 2;
      int value = 89 - valueSeed * 3;
      int length = 6 - lengthSeed * 3;
      byte[] decoded = new byte[length];
      int position = 0;
      while(true) {
         decoded[position++] = (byte)value;
         index++;
         if(position == length) {
            // The two-argument String constructor uses 0 as the high byte, so each byte becomes
            // one character in the 0 to 255 range.
            return new String(decoded, 0);
         }

         value = value + ENCODED_TEXT[index] - 5;
      }
   }
}
