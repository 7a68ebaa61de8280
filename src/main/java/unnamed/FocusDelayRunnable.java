/*
 * Runs after the focus delay to finish expanding the composer. It shows the main container, sets
 * the header's visibility from the anonymous flag and detaches the message input from its
 * horizontal anchor rules.
 */
package unnamed;

import android.os.Build;
import android.widget.RelativeLayout;

import com.dradetor.yak.ui.view.TextComposer;

class FocusDelayRunnable implements Runnable {
   final ComposerFocusListener focusListener;

   FocusDelayRunnable(ComposerFocusListener focusListener) {
      this.focusListener = focusListener;
   }

   @Override
   public void run() {
      if(TextComposer.getMainContainer(this.focusListener.composer) != null) {
         TextComposer.getMainContainer(this.focusListener.composer).setVisibility(0);
      }

      if(this.focusListener.composer.headerLabel != null && this.focusListener.composer.avatarView != null) {
         this.focusListener.composer.setHeaderVisible(this.focusListener.composer.isAnonymous());
      }

      if(this.focusListener.composer.messageInput != null) {
         // The cast requires the message input to sit in a RelativeLayout; other params types
         // throw ClassCastException.
         RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.focusListener.composer.messageInput.getLayoutParams();
         // Rules 0 and 16 are RelativeLayout LEFT_OF and START_OF. removeRule needs API 17, so
         // older versions clear LEFT_OF by setting its anchor to 0; START_OF does not exist there.
         if(Build.VERSION.SDK_INT >= 17) {
            layoutParams.removeRule(0);
            layoutParams.removeRule(16);
         } else {
            layoutParams.addRule(0, 0);
         }
      }

   }
}
