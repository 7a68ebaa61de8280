/*
 * Abstract base holder for yak rows: the constructor injects mMendel and looks up the shared
 * views, and onBindView casts the item to Yak, keeps it in mYak for subclasses, and runs one
 * handler per view. Handlers null-check optional views, since a layout may lack them, and set
 * visibility both ways so recycled rows are reset. Subclasses change the body by overriding
 * handleYakBody, or add views by extending onBindView after calling super.
 */
package com.dradetor.yak.ui.adapter.viewholder.yak;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.R;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.view.LocationPin;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.EndpointConfig2;
import javax.inject.Inject;
import unnamed.AppConfig3;
import unnamed.PhotoLoader;
import unnamed.Positioned;
import unnamed.YakHandleTouchListener;
import unnamed.YakViewHelper;

public abstract class YakViewHolder extends BaseViewHolder<Positioned> {

    @Inject
    public EndpointConfig2 mMendel;

    protected Yak mYak;
    protected LocationPin mLocationPin;
    protected ImageView mAvatar;
    public TextView mHandleTextView;
    protected TextView mHerdNameTextView;
    protected View mHerdHandleDivider;
    protected TextView mYakBodyTextView;
    protected TextView mLocationTextView;
    protected TextView mReplyCountLabel;

    public YakViewHolder(Adapter<Positioned> adapter, View itemView) {
        super(adapter, itemView);
        // Injection has to happen before any bind, because handleHandle calls mMendel.isReady()
        // without a null check.
        component().inject(this);

        mHerdNameTextView = (TextView) itemView.findViewById(R.id.herd_name);
        mHandleTextView = (TextView) itemView.findViewById(R.id.herd_handle);
        mHerdHandleDivider = itemView.findViewById(R.id.herd_handle_divider);
        mYakBodyTextView = (TextView) itemView.findViewById(R.id.yak_text);
        mLocationPin = (LocationPin) itemView.findViewById(R.id.location_pin);
        mAvatar = (ImageView) itemView.findViewById(R.id.avatar);
        mLocationTextView = (TextView) itemView.findViewById(R.id.location_text);
        mReplyCountLabel = (TextView) itemView.findViewById(R.id.yak_reply_count_label);
    }

    @Override
    public void onBindView(Positioned positioned) {
        // Throws ClassCastException if the adapter binds a Positioned that is not a Yak.
        mYak = (Yak) positioned;
        handleHerdName(mYak);
        handleHandle(mYak);
        handleHerdHandleDivider(mYak);
        handleYakBody(mYak);
        handleLocationPin(mYak);
        handleLocation(mYak);
        handleReplyCount(mYak);
    }

    private void handleHerdName(Yak yak) {
        if (mHerdNameTextView != null) {
            if (yak.hasImage()) {
                mHerdNameTextView.setVisibility(View.VISIBLE);
                mHerdNameTextView.setText(yak.imageUrl);
            } else {
                mHerdNameTextView.setVisibility(View.GONE);
            }
        }
    }

    private void handleReplyCount(Yak yak) {
        if (mReplyCountLabel != null) {
            YakViewHelper.bindCountText(getContext(), mReplyCountLabel, yak);
        }
    }

    private void handleLocationPin(Yak yak) {
        if (mLocationPin != null) {
            // The pin shows only when expiresIn is non-zero and the yak is owned; otherwise it is
            // hidden.
            if (yak.expiresIn != 0 && yak.isOwned()) {
                mLocationPin.setVisibility(View.VISIBLE);
                mLocationPin.setNewLocation(yak.groupId);
            } else {
                mLocationPin.setVisibility(View.GONE);
            }
        }
    }

    private void handleHandle(Yak yak) {
        // Read before the null check, so mMendel is needed even when the layout has no handle
        // view.
        final boolean mendelReady = mMendel.isReady();
        if (mHandleTextView != null) {
            // All three must hold: a thumb, the notification setting enabled, and mMendel not
            // ready; otherwise both handle and avatar are hidden.
            if (yak.hasThumb()
                    && AppConfig3.getInstance().getNotificationSettings().enabled
                    && !mendelReady) {
                setAvatarVisibility(View.VISIBLE);
                PhotoLoader.loadImage(yak.location, mAvatar, mMendel.getLogoutUri().toString(), getContext());
                mHandleTextView.setVisibility(View.VISIBLE);
                mHandleTextView.setText(yak.address);
                // A new touch listener is attached on every bind, replacing the one from the
                // previous yak.
                mHandleTextView.setOnTouchListener(new YakHandleTouchListener(this));
            } else {
                mHandleTextView.setVisibility(View.GONE);
                setAvatarVisibility(View.GONE);
            }
        } else {
            // Without a handle view the avatar is always hidden, whatever the yak holds.
            setAvatarVisibility(View.GONE);
        }
    }

    private void setAvatarVisibility(final int avatarVisibility) {
        if (mAvatar != null) {
            mAvatar.setVisibility(avatarVisibility);
        }
    }

    private void handleHerdHandleDivider(Yak yak) {
        if (mHerdHandleDivider != null) {
            mHerdHandleDivider.setVisibility(
                    yak.hasImage() && yak.hasThumb() ? View.VISIBLE : View.GONE);
        }
    }

    protected void handleYakBody(Yak yak) {
        // mYakBodyTextView is used without a null check, so every layout must contain yak_text.
        mYakBodyTextView.setText(yak.city);
    }

    private void handleLocation(Yak yak) {
        if (mLocationTextView != null) {
            mLocationTextView.setText(yak.groupId);
        }
    }
}
