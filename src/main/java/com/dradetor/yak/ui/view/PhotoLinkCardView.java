/*
 * Shows one of two children for a yak, a Picasso-loaded image or a line of text, and turns a tap
 * on the card into one of two listener calls. setYak picks the mode by comparing the yak's
 * position with PHOTO_YAK, hides the other child and records the mode in mState. handleClick reads
 * that same mState to choose between onPhotoCardClicked and onLinkCardClicked. A card that has
 * never had setYak called stays in LINK mode.
 */
package com.dradetor.yak.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetor.yak.data.models.Yak;
import com.squareup.picasso.Picasso;

import unnamed.PhotoLinkCardClickListener;

/**
 * A card under a yak's text for what the yak carries: its photo (photo yaks) or its link.
 */
public class PhotoLinkCardView extends LinearLayout {

    /**
     * Compared only with Yak.getPosition(); any other value, including zero or a negative one,
     * gives the link layout.
     */
    private static final int PHOTO_YAK = 6;

    private final ImageView mImage;
    private final TextView mLinkText;
    private State mState = State.LINK;
    private OnCardClickListener mListener;

    public PhotoLinkCardView(Context context) {
        this(context, null);
    }

    public PhotoLinkCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mImage = new ImageView(context);
        mImage.setAdjustViewBounds(true);
        mLinkText = new TextView(context);
        addView(mImage);
        addView(mLinkText);
        setOnClickListener(new PhotoLinkCardClickListener(this));
    }

    public void setYak(Yak yak) {
        if (yak.getPosition() == PHOTO_YAK) {
            mState = State.PHOTO;
            mLinkText.setVisibility(GONE);
            mImage.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(yak.ownerBadge).into(mImage);
        } else {
            mState = State.LINK;
            mImage.setVisibility(GONE);
            mLinkText.setVisibility(VISIBLE);
            mLinkText.setText(yak.hashtag);
        }
    }

    public State getState() {
        return mState;
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing without a listener, so a tap before setOnCardClickListener is dropped;
     * otherwise the mode last set by setYak decides which callback runs.
     */
    public void handleClick() {
        if (mListener == null) {
            return;
        }
        if (mState == State.PHOTO) {
            mListener.onPhotoCardClicked(this);
        } else {
            mListener.onLinkCardClicked(this);
        }
    }

    public enum State {
        PHOTO,
        LINK
    }

    public interface OnCardClickListener {
        void onPhotoCardClicked(PhotoLinkCardView view);

        void onLinkCardClicked(PhotoLinkCardView view);
    }
}
