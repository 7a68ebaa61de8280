/*
 * Handles focus changes on the composer, letting its listener consume the event first. Otherwise,
 * gaining focus swaps the empty-state view for the character count and schedules
 * FocusDelayRunnable 250 ms later.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.dradetor.yak.ui.view.TextComposer;

public class ComposerFocusListener implements View.OnFocusChangeListener {
   final TextComposer composer;

   public ComposerFocusListener(TextComposer composer) {
      this.composer = composer;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      boolean handled;
      if(this.composer.listener != null) {
         handled = this.composer.listener.isValid(hasFocus);
      } else {
         handled = false;
      }

      // A true result from isValid skips everything below, including the setAnonymous call.
      if(!handled) {
         if(hasFocus) {
            // 8 is View.GONE and 0 is View.VISIBLE. The no-argument Handler posts to the looper of
            // the calling thread.
            TextComposer.getEmptyStateView(this.composer).setVisibility(8);
            TextComposer.getCharacterCountView(this.composer).setVisibility(0);
            (new Handler()).postDelayed(new FocusDelayRunnable(this), 250L);
         }

         if(this.composer.listener != null) {
            this.composer.listener.setAnonymous(hasFocus);
         }
      }
   }
}
