/*
 * Binds a yak row that adds a timestamp, a reply icon, a vote control and an optional chat frame
 * to the fields the base class fills. onBindView runs the base binding first, which stores mYak,
 * and then the local handlers read that stored yak. Clicks on the location pin build a Herd from
 * the pin's text, log it through Analytics, and start PagerDetailActivity with the class and
 * arguments of a YakFeedHerdFragment. decode builds the herd type string from ENCODED_TEXT.
 */
package com.dradetor.yak.ui.adapter.viewholder.yak;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.R;
import com.dradetor.yak.data.models.Herd;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.activity.PagerDetailActivity;
import com.dradetor.yak.ui.fragment.YakFeedHerdFragment;
import com.dradetor.yak.ui.view.VoteView;

import unnamed.Adapter;
import unnamed.Analytics;
import unnamed.DateUtils;
import unnamed.Positioned;
import unnamed.YakFlowManager;
import unnamed.YakViewHelper;

public class TextOnlyYakViewHolder extends YakViewHolder {

    /**
     * Read only by decode, which walks it from an offset set by decode's third argument.
     */
    private static final byte[] ENCODED_TEXT = {56, 115, 84, 30, -2, -14, 13};

    private TextView mReplyActionLabel;
    private TextView mTimeStampTextView;
    private TextView mActionLabel;
    private VoteView mVoteView;
    /**
     * Kept so that each bind hands the same listener to VoteView.
     */
    private VoteView.OnVoteClickListener mOnVoteClickListener;
    private FrameLayout mChatFrameLayout;

    public TextOnlyYakViewHolder(Adapter<Positioned> adapter, View itemView, VoteView.OnVoteClickListener onVoteClickListener) {
        super(adapter, itemView);

        mReplyActionLabel = (TextView) itemView.findViewById(R.id.reply_label);
        mActionLabel = (TextView) itemView.findViewById(R.id.action_label);
        mTimeStampTextView = (TextView) itemView.findViewById(R.id.popup_timestamp);
        mVoteView = (VoteView) itemView.findViewById(R.id.vote_view);
        mChatFrameLayout = (FrameLayout) itemView.findViewById(R.id.chat_layout);

        mOnVoteClickListener = onVoteClickListener;

        // mLocationPin, mHandleTextView and mAvatar are already set here because the YakViewHolder
        // constructor has run; any of them is null if this layout lacks the id.
        addClickListenerToViews(new View[]{mReplyActionLabel, mLocationPin, mTimeStampTextView, mActionLabel, mHandleTextView, mAvatar});
    }

    @Override
    public void onBindView(Positioned positioned) {
        // Must come first: super sets mYak, and the handlers below read it, so calling them
        // earlier would bind the previous row's yak, or null on the first bind.
        super.onBindView(positioned);
        handleTimestamp(mYak);
        handleReplyButton(mYak);
        handleVoteView(mYak, mOnVoteClickListener);
        handleMessagingLabel(mYak);
    }

    private void handleTimestamp(Yak yak) {
        mTimeStampTextView.setText(DateUtils.formatTimeAgo(yak.latitude));
        // Visibility is set on every bind in both directions, so a recycled row never keeps a
        // hidden or shown state from an earlier yak.
        mTimeStampTextView.setVisibility(mMendel.isActive() ? View.VISIBLE : View.GONE);
    }

    private void handleReplyButton(Yak yak) {
        // findViewById returns null when the layout has no reply_label, so the icon is bound only
        // when the view exists.
        if (mReplyActionLabel != null) {
            YakViewHelper.bindIcon(getContext(), mReplyActionLabel, yak);
        }
    }

    private void handleMessagingLabel(Yak yak) {
        if (mChatFrameLayout != null) {
            // The frame shows only when both flags are true; the else branch hides it again for
            // recycled rows. mActionLabel is passed without its own null check.
            if(mIsDirectMessagingEnabled && yak.canDelete2) {
                mChatFrameLayout.setVisibility(View.VISIBLE);
                YakFlowManager.bindYakIcon(getContext(), mActionLabel, R.color.chat_icon_tint, yak.canDelete2);
            } else {
                mChatFrameLayout.setVisibility(View.GONE);
            }
        }
    }

    private void handleVoteView(Yak yak, VoteView.OnVoteClickListener onVoteClickListener) {
        mVoteView.setYak(yak, onVoteClickListener);
    }

    @Override
    public void onChildItemClicked(View view) {
        switch (view.getId()) {
            // The location pin is the only child with its own action.
            case R.id.location_pin:
                onLocationPinClicked();
                break;
            default:
                getContext();
                break;
        }
    }

    private void onLocationPinClicked() {
        String locationPinYakId = mYak.yakId;
        // The pin's text serves as both the herd name and the fragment's second argument.
        String corners = mLocationPin.getText();
        Herd herd = new Herd();
        herd.setName(corners);
        herd.setType(decode((byte) 0, (short) 0, (byte) 0).intern());
        Analytics.getInstance().trackEvent(herd, getString(R.string.herd_source_feed));
        // The fragment instance is used only for its class and its arguments bundle, which go into
        // the intent.
        YakFeedHerdFragment fragment = YakFeedHerdFragment.newInstance(locationPinYakId, corners);
        getContext().startActivity(PagerDetailActivity.newIntent(getContext(), fragment.getClass(), fragment.getArguments()));
    }

    // Rebuilds an obfuscated string: each byte is a running sum of a seed and entries of the table.
    private static String decode(byte lengthIndex, short seedIndex, byte tableIndex) {
        byte[] table = ENCODED_TEXT;
        // With all arguments zero, value starts at 117, length is 4, and index starts at 4.
        int value = seedIndex * 4 + 117;
        int length = 4 - lengthIndex * 4;
        int index = tableIndex * 4 + 4;
        byte[] result = new byte[length];
        int position = 0;
        while (true) {
            // The current value is written before the next table entry is added, so a result of
            // length n reads n - 1 entries: with length 4, those at indices 4, 5 and 6.
            result[position] = (byte) value;
            if (++position == length) {
                break;
            }
            value += table[index];
            index++;
        }
        // The String(byte[], int hibyte) constructor sets each char's high byte to zero and its
        // low byte to the byte's unsigned value.
        return new String(result, 0);
    }
}
