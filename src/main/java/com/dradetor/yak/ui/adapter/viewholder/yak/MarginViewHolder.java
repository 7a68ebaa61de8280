package com.dradetor.yak.ui.adapter.viewholder.yak;

import android.view.View;

import unnamed.Adapter;
import unnamed.Positioned;

/**
 * A view holder for a margin item; it binds nothing.
 *
 */
public class MarginViewHolder extends YakViewHolder {

    /**
     * Holder for margin rows. Its onBindView skips the superclass bind, so no yak field is read or
     * shown.
     */
    public MarginViewHolder(Adapter<Positioned> adapter, View rowView) {
        super(adapter, rowView);
    }

    //do nothing on bind :-)
    @Override
    public void onBindView(Positioned positioned) {
        //do nothing.
    }

}
