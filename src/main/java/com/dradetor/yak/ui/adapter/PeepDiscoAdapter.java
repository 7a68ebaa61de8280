/*
 * Lays out PeepDisco entries and extra rows in one list, picking a row kind for each item from its
 * runtime type and the discoverable flag. getItemViewType chooses one of four view type ids, and
 * getLayoutId and buildViewHolder then map that id to a layout and a holder. Constructor settings
 * go to the holders that use them: the analytics source, feed number and image size to
 * PeepDiscoViewHolder, and the elided count to NearByCountViewHolder.
 */
package com.dradetor.yak.ui.adapter;

import android.content.Context;
import android.view.View;

import com.dradetor.yak.R;
import com.dradetor.yak.data.models.PeepDisco;
import com.dradetor.yak.ui.adapter.viewholder.peepdisco.NearByCountViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.peepdisco.PeepDiscoDisabledViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.peepdisco.PeepDiscoViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.peepdisco.PeepDiscoViewMoreViewHolder;

import java.util.List;

import unnamed.Adapter;
import unnamed.PeepDiscoAdapterData;
import unnamed.BaseViewHolder;

public class PeepDiscoAdapter extends Adapter<PeepDiscoAdapter.PeepDiscoItem> {

    /**
     * These ids are shared by getItemViewType, getLayoutId and buildViewHolder, so a new row kind
     * needs a case in all three.
     */
    private static final int VIEW_TYPE_PEEP_DISCO = 1;
    private static final int VIEW_TYPE_PEEP_DISCO_DISABLED = 2;
    private static final int VIEW_TYPE_PLACEHOLDER = 3;
    private static final int VIEW_TYPE_VIEW_MORE = 4;

    /**
     * Count passed to NearByCountViewHolder when the placeholder row is built.
     */
    private int mElidedResults;
    private boolean mIsDiscoverable;
    private String mAnalyticsSource;
    private int mNumberInFeed;
    /**
     * Written only through setPosition and read only through getPosition; no other method of this
     * class uses it.
     */
    private int mPosition;
    /**
     * Chooses between the large and small layout for discoverable rows.
     */
    private boolean mLargeImage;

    public PeepDiscoAdapter(Context context, List<PeepDiscoItem> data, boolean isDiscoverable, int elidedResults, String analyticsSource, int numberInFeed, boolean largeImage) {
        super(context, data);
        mIsDiscoverable = isDiscoverable;
        mElidedResults = elidedResults;
        mAnalyticsSource = analyticsSource;
        mNumberInFeed = numberInFeed;
        mLargeImage = largeImage;
    }

    @Override
    protected BaseViewHolder<PeepDiscoItem> buildViewHolder(int viewType, View itemView) {
        switch (viewType) {
            case VIEW_TYPE_PEEP_DISCO:
                return new PeepDiscoViewHolder(this, itemView, mAnalyticsSource, mNumberInFeed, mLargeImage);
            case VIEW_TYPE_PEEP_DISCO_DISABLED:
                return new PeepDiscoDisabledViewHolder(this, itemView);
            case VIEW_TYPE_PLACEHOLDER:
                return new NearByCountViewHolder(this, itemView, mElidedResults);
            case VIEW_TYPE_VIEW_MORE:
                return new PeepDiscoViewMoreViewHolder(this, itemView);
            // getItemViewType only returns ids 1 to 4, and each has a case above, so null comes
            // back only for an id from outside this class.
            default:
                return null;
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_PEEP_DISCO:
                // mLargeImage is fixed at construction, so every discoverable row in one adapter
                // uses the same layout.
                if (mLargeImage) {
                    return R.layout.item_peep_disco_large;
                } else {
                    return R.layout.item_peep_disco_small;
                }
            case VIEW_TYPE_PEEP_DISCO_DISABLED:
                return R.layout.item_peep_disco_disabled;
            case VIEW_TYPE_PLACEHOLDER:
                return R.layout.item_peep_disco_nearby_count;
            case VIEW_TYPE_VIEW_MORE:
                return R.layout.item_peep_disco_view_more;
            // Unknown ids fall back to the large discoverable layout.
            default:
                return R.layout.item_peep_disco_large;
        }
    }

    @Override
    public int getItemViewType(int position) {
        final PeepDiscoItem data = getItem(position);
        // A PeepDisco becomes id 1 when mIsDiscoverable is true and id 2 otherwise, and an
        // ActionItem becomes id 3. Anything else, including a null item (instanceof is false for
        // null), becomes id 4.
        if (data instanceof PeepDisco) {
            return mIsDiscoverable ? VIEW_TYPE_PEEP_DISCO : VIEW_TYPE_PEEP_DISCO_DISABLED;
        } else if (data instanceof PeepDiscoAdapterData.ActionItem) {
            return VIEW_TYPE_PLACEHOLDER;
        } else {
            return VIEW_TYPE_VIEW_MORE;
        }
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }


    /**
     * Marker type with no methods, so items of different classes can share one list.
     */
    public interface PeepDiscoItem {

    }
}
