/*
 * Chains a second animation after the first. When the listened animation ends, the segue view's
 * container fades in over 200 ms and keeps its final state; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dradetor.yak.ui.view.VerificationHandleSegueView;

public class SegueAnimationListener implements Animation.AnimationListener {
   final VerificationHandleSegueView segueView;

   public SegueAnimationListener(VerificationHandleSegueView segueView) {
      this.segueView = segueView;
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      Animation nextAnimation = AnimationUtils.loadAnimation(this.segueView.getContext(), R.anim.fade_in);
      nextAnimation.setDuration(200L);
      // Without fillAfter the container would snap back to the fade's starting state once the 200
      // ms run ends.
      nextAnimation.setFillAfter(true);
      VerificationHandleSegueView.getContainer(this.segueView).startAnimation(nextAnimation);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }
}
