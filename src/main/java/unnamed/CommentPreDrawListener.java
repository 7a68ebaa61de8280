/*
 * Delays the activity's postponed enter transition until the fragment's list is about to draw: on
 * the first pre-draw pass it unregisters itself, so it runs once, and then resumes the transition.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.dradetor.yak.ui.fragment.CommentFragment;

public class CommentPreDrawListener
implements ViewTreeObserver.OnPreDrawListener {
    final CommentFragment commentFragment;

    public CommentPreDrawListener(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public boolean onPreDraw() {
        CommentFragment.refreshListOf(this.commentFragment).getViewTreeObserver().removeOnPreDrawListener(this);
        this.commentFragment.getActivity().supportStartPostponedEnterTransition();
        // Returning true lets this frame draw normally.
        return true;
    }
}
