package unnamed;

import com.dradetor.yak.ui.fragment.CommentFragment;

public class CommentLoadTask implements Runnable {
   final CommentFragment fragment;

   public CommentLoadTask(CommentFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      // Any exception from scrolling is swallowed so it never leaves run.
      try {
         CommentFragment.scrollToEnd(this.fragment);
      } catch (Exception ignored) {
         // failures while scrolling are ignored
      }

   }
}
