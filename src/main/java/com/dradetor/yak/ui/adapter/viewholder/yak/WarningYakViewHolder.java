/*
 * Row variant whose body can hold clickable, auto-detected links, turned on only when the yak's
 * hashtag field is not blank.
 */
package com.dradetor.yak.ui.adapter.viewholder.yak;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;

import com.dradetor.yak.data.models.Yak;

import unnamed.Adapter;
import unnamed.AppStringUtils;
import unnamed.Positioned;

public class WarningYakViewHolder extends YakViewHolder {

    public WarningYakViewHolder(Adapter<Positioned> adapter, View itemView) {
        super(adapter, itemView);
    }

    @Override
    protected void handleYakBody(Yak yak) {
        if (!AppStringUtils.isBlank(yak.hashtag)) {
            mYakBodyTextView.setLinksClickable(true);
            mYakBodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
            mYakBodyTextView.setAutoLinkMask(Linkify.ALL);
        } else {
            // Both the mask and the movement method are cleared because a recycled row may still
            // carry the link settings of an earlier yak.
            mYakBodyTextView.setAutoLinkMask(0);
            mYakBodyTextView.setMovementMethod(null);
        }
        mYakBodyTextView.setText(yak.city);
    }
}
