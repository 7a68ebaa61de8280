package com.dradetor.yak.ui.adapter.viewholder.yak;

import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.view.VoteView;

import unnamed.Adapter;
import unnamed.Positioned;

/**
 * A class representing view holder for link yaks
 *
 */
public class LinkYakViewHolder extends PhotoYakViewHolder {

    //Link yak title label
    private TextView mLinkTitleLabel;

    public LinkYakViewHolder(Adapter<Positioned> adapter, View rowView, VoteView.OnVoteClickListener listener) {
        super(adapter, rowView, listener);

        //handles link title ui elements
        mLinkTitleLabel = ((TextView) rowView.findViewById(R.id.linkTitle));
    }

    /**
     *Binds views/Prepares Views to be displayed
     * @param positioned Yak
     */
    @Override
    public void onBindView(Positioned positioned) {
        // The superclass binds the photo and body first. mLinkTitleLabel is set only after that,
        // from mYak.
        super.onBindView(positioned);

        //setting link title
        mLinkTitleLabel.setText(mYak.groupName);
    }

}
