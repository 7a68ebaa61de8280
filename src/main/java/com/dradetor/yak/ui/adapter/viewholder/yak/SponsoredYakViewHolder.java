package com.dradetor.yak.ui.adapter.viewholder.yak;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;

import com.dradetor.yak.data.models.Yak;

import unnamed.Adapter;
import unnamed.AppStringUtils;
import unnamed.Positioned;

/**
 * A class representing view holder/Specialized view holder for sponsored yaks
 *
 */
public class SponsoredYakViewHolder extends YakViewHolder{
    public SponsoredYakViewHolder(Adapter<Positioned> adapter, View rowView) {
        super(adapter, rowView);
    }

    /**
     * Handles sponsored yak body
     * @param yak Yak
     */
    @Override
    protected void handleYakBody(Yak yak) {

        //setting auto link for yak body and handling clicking on url
        if (!AppStringUtils.isBlank(yak.hashtag)) {
            mYakBodyTextView.setLinksClickable(true);
            mYakBodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // Set before setText so the body gets linkified. A recycled holder keeps these
            // settings unless they are cleared below.
            mYakBodyTextView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);
        } else {
            mYakBodyTextView.setAutoLinkMask(0);
            mYakBodyTextView.setMovementMethod(null);
        }
        // The body is always set, whether or not linking was turned on above.
        mYakBodyTextView.setText(yak.city);
    }
}
