/*
 * PeepDiscoFeedItemView is a horizontal carousel. bindFeed installs a horizontal
 * LinearLayoutManager, the adapter from PeepDiscoAdapterData and a LinearSnapHelper.
 * scrollToPosition jumps to an item and then posts a PeepDiscoFeedItemRunnable after a short
 * delay. The static snapToPosition scrolls a laid-out item by its snap distance. bindFeed must run
 * after onFinishInflate and before getFirstVisiblePosition, because layoutManager is null until
 * then.
 */
package com.dradetor.yak.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dradetor.yak.R;

import unnamed.PeepDiscoFeedItemRunnable;
import unnamed.PeepDiscoAdapterData;

public class PeepDiscoFeedItemView extends LinearLayout {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LinearSnapHelper snapHelper;

    public static void snapToPosition(PeepDiscoFeedItemView view, int position) {
        view.centerOnPosition(position);
    }

    public PeepDiscoFeedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
    }

    public void bindFeed(PeepDiscoAdapterData data) {
        recyclerView.setClipToPadding(false);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(data.getAdapter());
        // Any existing fling listener is cleared first, because attachToRecyclerView throws
        // IllegalStateException if one is already set, so binding a second time would fail.
        recyclerView.setOnFlingListener(null);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
    }

    public int getFirstVisiblePosition() {
        // Returns RecyclerView.NO_POSITION (-1) when no item is completely visible.
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
        // The 10 ms delay lets the jump lay out before the runnable runs. new Handler() needs a
        // Looper on the calling thread.
        new Handler().postDelayed(new PeepDiscoFeedItemRunnable(this, position), 10l);
    }

    private void centerOnPosition(int position) {
        if (snapHelper == null || layoutManager == null) {
            return;
        }

        // findViewByPosition returns null for items that are not laid out, and then nothing
        // scrolls.
        View view = layoutManager.findViewByPosition(position);

        if (view == null) {
            return;
        }

        // The result holds x and y distances, and only x is used because the list scrolls
        // horizontally.
        int[] distances = snapHelper.calculateDistanceToFinalSnap(layoutManager, view);

        if (distances != null && distances.length > 1) {
            recyclerView.scrollBy(distances[0], 0);
        }
    }

}
