/*
 * Handles a vote click from the comment fragment's vote view. It always publishes the fragment's
 * result first, then stops for a Yak that has a description or for an upvote. A downvote shows a
 * snackbar when the fragment's feature check passes, otherwise the downvote escalation dialog.
 */
package unnamed;

import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.fragment.CommentFragment;
import com.dradetor.yak.ui.view.VoteView;

public class CommentVoteListener implements VoteView.OnVoteClickListener {
    final CommentFragment commentFragment;

    public CommentVoteListener(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onVote(Yak yak, boolean isUpvote, boolean secondFlag) {
        CommentFragment.publishResult(this.commentFragment);
        if (yak.hasDescription()) {
            return;
        }
        if (!isUpvote) {
            if (this.commentFragment.mMendel.isFeatureEnabled()) {
                SnackbarHelper.showSnackbar(CommentFragment.actionMenuViewOf(this.commentFragment), 1);
                return;
            }
            DialogUtils.showDownvoteEscalation(this.commentFragment.getContext(), 2);
            return;
        }
    }
}
