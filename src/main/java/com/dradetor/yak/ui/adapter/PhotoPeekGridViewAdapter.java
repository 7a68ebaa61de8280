/*
 * Shows feed items as a photo grid using the single item_grid_photo layout. Each
 * GridPhotoViewHolder gets the view type, so it knows whether it sits in the first three
 * positions.
 */
package com.dradetor.yak.ui.adapter;

import android.content.Context;
import android.view.View;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.adapter.viewholder.GridPhotoViewHolder;

import unnamed.Positioned;
import unnamed.BaseViewHolder;

public class PhotoPeekGridViewAdapter extends FeedItemAdapter {

    public static final int GRID_FIRST_ROW = 0;
    public static final int GRID_NORMAL_ROW = 1;

    public PhotoPeekGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<Positioned> buildViewHolder(int viewType, View itemView) {
        return new GridPhotoViewHolder(this, itemView, viewType);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_grid_photo;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2 count as the first row and later positions as normal rows; for example,
        // position 2 gives GRID_FIRST_ROW and position 3 gives GRID_NORMAL_ROW.
        return position < 3 ? GRID_FIRST_ROW : GRID_NORMAL_ROW;
    }

}
