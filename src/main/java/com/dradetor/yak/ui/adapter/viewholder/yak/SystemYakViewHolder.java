/*
 * Sets the body text of system yaks, with clickable auto-links when the yak's hashtag is not blank
 * and none otherwise. The overridden hook forwards to an overload taking Positioned, which casts
 * back to Yak, applies the link settings, then sets the city text.
 */
package com.dradetor.yak.ui.adapter.viewholder.yak;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;

import com.dradetor.yak.data.models.Yak;

import unnamed.Adapter;
import unnamed.AppStringUtils;
import unnamed.Positioned;

/**
 * A class representing view holder/Specialized view holder for system yaks
 *
 */
public class SystemYakViewHolder extends YakViewHolder {
    public SystemYakViewHolder(Adapter<Positioned> adapter, View rowView) {
        super(adapter, rowView);
    }


    @Override
    protected void handleYakBody(Yak yak) {
        // The cast selects the Positioned overload; without it this call would resolve to itself
        // and recurse.
        handleYakBody((Positioned) yak);
    }

    /**
     * Handles system yak body
     * @param positioned Yak
     */
    protected void handleYakBody(Positioned positioned) {
        // A Positioned that is not a Yak throws ClassCastException here.
        final Yak yak = (Yak)positioned;

        //setting auto link for yak body
        if (!AppStringUtils.isBlank(yak.hashtag)) {
            mYakBodyTextView.setLinksClickable(true);
            mYakBodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // The mask only applies on the next setText, so it must come first.
            mYakBodyTextView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);
        } else {
            // Clearing both settings stops a recycled holder keeping links from an earlier yak.
            mYakBodyTextView.setAutoLinkMask(0);
            mYakBodyTextView.setMovementMethod(null);
        }
        mYakBodyTextView.setText(yak.city);

    }
}
