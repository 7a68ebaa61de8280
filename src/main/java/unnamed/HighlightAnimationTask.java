/*
 * Briefly flashes the background of the row that its ScrollToCommentTask scrolled to, using that
 * task's fragment and position. Any failure, such as a background that is not a ColorDrawable, is
 * caught and printed.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dradetor.yak.ui.fragment.CommentFragment;

class HighlightAnimationTask implements Runnable {
   final ScrollToCommentTask owner;

   HighlightAnimationTask(ScrollToCommentTask owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      try {
         View view = CommentFragment.adapterOf(this.owner.fragment).getView(this.owner.position);
         int startColor = ((ColorDrawable)view.getBackground()).getColor();
         Integer highlightColor = Integer.valueOf(ContextCompat.getColor(this.owner.fragment.getContext(), R.color.comment_highlight));
         ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(startColor), highlightColor});
         // One repeat in reverse mode runs the color out to the highlight and back again, so the
         // row ends on its original color.
         animator.setRepeatCount(1);
         animator.setRepeatMode(2);
         animator.addUpdateListener(new BackgroundColorUpdateListener(this, view));
         animator.start();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
