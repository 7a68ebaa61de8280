package com.dradetor.yak.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetor.yak.data.models.Yak;

/**
 * The vote column of a yak row: an up arrow, the vote count and a down arrow. The yak's index is
 * its vote state (1 up, 0 none, -1 down). A down tap goes through Yak.vote, an up tap through
 * Yak.upvote. After a vote is taken the count and arrows are redrawn and the listener hears of it.
 */
public class VoteView extends LinearLayout implements View.OnClickListener {

    private ImageView mUpButton;
    private TextView mCountView;
    private ImageView mDownButton;
    private Yak mYak;
    private OnVoteClickListener mListener;

    public VoteView(Context context) {
        super(context);
        init(context);
    }

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mUpButton = new ImageView(context);
        mUpButton.setImageResource(android.R.drawable.arrow_up_float);
        mUpButton.setOnClickListener(this);
        mCountView = new TextView(context);
        mCountView.setGravity(Gravity.CENTER);
        mDownButton = new ImageView(context);
        mDownButton.setImageResource(android.R.drawable.arrow_down_float);
        mDownButton.setOnClickListener(this);
        addView(mUpButton);
        addView(mCountView);
        addView(mDownButton);
    }

    /**
     * Shows the yak's count and vote state. Without a listener the arrows are hidden, so the row
     * offers no voting.
     */
    public void setYak(Yak yak, OnVoteClickListener listener) {
        mYak = yak;
        mListener = listener;
        int arrows = listener != null ? VISIBLE : GONE;
        mUpButton.setVisibility(arrows);
        mDownButton.setVisibility(arrows);
        showVote();
    }

    private void showVote() {
        mCountView.setText(String.valueOf(mYak.voteCount));
        mUpButton.setSelected(mYak.index == 1);
        mDownButton.setSelected(mYak.index == -1);
    }

    @Override
    public void onClick(View view) {
        if (mYak == null || mListener == null) {
            return;
        }
        boolean upvote = view == mUpButton;
        boolean voted = upvote ? mYak.upvote(getContext()) : mYak.vote(getContext());
        if (!voted) {
            return;
        }
        showVote();
        // The second flag tells the listener the tap took a vote back.
        mListener.onVote(mYak, upvote, mYak.index == 0);
    }

    public interface OnVoteClickListener {
        void onVote(Yak yak, boolean upvote, boolean unvote);
    }
}
