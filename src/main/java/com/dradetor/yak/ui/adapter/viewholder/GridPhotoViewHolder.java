package com.dradetor.yak.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.dradetor.yak.data.models.Yak;
import com.squareup.picasso.Picasso;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.Positioned;

/**
 * One photo of a photo grid. The row view is the image itself; both row types show the same.
 */
public class GridPhotoViewHolder extends BaseViewHolder<Positioned> {

    private final ImageView mPhoto;

    public GridPhotoViewHolder(Adapter<Positioned> adapter, View itemView, int rowType) {
        super(adapter, itemView);
        mPhoto = (ImageView) itemView;
    }

    @Override
    public void onBindView(Positioned item) {
        Yak yak = (Yak) item;
        Picasso.with(getContext()).load(yak.ownerBadge).into(mPhoto);
    }
}
