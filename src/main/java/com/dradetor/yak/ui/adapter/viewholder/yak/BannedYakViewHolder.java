package com.dradetor.yak.ui.adapter.viewholder.yak;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;

import com.dradetor.yak.data.models.Yak;

import unnamed.Adapter;
import unnamed.AppStringUtils;
import unnamed.Positioned;

/**
 * A class representing view holder/Specialized view holder for banned yaks
 *
 */
public class BannedYakViewHolder extends YakViewHolder{

    public BannedYakViewHolder(Adapter<Positioned> adapter, final View rowView) {
        super(adapter, rowView);
    }

    /**
     * Handles banned yak body
     * @param yak Yak
     */
    @Override
    protected void handleYakBody(Yak yak) {

        //setting auto link for yak body
        if (!AppStringUtils.isBlank(yak.hashtag)) {
            // The mask only takes effect on the next setText, so it has to be set before the body
            // text below.
            mYakBodyTextView.setLinksClickable(true);
            mYakBodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
            mYakBodyTextView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);
        } else {
            mYakBodyTextView.setAutoLinkMask(0);
            mYakBodyTextView.setMovementMethod(null);
        }
        // The body is always set, whether or not linking was turned on above.
        mYakBodyTextView.setText(yak.city);
    }

}
