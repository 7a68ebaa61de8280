/*
 * Applies each animated ARGB integer from a ValueAnimator as the background color of one view, so
 * the view's fill follows the animation frame by frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

class BackgroundColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   final HighlightAnimationTask parent;
   final View view;

   BackgroundColorUpdateListener(HighlightAnimationTask parent, View view) {
      this.parent = parent;
      this.view = view;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      this.view.setBackgroundColor(((Integer)animator.getAnimatedValue()).intValue());
   }
}
