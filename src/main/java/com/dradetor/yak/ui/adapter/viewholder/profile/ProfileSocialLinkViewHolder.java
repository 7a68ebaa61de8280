/*
 * Binds a read-only social-link row from a MediaItem, setting its link text, an order-based text
 * color and an icon, and makes the container clickable.
 */
package com.dradetor.yak.ui.adapter.viewholder.profile;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.adapter.ProfileAdapter;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.MediaItem;

public class ProfileSocialLinkViewHolder extends BaseViewHolder<ProfileAdapter.ListItem> {

    private FrameLayout mContainerView;
    private TextView mSocialLinkText;
    private ImageView mSocialLinkImage;

    public ProfileSocialLinkViewHolder(Adapter<ProfileAdapter.ListItem> adapter, View itemView) {
        super(adapter, itemView);

        mContainerView = (FrameLayout) itemView.findViewById(R.id.profile_social_link_container_view);
        mSocialLinkText = (TextView) itemView.findViewById(R.id.profile_social_link_text);
        mSocialLinkImage = (ImageView) itemView.findViewById(R.id.profile_social_link_icon);
    }

    @Override
    public void onBindView(ProfileAdapter.ListItem listItem) {
        MediaItem mediaItem = (MediaItem) listItem;
        mSocialLinkText.setText(mediaItem.getLinkText());
        // A negative order selects the primary color; zero or above selects the 50% white.
        mSocialLinkText.setTextColor(getColor(mediaItem.getOrder() < 0 ? R.color.color_primary_100pct : R.color.white_50pct));

        // An icon id with no matching resource throws Resources.NotFoundException. The exception
        // is swallowed so the row still binds, and the image view keeps whatever it showed before.
        try {
            mSocialLinkImage.setImageResource(mediaItem.getIconResId());
        } catch (Resources.NotFoundException ignore) {}
        addClickListenerToViews(new View[]{mContainerView});
    }
}
