/*
 * Holds a discovery feed card. The constructor registers clicks on the see-more and enable buttons
 * by id. Each bind records the item's feed position and passes the data to the card view. Callers
 * can read that position and ask the card to scroll its content.
 */
package com.dradetor.yak.ui.adapter.viewholder.peepdisco;

import android.view.View;

import unnamed.R;
import com.dradetor.yak.ui.view.PeepDiscoFeedItemView;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.PeepDiscoAdapterData;
import unnamed.Positioned;

public class PeepDiscoFeedItemViewHolder extends BaseViewHolder<Positioned> {

    private PeepDiscoFeedItemView mCardView;

    private int mNumberInFeed;

    public PeepDiscoFeedItemViewHolder(Adapter<Positioned> adapter, View view) {
        super(adapter, view);

        mCardView = (PeepDiscoFeedItemView) view.findViewById(R.id.card_view);
        addClickListenerToViews(new int[] {R.id.see_more_button, R.id.enable_discovery_button});
    }

    @Override
    public void onBindView(Positioned object) {
        PeepDiscoAdapterData adapterData = (PeepDiscoAdapterData) object;
        // Cached so getNumberInFeed reports the most recently bound item; it stays 0 before the
        // first bind.
        mNumberInFeed = adapterData.getPosition2();
        mCardView.bindFeed(adapterData);
    }

    public PeepDiscoFeedItemView getCardView() {
        return mCardView;
    }

    public int getNumberInFeed() {
        return mNumberInFeed;
    }

    public void scrollToPosition(int position) {
        mCardView.scrollToPosition(position);
    }
}
