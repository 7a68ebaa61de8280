package com.dradetor.yak.ui.adapter.viewholder;

import android.view.ContextMenu;
import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.view.VoteView;

import javax.inject.Inject;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.DateUtils;
import unnamed.EndpointConfig2;
import unnamed.Positioned;
import unnamed.YakReplyTouchListener;

/**
 * A reply under a yak: the replier's handle, when it was posted, the text and its votes. The last
 * reply of a thread has no space under it for a following one.
 */
public class YakReplyViewHolder extends BaseViewHolder<Positioned> {

    @Inject
    public EndpointConfig2 mMendel;
    @Inject
    public ProfileManager mProfileManager;

    public TextView mHandle;
    private final TextView mTimestamp;
    private final TextView mContent;
    private final VoteView mVoteView;
    private final boolean mLastReply;
    private final VoteView.OnVoteClickListener mOnVoteClickListener;

    public YakReplyViewHolder(Adapter<Positioned> adapter, View itemView, boolean lastReply,
                              VoteView.OnVoteClickListener onVoteClickListener) {
        super(adapter, itemView);
        component().inject(this);
        mLastReply = lastReply;
        mOnVoteClickListener = onVoteClickListener;
        mHandle = (TextView) itemView.findViewById(R.id.handle);
        mTimestamp = (TextView) itemView.findViewById(R.id.timestamp);
        mContent = (TextView) itemView.findViewById(R.id.content);
        mVoteView = (VoteView) itemView.findViewById(R.id.vote_view);
        mHandle.setOnTouchListener(new YakReplyTouchListener(this));
        addClickListenerToViews(new View[]{mHandle});
        // A tap or a long-press on the row then builds the menu below.
        itemView.setOnCreateContextMenuListener(this);
    }

    @Override
    public void onBindView(Positioned item) {
        Yak yak = (Yak) item;
        mHandle.setText(yak.address);
        mTimestamp.setText(DateUtils.formatTimeAgo(yak.latitude));
        mContent.setText(yak.city);
        mVoteView.setYak(yak, mOnVoteClickListener);
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(),
                mLastReply ? 0 : itemView.getPaddingTop());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // IDs 1 (delete) and 2 (report) are what the comment screen handles; each item carries the
        // pressed row, tagged with its reply, as its action view.
        view.setTag(getItem());
        menu.add(0, 1, 0, R.string.delete_yak_normal).setActionView(view);
        menu.add(0, 2, 0, R.string.action_report).setActionView(view);
    }
}
