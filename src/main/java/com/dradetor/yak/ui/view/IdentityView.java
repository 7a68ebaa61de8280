/*
 * Shows an avatar with an optional replier icon and a secondary image inside a RelativeLayout,
 * looking up each child by id on first use and caching it in a field. setAvatar hides the replier
 * icon and leaves loading to PhotoLoader with the uuid, while setReplierIcon shows the icon and
 * loads both images through Picasso. The child views must already be present in the inflated
 * layout, since each getter returns whatever findViewById finds.
 */
package com.dradetor.yak.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.dradetor.yak.R;

import unnamed.PhotoLoader;

public class IdentityView extends RelativeLayout {

    protected ImageView avatarView;
    protected ImageView replierIconView;
    protected ImageView secondaryView;

    public IdentityView(Context context) {
        super(context);
    }

    public IdentityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IdentityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAvatar(String avatarUrl, String uuid) {
        // Hiding the icon first stops a replier icon left from an earlier setReplierIcon call from
        // showing beside the new avatar.
        getReplierIconView().setVisibility(GONE);
        PhotoLoader.loadImage(avatarUrl, getAvatarView(), uuid, getContext());
    }

    public void setReplierIcon(String avatarUrl, String replierAvatarUrl) {
        getReplierIconView().setVisibility(VISIBLE);
        Picasso.with(getContext()).load(avatarUrl).into(getAvatarView());
        Picasso.with(getContext()).load(replierAvatarUrl).into(getReplierIconView());
    }

    public void showSecondaryView() {
        getSecondaryView().setVisibility(VISIBLE);
    }

    public void hideSecondaryView() {
        getSecondaryView().setVisibility(GONE);
    }

    public ImageView getSecondaryView() {
        // The lookup is cached after it first succeeds; a null result is looked up again on the
        // next call.
        if (secondaryView == null) {
            secondaryView = (ImageView) findViewById(R.id.yak_detail_location_v);
        }
        return secondaryView;
    }

    public ImageView getAvatarView() {
        if (avatarView == null) {
            avatarView = (ImageView) findViewById(R.id.yak_detail_avatar);
        }
        return avatarView;
    }

    public ImageView getReplierIconView() {
        if (replierIconView == null) {
            replierIconView = (ImageView) findViewById(R.id.yak_detail_replier_icon);
        }
        return replierIconView;
    }
}
