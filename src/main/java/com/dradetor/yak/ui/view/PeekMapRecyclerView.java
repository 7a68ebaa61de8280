/*
 * PeekMapRecyclerView is a RecyclerView whose top band, initially map_peek_height tall, passes
 * touches through to a separate map container. onInterceptTouchEvent forwards events at or above
 * the band edge to the container set by setMapContainer. onScrolled moves that edge as the list
 * scrolls.
 */
package com.dradetor.yak.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dradetor.yak.R;

public class PeekMapRecyclerView extends RecyclerView {
    /**
     * This is the band edge's Y in pixels. It decreases by each scroll dy and may go negative. For
     * example, with a peek height of 200 and a 150-pixel scroll down, the edge sits at 50.
     */
    private float peekOffset;
    private FrameLayout mapContainer;

    public PeekMapRecyclerView(Context context) {
        super(context);
        this.peekOffset = context.getResources().getDimension(R.dimen.map_peek_height);
    }

    public PeekMapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.peekOffset = context.getResources().getDimension(R.dimen.map_peek_height);
    }

    public PeekMapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.peekOffset = context.getResources().getDimension(R.dimen.map_peek_height);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Events at or above the edge are copied to the map and never intercepted, so children of
        // the list may still receive them.
        if (ev.getY() <= peekOffset) {
            if (mapContainer != null) {
                // Without a container the event is simply not intercepted.
                mapContainer.dispatchTouchEvent(ev);
            }

            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override public void onScrolled(int dx, int dy) {
        peekOffset -= dy;
    }

    public void setMapContainer(FrameLayout mapContainer) {
        this.mapContainer = mapContainer;
    }
}
