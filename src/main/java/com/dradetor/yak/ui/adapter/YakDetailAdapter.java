/*
 * Lays out a thread as a main post at position 0 followed by replies, with the last position shown
 * as a margin row when replies are allowed. getItemViewType derives the type from the position,
 * the item count and mThreadCanReply; the other methods map ids 7 to 10 to layouts and holders.
 * Holders get the listener the field holds when they are built, so holders built before
 * setOnVoteClickListener keep the earlier value.
 */
package com.dradetor.yak.ui.adapter;

import android.content.Context;
import android.view.View;

import com.dradetor.yak.R;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.adapter.viewholder.YakDetailViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.YakReplyViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.yak.MarginViewHolder;
import com.dradetor.yak.ui.view.VoteView;

import java.util.ArrayList;

import unnamed.Adapter;
import unnamed.Positioned;
import unnamed.BaseViewHolder;

public class YakDetailAdapter extends Adapter<Positioned> {

    /**
     * Changing this does not refresh the list; it only affects types computed after the change.
     */
    private boolean mThreadCanReply;
    private boolean mHandlesEnabled;

    private VoteView.OnVoteClickListener mOnVoteClickListener;


    public YakDetailAdapter(Context context, boolean handlesEnabled) {
        this(context, null, handlesEnabled);
    }

    private YakDetailAdapter(Context context, ArrayList<Positioned> data, boolean handleEnabled) {
        super(context, data);
        mHandlesEnabled = handleEnabled;
    }

    @Override
    protected BaseViewHolder<Positioned> buildViewHolder(int viewType, View itemView) {
        // Ids 9 and 8 both build a YakReplyViewHolder and differ only in the boolean flag, which
        // is true for 9; unknown ids are treated like 8.
        switch (viewType) {
            case 7:
                return new YakDetailViewHolder(this, itemView, mOnVoteClickListener);
            case 9:
                return new YakReplyViewHolder(this, itemView, true, mOnVoteClickListener);
            case 10:
                return new MarginViewHolder(this, itemView);
            case 8:
            default:
                return new YakReplyViewHolder(this, itemView, false, mOnVoteClickListener);

        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        switch (viewType) {
            case 7:
                return R.layout.item_yak_detail;
            case 10:
                return R.layout.item_yak_margin;
            case 8:
            case 9:
            default:
                return R.layout.item_yak_reply;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // itemCount here is the last index. With replies allowed and 5 items, the last index is 4:
        // position 0 gives 7, 4 gives 10, 3 gives 9, and 1 and 2 give 8. With replies not allowed,
        // position 4 gives 9.
        final int itemCount = getItemCount() - 1;
        if (position == 0) {
            return 7;
        }

        /* when replies are allowed and there are replies, the last item is an empty bottom margin */
        if (mThreadCanReply && itemCount > 1 && position == itemCount) {
            return 10;
        }

        /* the last reply: the item before the margin when replies are allowed,
        * otherwise the last item */
        if ((mThreadCanReply && (position == itemCount - 1)) || (!mThreadCanReply && (position == itemCount))) {
            return 9;
        }
        return 8;
    }

    public void addLoadingYak() {
        final Yak loadingReply = new Yak();
        loadingReply.enabled = true;
        loadingReply.canEdit = false;
        loadingReply.canShare = false;
        // Appends to the backing list and refreshes the whole list, so getItemViewType recomputes
        // every type from the new count.
        getData().add(loadingReply);
        notifyDataSetChanged();
    }


    /**
     * Set only in the constructor; no method in this class changes it.
     */
    public boolean handlesEnabled() {
        return mHandlesEnabled;
    }

    public void setThreadCanReply(boolean canReply) {
        mThreadCanReply = canReply;
    }

    public void setOnVoteClickListener(VoteView.OnVoteClickListener onVoteClickListener) {
        mOnVoteClickListener = onVoteClickListener;
    }
}
