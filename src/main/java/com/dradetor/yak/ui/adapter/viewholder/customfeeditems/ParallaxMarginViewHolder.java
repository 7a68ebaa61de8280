/*
 * Binds nothing: the row shows only what its layout defines, and the bound item is ignored.
 */
package com.dradetor.yak.ui.adapter.viewholder.customfeeditems;

import android.view.View;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.Positioned;

public class ParallaxMarginViewHolder extends BaseViewHolder<Positioned> {
    public ParallaxMarginViewHolder(Adapter<Positioned> adapter, View view) {
        super(adapter, view);
    }

    @Override
    public void onBindView(Positioned positioned) {
    }
}
