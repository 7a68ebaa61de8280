/*
 * Scrolls the comment list toward one position and then schedules HighlightAnimationTask to flash
 * that row, after a delay that grows with the position.
 */
package unnamed;

import com.dradetor.yak.ui.fragment.CommentFragment;

public class ScrollToCommentTask implements Runnable {
   final CommentFragment fragment;
   final int position;

   public ScrollToCommentTask(CommentFragment fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   @Override
   public void run() {
      if(CommentFragment.refreshListOf(this.fragment) != null) {
         int current = this.position;
         int target;
         // Scrolls one row past the target, except for the last row, which has no row after it.
         if(this.position == CommentFragment.adapterOf(this.fragment).getItemCount() - 1) {
            target = current;
         } else {
            target = current + 1;
         }

         CommentFragment.refreshListOf(this.fragment).getRecyclerView().smoothScrollToPosition(target);
         // Integer division raises the delay every 5 rows: position 12 gives 12 / 5 = 2, and 2 *
         // 100 + 500 = 700 ms.
         int delay = this.position / 5 * 100 + 500;
         CommentFragment.handlerOf(this.fragment).postDelayed(new HighlightAnimationTask(this), (long)delay);
      }

   }
}
