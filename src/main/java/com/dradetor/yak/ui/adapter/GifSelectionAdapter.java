/*
 * Adapter for a GIF picker: every item, whatever its type code, uses the one item_gif layout and a
 * GifSelectionViewHolder bound to this adapter.
 */
package com.dradetor.yak.ui.adapter;

import android.content.Context;
import android.view.View;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.adapter.viewholder.GifSelectionViewHolder;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.MediaAttachment;

public class GifSelectionAdapter extends Adapter<MediaAttachment> {

    public GifSelectionAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int itemType) {
        return R.layout.item_gif;
    }

    @Override
    protected BaseViewHolder<MediaAttachment> buildViewHolder(int itemType, View view) {
        return new GifSelectionViewHolder(GifSelectionAdapter.this, view);
    }

}
