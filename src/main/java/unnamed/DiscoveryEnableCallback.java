/*
 * Handles the reply to a request for discovery. On failure it sends a broadcast that turns the
 * fragment's enable-discovery button back on and logs the exception under a message rebuilt from a
 * byte table. On success it records an analytics event tagged with the constructor's event code,
 * sets a preference flag and reloads the fragment's feed.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.ui.adapter.viewholder.peepdisco.PeepDiscoFeedItemDisabledViewHolder;
import com.dradetor.yak.ui.fragment.HomeFragment;

public class DiscoveryEnableCallback implements ResponseCallback<ApiResult> {
   private static final byte[] encodedBytes;
   private static int key = 8;
   private static int counterB = 1;
   private static int counterA = 0;
   final int eventCode;
   final HomeFragment fragment;


   // Rebuilds a string from the encoded byte table: each byte is a delta added to the running value.
   private static String decodeString(int index, short valueSeed, byte lengthSeed) {
      int position = 0;
      int dataIndex = index + 4;
      int length = lengthSeed * 4 + 22;
      byte[] encBytes = encodedBytes;
      int value = valueSeed * 4 + 83;
      byte[] out = new byte[length];
      if(encBytes == null) {
         value = dataIndex + value - 5;
         counterA = (counterB + 11) % 128;
      }

      while(true) {
         dataIndex++;
         out[position++] = (byte)value;
         if(position == length) {
            return new String(out, 0);
         }

         value = value + encBytes[dataIndex] - 5;
         counterA = (counterB + 11) % 128;
      }
   }

   static {
      encodedBytes = new byte[]{111, -36, -27, -90, 23, 20, -43, 42, 15, -11, 17, 12, -12, 18, -12, 6, 15, -2, -14, 24, 17,
              9, -11, 19, 6};
   }

   public DiscoveryEnableCallback(HomeFragment fragment, int eventCode) {
      this.fragment = fragment;
      this.eventCode = eventCode;
   }

   @Override
   public void onFailure(Exception exception) {
      // The button is re-enabled first, so the user can try again even if logging fails.
      PeepDiscoFeedItemDisabledViewHolder.sendEnableDiscoveryButtonStateIntent(true, this.fragment.mLocalBroadcastManager);
      byte index = (byte)(encodedBytes[17] + 1);
      byte seed = (byte)(index + 1);
      AppLogger.logInfo(decodeString(index, seed, (byte)seed).intern(), new Object[]{exception});
   }

   @Override
   public void onSuccess(Response call, ApiResult result) {
      // The event is tagged with the discovery page title and the event code passed to the
      // constructor.
      this.fragment.mAnalytics.trackEvent(this.fragment.getString(R.string.peep_disco_page_title), this.eventCode);
      this.fragment.mYakkerPrefs.setFirstFlag(true);
      // The feed reloads only after the flag is set, so the reload sees the new preference.
      this.fragment.loadFeed();
   }
}
