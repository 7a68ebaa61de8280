/*
 * Binds one discovered user's card and reports taps on it. The constructor injects dependencies,
 * caches views and fixes the analytics source, feed number and image size. Each bind fills the
 * handle, status and avatar, and tints the status icon by whether the message is empty. A
 * container tap logs analytics and broadcasts an intent carrying a computed grid position. The
 * intent's action and extra key are decoded from a byte table. The click path reads mPeepDisco, so
 * it depends on a prior bind.
 */
package com.dradetor.yak.ui.adapter.viewholder.peepdisco;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.R;
import com.dradetor.yak.data.models.PeepDisco;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.PeepDiscoAdapter;

import unnamed.Adapter;
import unnamed.AppComponent;
import unnamed.Analytics;
import unnamed.BaseViewHolder;
import unnamed.EndpointConfig2;
import javax.inject.Inject;
import unnamed.PhotoLoader;
import unnamed.ScreenUtils;

public class PeepDiscoViewHolder extends BaseViewHolder<PeepDiscoAdapter.PeepDiscoItem> {

    /**
     * Entry 4 holds 1 and is the source of every key passed to decode, so changing it moves both
     * decoded strings.
     */
    private static final byte[] ENCODED = {114, -62, -60, -98, 1, 16, -12, 5, -2, 16, -16, -12, -1, 10, -13, 4, 9, -17, 11,
            15, -10, -14, -5, 17, -8, -16, 5, -3, 12, 16, -12, 11, 11, -16, -12, -1, 10, -13, 4, 9, -17, 11, 15, -10,
            -14, -5, 17, -8, -16, 5, -3, 12, 12, -16, -2, 3, -11, 10, -12, 5, -2};

    @Inject
    public EndpointConfig2 mMendel;
    @Inject
    public ProfileManager mProfileManager;
    @Inject
    public LocalBroadcastManager mLocalBroadcastManager;
    @Inject
    public Analytics mAnalytics;

    private CardView mContainer;
    private ImageView mAvatar;
    private ImageView mStatusIcon;
    private TextView mHandle;
    private TextView mStatus;

    private String mAnalyticsSource;

    private PeepDisco mPeepDisco;

    private int mNumberInFeed;

    private boolean mLargeImage;

    public PeepDiscoViewHolder(Adapter<PeepDiscoAdapter.PeepDiscoItem> adapter, View view, String analyticsSource, int numberInFeed, boolean largeImage) {
        super(adapter, view);
        AppComponent component = component();
        component.inject(this);

        mContainer = (CardView) view.findViewById(R.id.container);
        mHandle = (TextView) view.findViewById(R.id.handle);
        mStatus = (TextView) view.findViewById(R.id.status);
        mAvatar = (ImageView) view.findViewById(R.id.avatar);
        mStatusIcon = (ImageView) view.findViewById(R.id.status_icon);

        mAnalyticsSource = analyticsSource;
        mNumberInFeed = numberInFeed;

        mLargeImage = largeImage;
    }

    @Override
    public void onBindView(PeepDiscoAdapter.PeepDiscoItem disco) {
        // Kept so the click handler can report the nickname of the last bound item.
        mPeepDisco = (PeepDisco) disco;
        PhotoLoader.loadImageIfAllowed(mLargeImage, mPeepDisco.getNickname(), mAvatar, mMendel.getLogoutUri().toString(), getContext());
        mHandle.setText(mPeepDisco.getNickname());
        String statusMessage = mPeepDisco.getMessage();

        mStatus.setText(statusMessage);
        mStatusIcon.setColorFilter(
                ContextCompat.getColor(getContext(), !TextUtils.isEmpty(statusMessage) ? R.color.pale_blue : R.color.warm_grey));
        mStatus.setBackgroundColor(getColor(android.R.color.transparent));

        // Runs on every bind, so the same container is registered again each time the holder is
        // reused.
        addClickListenerToViews(new View[] {mContainer});
    }

    @Override
    public void onChildItemClicked(View v) {
        switch (v.getId()){
            case R.id.container:
                // The adapter position is zero-based and reported one-based; position 2 is sent as
                // 3.
                mAnalytics.trackPeepDiscoClicked(mAnalyticsSource, mNumberInFeed, getAdapterPosition() + 1, mPeepDisco.getNickname());
                byte actionKey = ENCODED[4];
                // With actionKey 1, decode(1, 0, 1) gives start index 3, value 65 and length 26,
                // reading entries 4 through 28.
                Intent intent = new Intent(decode(actionKey, (byte) (actionKey - 1), actionKey).intern());
                byte extraKey = (byte) (ENCODED[4] - 1);
                // With extraKey 0, decode(0, 0, 0) gives start index 28, value 65 and length 33,
                // reading entries 29 through 60, the table's last entry.
                intent.putExtra(decode(extraKey, extraKey, extraKey).intern(), computeInitialPosition());
                mLocalBroadcastManager.sendBroadcast(intent);
                break;
            default:
                getContext();
                break;
        }
    }

    /**
     * Small screens use 2 columns and others use 3, and one page holds two rows. A negative feed
     * number counts as 1. For example, with 3 columns, feed number 2 and adapter position 4, the
     * result is (2-1)*6+4 = 10.
     */
    private int computeInitialPosition() {
        int column;
        boolean isSmall = ScreenUtils.isSmallScreen(getContext());
        switch (isSmall ? 1 : 0) {
            case 1:
                column = 2;
                break;
            default:
                column = 3;
                break;
        }
        int screenMultiplier = column * 2;
        int num;
        if (mNumberInFeed >= 0) {
            num = mNumberInFeed;
        } else {
            num = 1;
        }
        return ((num - 1) * screenMultiplier) + getAdapterPosition();
    }

    // Rebuilds an encoded string: each next character is the previous one plus the next table entry plus one.
    private static String decode(short indexKey, int valueKey, int lengthKey) {
        int index = 28 - indexKey * 25;
        int value = valueKey * 3 + 65;
        int length = 33 - lengthKey * 7;
        byte[] chars = new byte[length];
        for (int pos = 0; ; pos++) {
            // The index is advanced before the entry is read, so the first step uses the entry
            // just after the start index.
            index++;
            chars[pos] = (byte) value;
            if (pos == length - 1) {
                return new String(chars, 0);
            }
            // Each step adds the entry plus one, so an entry of -1 repeats the previous character
            // value.
            value = value + ENCODED[index] + 1;
        }
    }
}
