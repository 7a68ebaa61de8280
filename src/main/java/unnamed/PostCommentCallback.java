/*
 * Handles the server reply to posting a reply from the comment screen, doing nothing once the
 * fragment is no longer added. A successful HTTP response tracks the comment, clears the composer,
 * drops the pending flag and reloads the comments. A failed call drops the pending flag and shows
 * an error dialog whose tag comes from decodeText.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.dialog.GenericDialogFragment;
import com.dradetor.yak.ui.fragment.CommentFragment;

public class PostCommentCallback implements ResponseCallback<ApiResult> {
   private static final byte[] ENCODED_TEXT = new byte[]{58, -81, 75, -16, -2, -7, -3, -8, 10, 15, -23, -16, -8, 12, -18, -5, 42, -31, -12, -7, 3,
         -3, 28, -41, 4, -15, -7, 4};

   final CommentFragment fragment;

   public PostCommentCallback(CommentFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onSuccess(Response call, ApiResult result) {
      if(this.fragment.isAdded()) {
         this.fragment.hideProgress();
         // A completed call with a non-success status only hides the progress indicator.
         if(call.isSuccessful()) {
            Analytics analytics = this.fragment.mAnalytics;
            Yak yak = this.fragment.getYak();
            // Counted as anonymous only when the composer is set to anonymous and the profile
            // already has a stored name.
            boolean anonymous = CommentFragment.composerOf(this.fragment).isAnonymous()
                  && this.fragment.mProfileManager.hasStoredName();

            analytics.trackComment(yak, anonymous);
            CommentFragment.composerOf(this.fragment).setText("");
            CommentFragment.setPending(this.fragment, false);
            this.fragment.loadComments(true);
         }
      }

   }

   @Override
   public void onFailure(Exception exception) {
      if(this.fragment.isAdded()) {
         this.fragment.hideProgress();
         CommentFragment.setPending(this.fragment, false);
         (new GenericDialogFragment.Builder()).setTitle(this.fragment.getString(R.string.reply_failed_title)).setMessage(this.fragment.getString(R.string.reply_failed_message)).setPositiveText(this.fragment.getString(R.string.ok)).setTag(decodeText((byte)0, (byte)0, 0).intern()).show(this.fragment);
      }

   }

   // Rebuilds a string from the encoded byte table, each byte being a step from the previous character.
   private static String decodeText(byte indexSeed, byte lengthSeed, int valueSeed) {
      // With all seeds at 0 the length is 26 and the walk starts at index 3, so its 25 steps read
      // entries 3 to 27, the rest of the table.
      int length = 26 - lengthSeed * 3;
      int index = 3 - indexSeed * 3;
      int value = valueSeed * 4 + 99;
      byte[] decoded = new byte[length];
      int position = 0;
      while(true) {
         decoded[position] = (byte)value;
         if(position == length - 1) {
            return new String(decoded, 0);
         }

         position++;
         // Each step subtracts the table byte and a further 4, unlike BlockYakCallback, which adds
         // the byte and subtracts 5.
         value = value - ENCODED_TEXT[index] - 4;
         index++;
      }
   }
}
