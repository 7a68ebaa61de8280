/*
 * Shows one trending status string in a grid cell's text view and registers that view for the base
 * holder's click handling on every bind.
 */
package com.dradetor.yak.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import unnamed.R;

import unnamed.Adapter;
import unnamed.BaseViewHolder;

public class TrendingStatusGridViewHolder extends BaseViewHolder<String> {
    private TextView mTrendingStatus;

    public TrendingStatusGridViewHolder(Adapter<String> adapter, View view) {
        super(adapter, view);
        this.mTrendingStatus = (TextView) view.findViewById(R.id.item_trending_status_text);
    }

    @Override
    public void onBindView(String str) {
        this.mTrendingStatus.setText(str);
        addClickListenerToViews(new View[]{this.mTrendingStatus});
    }
}
