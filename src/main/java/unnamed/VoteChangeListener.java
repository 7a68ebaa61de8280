/*
 * Reacts to vote clicks on a post by showing a downvote escalation dialog, unless the post has a
 * description or the click changed the checked state.
 */
package unnamed;

import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.fragment.BaseYakFragment;
import com.dradetor.yak.ui.view.VoteView;

public class VoteChangeListener implements VoteView.OnVoteClickListener {
    final BaseYakFragment fragment;

    public VoteChangeListener(BaseYakFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVote(Yak yak, boolean isCheckedChanged, boolean isUnvoteRequest) {
        if (yak.hasDescription()) {
            return;
        }
        // Only a click that left the checked state unchanged reaches the dialog, with reason 1 for
        // flagged posts and 3 for the rest.
        if (!isCheckedChanged) {
            int reason;
            if (yak.isFlagged()) {
                reason = 1;
            } else {
                reason = 3;
            }
            DialogUtils.showDownvoteEscalation(fragment.getContext(), reason);
        }
    }
}
