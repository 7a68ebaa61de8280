package unnamed;

import com.dradetor.yak.ui.fragment.HerdFragment;

/**
 * Votes in a herd feed get the same downvote prompt as the other feeds.
 */
public class HerdVoteClickListener extends VoteChangeListener {

    public HerdVoteClickListener(HerdFragment fragment) {
        super(fragment);
    }
}
