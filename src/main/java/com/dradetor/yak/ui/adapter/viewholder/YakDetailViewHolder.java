/*
 * Binds one Yak item into a detail row and handles the row's taps. The constructor injects
 * dependencies, caches child views and registers click listeners. onBindView decides each view's
 * visibility, padding and text from the item and stores it in mYak. The click handlers
 * (onChildItemClicked, onLinkCardClicked, navigateToProfile, openUrl) read mYak, so they act on
 * whatever item was bound last. Intent actions, extra keys and bundle keys are not literals;
 * decodeString builds them at runtime from the encodedStrings table.
 */
package com.dradetor.yak.ui.adapter.viewholder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.R;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.PagerDetailActivity;
import com.dradetor.yak.ui.activity.WebActivity;
import com.dradetor.yak.ui.adapter.YakDetailAdapter;
import com.dradetor.yak.ui.fragment.MyProfileFragment;
import com.dradetor.yak.ui.fragment.ProfileFragment;
import com.dradetor.yak.ui.view.LocationPin;
import com.dradetor.yak.ui.view.PhotoLinkCardView;
import com.dradetor.yak.ui.view.VoteView;

import unnamed.Analytics;
import unnamed.AppLogger;
import unnamed.AppStringUtils;
import unnamed.BaseViewHolder;
import unnamed.DateUtils;
import unnamed.EndpointConfig2;
import javax.inject.Inject;
import unnamed.LinkUtils;
import unnamed.PhotoLoader;
import unnamed.Positioned;
import unnamed.YakDetailTouchListener;
import unnamed.YakDetailUrlClickListener;
import unnamed.YakFlowManager;
import unnamed.YakViewHelper;

public class YakDetailViewHolder extends BaseViewHolder implements PhotoLinkCardView.OnCardClickListener {
    /**
     * decodeString reads entries from this table. Call sites also index into it to get
     * decodeString's arguments, so editing any entry can change several built strings at once.
     */
    private static final byte[] encodedStrings = {2, 74, -43, 114, 13, -15, 8, 8, -32, -6, 9, 13, -31, 5, 13, -15, 8, 8, -27, -11, 9, -14, 4, -11, -28, 6, -79, 80, 1, -13, -15, -47, -30, -7, -10, 13, -15, 8, 8, -19, -15, 9, -3, -8, -5, -17, 26, -26, -9, -15, 7, -12, -11, 9, -14, 10, -7, -10, -9, -58, 55, 1, 2, -19, 5, 2, -74, 47, -2, 13, -15, 2, -5, -68, 36, -17, -8, 14};
    /**
     * Used only in onLinkCardClicked, where it minus 3 becomes decodeString's length argument.
     */
    private static int stringKeyOffset = 26;

    /**
     * Its logout URI string is passed to PhotoLoader when the avatar loads.
     */
    @Inject
    public EndpointConfig2 mMendel;

    @Inject
    public Analytics mAnalytics;

    @Inject
    public ProfileManager mProfileManager;

    private TextView mTimestamp;
    private TextView mHerdName;
    private View mHerdHandleDivider;
    public TextView mHandle;
    private ImageView mAvatar;
    private TextView mContent;
    private TextView mLocationText;
    private LocationPin mLocationPin;
    private TextView mReplyCountLabel;
    private TextView mReplyActionLabel;
    private VoteView voteView;
    /**
     * The layout's original top padding, captured before any bind changes it, so a recycled holder
     * can restore it in onBindView's else branch.
     */
    private int mVoteTopPadding;
    private VoteView.OnVoteClickListener mOnVoteClickListener;
    private PhotoLinkCardView mPhotoLinkCardView;
    private FrameLayout mChatFrameLayout;
    private TextView mMessageLabel;
    /**
     * Read once from the adapter at construction, so a later change in the adapter is not seen by
     * existing holders.
     */
    private boolean mHandlesEnabled;

    /**
     * Null when the bound item's kind fails Yak.isValidKind.
     */
    private Yak mYak;


    public YakDetailViewHolder(final YakDetailAdapter adapter, final View view, VoteView.OnVoteClickListener onVoteClickListener) {
        super(adapter, view);
        // Must run before anything reads the injected fields below.
        component().inject(this);

        mTimestamp = (TextView) view.findViewById(R.id.timestamp);
        mHerdName = (TextView) view.findViewById(R.id.herd_name);
        mHerdHandleDivider = view.findViewById(R.id.herd_handle_divider);
        mHandle = (TextView) view.findViewById(R.id.handle);
        mAvatar = (ImageView) view.findViewById(R.id.avatar);
        mContent = (TextView) view.findViewById(R.id.content);

        mContent.setOnClickListener(new YakDetailUrlClickListener(this));

        mLocationText = (TextView) view.findViewById(R.id.location);
        mLocationPin = (LocationPin) view.findViewById(R.id.location_pin);
        mReplyCountLabel = (TextView) view.findViewById(R.id.reply_count_label);
        mReplyActionLabel = (TextView) view.findViewById(R.id.reply_action_label);
        voteView = (VoteView) view.findViewById(R.id.vote_view);
        // Read here, before onBindView ever calls setPadding, so it holds the layout value.
        mVoteTopPadding = voteView.getPaddingTop();
        mOnVoteClickListener = onVoteClickListener;

        mPhotoLinkCardView = (PhotoLinkCardView) view.findViewById(R.id.photo_link_card_view);
        mChatFrameLayout = (FrameLayout) view.findViewById(R.id.chat_frame_layout);
        mMessageLabel = (TextView) view.findViewById(R.id.message_label);

        mHandlesEnabled = adapter.handlesEnabled();

        // Of these five views, only handle, avatar and the photo card have cases in
        // onChildItemClicked; taps on the message and reply labels reach its empty default.
        addClickListenerToViews(new View[]{ mPhotoLinkCardView, mMessageLabel, mHandle, mAvatar, mReplyActionLabel });
    }

    @SuppressLint({"SetTextI18n", "SwitchIntDef"})
    @Override
    public void onBindView(Object item) {
        // Any item that is not Positioned throws ClassCastException here.
        onBindView((Positioned) item);
    }

    @SuppressLint({"SetTextI18n", "SwitchIntDef"})
    public void onBindView(Positioned position) {
        // mYak is set only when the kind is valid and cleared otherwise, so an invalid item takes
        // the null branch.
        if (Yak.isValidKind(position.getPosition())) {
            mYak = (Yak) position;
        } else {
            mYak = null;
        }

        // Placeholder state for a missing or invalid yak; the early return skips all the binding
        // below.
        if (mYak == null) {
            mHandle.setVisibility(View.GONE);
            mReplyCountLabel.setVisibility(View.INVISIBLE);
            voteView.setVisibility(View.GONE);
            mAvatar.setVisibility(View.GONE);
            mPhotoLinkCardView.setVisibility(View.GONE);

            mContent.setText(getString(R.string.no_longer_having_discussion));

            return;
        }

        if (mYak.hasImage()) {
            mHerdName.setText(mYak.imageUrl);
            mHerdName.setVisibility(View.VISIBLE);
        } else {
            mHerdName.setVisibility(View.GONE);
        }

        // The handle and avatar need both a thumb and adapter-level handle support. The touch
        // listener is attached again on every bind.
        if (mYak.hasThumb() && mHandlesEnabled) {
            mHandle.setText(mYak.address);
            mHandle.setVisibility(View.VISIBLE);
            mHandle.setOnTouchListener(new YakDetailTouchListener(this));

            mAvatar.setVisibility(View.VISIBLE);
            PhotoLoader.loadImage(mYak.location, mAvatar, mMendel.getLogoutUri().toString(), getContext());
        } else {
            mHandle.setVisibility(View.GONE);
            mAvatar.setVisibility(View.GONE);
        }

        // Depends only on hasImage and hasThumb, not on mHandlesEnabled, so the divider can show
        // while the handle stays hidden.
        if (mYak.hasImage() && mYak.hasThumb()) {
            mHerdHandleDivider.setVisibility(View.VISIBLE);
            voteView.setPadding(voteView.getPaddingLeft(),
                    (int) getContext().getResources().getDimension(R.dimen.yak_compose_vote_top_padding_with_long_yaks),
                    voteView.getPaddingRight(), voteView.getPaddingBottom());
        } else {
            mHerdHandleDivider.setVisibility(View.GONE);
            voteView.setPadding(voteView.getPaddingLeft(), mVoteTopPadding,
                    voteView.getPaddingRight(), voteView.getPaddingBottom());
        }

        YakViewHelper.bindCountText(getContext(), mReplyCountLabel, mYak);
        mLocationText.setText(mYak.groupId);
        // The null check allows layouts without a location pin. The pin shows only for an owned
        // yak whose expiresIn is nonzero.
        if (mLocationPin != null) {
            if (mYak.expiresIn != 0 && mYak.isOwned()) {
                mLocationPin.setVisibility(View.VISIBLE);
                mLocationPin.setNewLocation(mYak.groupId);
            } else {
                mLocationPin.setVisibility(View.GONE);
            }
        }
        mTimestamp.setText(DateUtils.formatTimeAgo(mYak.latitude));

        voteView.setYak(mYak, mOnVoteClickListener);

        // Link formatting & setup
        if (AppStringUtils.isBlank(mYak.hashtag)) {
            mPhotoLinkCardView.setVisibility(View.GONE);
        } else {
            mPhotoLinkCardView.setVisibility(View.VISIBLE);
            mPhotoLinkCardView.setYak(mYak);

            // find out what type of yak it is
            AppLogger.logDebug(this, decodeString((byte) encodedStrings[50], (byte) (encodedStrings[60] + 1), (byte) -encodedStrings[39]) + mYak.getPosition());
            switch (mYak.getPosition()) {
                case 1:
                case 2:
                case 3:
                case 4:
                    mContent.setLinksClickable(true);
                    mContent.setMovementMethod(LinkMovementMethod.getInstance());
                    mContent.setAutoLinkMask(15);
                    break;
                case 5:
                    mContent.setLinksClickable(false);
                    mContent.setMovementMethod(LinkMovementMethod.getInstance());
                    mContent.setAutoLinkMask(15);
                    break;
                case 0:
                default:
                    mContent.setLinksClickable(false);
                    mContent.setMovementMethod(null);
                    mContent.setAutoLinkMask(0);
            }
        }

        mContent.setText(mYak.city);

        YakViewHelper.bindIcon(getContext(), mReplyActionLabel, mYak);

        // The chat frame shows only when direct messaging is on and the yak's canDelete2 flag is
        // true; every other combination hides it.
        if (mIsDirectMessagingEnabled) {
            if (mYak.canDelete2) {
                mChatFrameLayout.setVisibility(View.VISIBLE);
                YakFlowManager.bindYakIconWithVisibility(getContext(), mMessageLabel, R.drawable.message, mYak.canDelete2, mIsDirectMessagingEnabled);
            } else {
                mChatFrameLayout.setVisibility(View.GONE);
            }
        } else {
            mChatFrameLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onChildItemClicked(View view) {
        switch (view.getId()) {
            case R.id.handle:
            case R.id.avatar:
                navigateToProfile(mYak);
                break;
            case R.id.photo_link_card_view:
                onLinkCardClicked((PhotoLinkCardView) view);
                break;
            default:
        }
    }

    /**
     * Taps on the photo part of the card are ignored.
     */
    @Override
    public void onPhotoCardClicked(PhotoLinkCardView view) {
    }

    @Override
    public void onLinkCardClicked(PhotoLinkCardView view) {
        String url = mYak.hashtag;
        mAnalytics.trackLinkClick(url);
        // External links launch an Intent built from a decoded action and the URL as data. Other
        // links open WebActivity with CLEAR_TOP and two extras: the group name and the URL.
        if (LinkUtils.opensExternally(url)) {
            byte b = (byte) -encodedStrings[8];
            getContext().startActivity(new Intent(decodeString((byte) (stringKeyOffset - 3), b, (byte) (b | 0x10)), Uri.parse(url)));
        } else {
            final Intent intent = new Intent(getContext(), WebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            byte b = (byte) encodedStrings[0];
            intent.putExtra(decodeString(b, (byte) (b | 0x31), (byte) 44), mYak.groupName);
            byte b1 = (byte) (encodedStrings[28] - 1);
            intent.putExtra(decodeString(b1, (byte) (b1 | 0x34), (byte) -encodedStrings[24]), url);
            getContext().startActivity(intent);
        }
    }


    // Builds a string from encodedStrings: each byte is the previous one plus the next table entry plus 4.
    private static String decodeString(byte lengthBase, short valueBase, byte offsetBase) {
        int length = lengthBase + 3;
        byte[] buf = new byte[length];
        int value = valueBase + 65;
        int tableIndex = offsetBase + 4;
        int index = 0;
        while (true) {
            tableIndex++;
            buf[index] = (byte) value;
            if (index == length - 1) {
                break;
            }
            index++;
            value = value + encodedStrings[tableIndex] + 4;
        }
        // The high-byte String constructor with 0 maps each byte to a char from 0 to 255. intern()
        // makes repeated calls return one shared instance.
        return new String(buf, 0).intern();
    }

    /**
     * Puts the author's token, address and canDelete2 flag into a Bundle under decoded keys. It
     * then opens MyProfileFragment when the token matches the signed-in user's, otherwise
     * ProfileFragment. The fragment instance only supplies its class and arguments to
     * PagerDetailActivity.newIntent.
     */
    private void navigateToProfile(Yak yak) {
        String userToken = yak.location;

        Bundle arguments = new Bundle();
        arguments.putString(decodeString((byte) -encodedStrings[51], (byte) (encodedStrings[28] - 1), (byte) -encodedStrings[32]), userToken);
        arguments.putString(decodeString((byte) (encodedStrings[6]), (byte) (encodedStrings[28] - 1), (byte) (encodedStrings[10])), yak.address);
        arguments.putBoolean(decodeString((byte) (encodedStrings[6]), (byte) (encodedStrings[28] - 1), (byte) -encodedStrings[28]), yak.canDelete2);

        mAnalytics.trackEvent(getString(R.string.profile_tab_name), yak.location, yak.yakId, null, null);

        final ProfileFragment fragment;

        if (userToken.equals(mProfileManager.getToken())) {
            fragment = new MyProfileFragment();
            fragment.setArguments(arguments);
            getContext().startActivity(PagerDetailActivity.newIntent(getContext(), fragment.getClass(), fragment.getArguments()));

        } else {

            fragment = new ProfileFragment();
            fragment.setArguments(arguments);
            getContext().startActivity(PagerDetailActivity.newIntent(getContext(), fragment.getClass(), fragment.getArguments()));
        }
    }

    public final void openUrl() {
        if (( (Positioned) getItem()).getPosition() == 6) return;
        if (AppStringUtils.isBlank(mYak.hashtag)) return;

        mAnalytics.trackLinkClick(mYak.hashtag);
        final Intent intent = new Intent(getContext(), WebActivity.class);
        intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
        byte b = (byte) (encodedStrings[28] - 1);
        intent.putExtra(decodeString(b, (byte) (0x34 | b), (byte) -encodedStrings[24]), mYak.hashtag);
        getContext().startActivity(intent);
    }
}
