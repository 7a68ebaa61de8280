/*
 * Backs a feed list whose items are Positioned objects. getItemViewType picks a type code for each
 * item, then getLayoutId and buildViewHolder turn that code into a layout and a matching view
 * holder. Carousel holders get their scroll offset saved in a SparseIntArray when they are
 * recycled, keyed by the holder's number in the feed, and restored when a holder is bound again.
 * resetPeepDiscoScrollStates discards the map, and the next carousel recycle creates a fresh one.
 */
package com.dradetor.yak.ui.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.adapter.viewholder.customfeeditems.ParallaxMarginViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.peepdisco.PeepDiscoFeedItemDisabledViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.peepdisco.PeepDiscoFeedItemViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.yak.BannedYakViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.yak.LinkYakViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.yak.PhotoYakViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.yak.SponsoredYakViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.yak.SystemYakViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.yak.TextOnlyYakViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.yak.WarningYakViewHolder;
import com.dradetor.yak.ui.view.VoteView;

import java.util.List;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.Countable;
import unnamed.Positioned;

public class FeedItemAdapter extends Adapter<Positioned> {

    /**
     * Passed into the text, link and photo holders when they are built, so each holder keeps the
     * value the field had at that moment; setting a new listener later does not reach holders
     * already built here.
     */
    private VoteView.OnVoteClickListener mOnVoteClickListener;
    /**
     * In order to persist the scroll position in the PeepDisco carousels,
     * we must keep a local record of the scroll position per carousel
     * and set the scroll position of each carousel when they are bound.
     */
    private SparseIntArray mPeepDiscoScrollPositions;

    public FeedItemAdapter(Context context) {
        super(context);

        mPeepDiscoScrollPositions = new SparseIntArray();
    }

    public FeedItemAdapter(Context context, List<Positioned> dataSource) {
        super(context, dataSource);

        mPeepDiscoScrollPositions = new SparseIntArray();
    }

    @Override
    protected BaseViewHolder<Positioned> buildViewHolder(int itemType, View view) {
        // These type codes must stay in step with the cases in getLayoutId, because the base
        // adapter inflates the layout for a code and then hands the view to the holder built for
        // the same code.
        switch (itemType) {
            case -2147483647:
                return new ParallaxMarginViewHolder(FeedItemAdapter.this, view);
            case 0:
                return new TextOnlyYakViewHolder(FeedItemAdapter.this, view, mOnVoteClickListener);
            case 1:
                return new SystemYakViewHolder(FeedItemAdapter.this, view);
            case 2:
                return new BannedYakViewHolder(FeedItemAdapter.this, view);
            case 3:
                return new WarningYakViewHolder(FeedItemAdapter.this, view);
            case 4:
                return new SponsoredYakViewHolder(FeedItemAdapter.this, view);
            case 5:
                return new LinkYakViewHolder(FeedItemAdapter.this, view, mOnVoteClickListener);
            case 6:
                return new PhotoYakViewHolder(FeedItemAdapter.this, view, mOnVoteClickListener);
            case 12:
                return new PeepDiscoFeedItemViewHolder(FeedItemAdapter.this, view);
            case 13:
                return new PeepDiscoFeedItemDisabledViewHolder(FeedItemAdapter.this, view);
        }
        // A type code with no case yields no holder.
        return null;
    }

    @Override
    protected int getLayoutId(int itemType) {
        switch (itemType) {
            case -2147483647:
                return R.layout.item_parallax_margin;
            case 0:
                return R.layout.item_yak_text;
            case 1:
                return R.layout.item_yak_system;
            case 2:
                return R.layout.item_yak_banned;
            case 3:
                return R.layout.item_yak_warning;
            case 4:
                return R.layout.item_yak_sponsored;
            case 5:
                return R.layout.item_yak_link;
            case 6:
                return R.layout.item_yak_photo;
            case 12:
                return R.layout.item_peep_disco_feed;
            case 13:
                return R.layout.item_peep_disco_feed_disabled;
        }
        // 0 means no layout for a type code that is not listed above.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A Countable item supplies its view type through count(); any other item uses
        // getPosition(). For example, an item whose count() returns 12 is bound with the carousel
        // layout and holder.
        Positioned item = getItem(position);
        if (item instanceof Countable) {
            return ((Countable) item).count();
        }
        return getItem(position).getPosition();
    }

    public void setOnVoteClickListener(VoteView.OnVoteClickListener listener) {
        mOnVoteClickListener = listener;
    }

    public void add(Positioned item) {
        // Changes the backing list directly and sends no change notification.
        getData().add(item);
    }

    public void remove(Positioned item) {
        // List.remove(Object) drops only the first element equal to the item and does nothing if
        // none matches.
        getData().remove(item);
    }

    /**
     * Save the scroll position of PeepDisco carousels
     */
    @Override
    public void onViewRecycled(BaseViewHolder<Positioned> holder) {
        if (holder instanceof PeepDiscoFeedItemViewHolder) {

            // Null after resetPeepDiscoScrollStates; re-initialize if need be
            if (mPeepDiscoScrollPositions == null) {
                // The map was cleared by a reset, so it is recreated empty and this recycle
                // records nothing for the holder.
                mPeepDiscoScrollPositions = new SparseIntArray();
            } else {
                PeepDiscoFeedItemViewHolder viewHolder = (PeepDiscoFeedItemViewHolder) holder;
                // Stores carousel number → first visible card index, the value read back in
                // onBindViewHolder.
                mPeepDiscoScrollPositions.put(viewHolder.getNumberInFeed(),
                        viewHolder.getCardView().getFirstVisiblePosition());
            }
        }

        // The holder's scroll state is read before the base class handles the recycle.
        super.onViewRecycled(holder);
    }

    /**
     * Load the last scroll position of the PeepDisco carousel
     */
    @Override
    public void onBindViewHolder(BaseViewHolder<Positioned> viewHolder, int position) {
        // The base bind runs first; the saved offset is applied afterwards.
        super.onBindViewHolder(viewHolder, position);

        if (viewHolder instanceof PeepDiscoFeedItemViewHolder) {
            PeepDiscoFeedItemViewHolder holder = (PeepDiscoFeedItemViewHolder) viewHolder;
            if (mPeepDiscoScrollPositions != null) {
                // SparseIntArray.get returns 0 for a missing key, so a carousel seen for the first
                // time scrolls to its first card.
                holder.scrollToPosition(mPeepDiscoScrollPositions.get
                        (holder.getNumberInFeed()));
            }
        }
    }

    /**
     * Resets the saved scroll state of the carousels
     */
    public void resetPeepDiscoScrollStates() {
        // While the map is null, binds restore nothing.
        mPeepDiscoScrollPositions = null;
    }

}
