package unnamed;

import com.dradetor.yak.ui.fragment.CommentFragment;

public class CommentReloadTask implements Runnable {
   final CommentFragment fragment;

   public CommentReloadTask(CommentFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      // Unlike CommentLoadTask, exceptions from scrolling propagate out of run.
      CommentFragment.scrollToEnd(this.fragment);
   }
}
