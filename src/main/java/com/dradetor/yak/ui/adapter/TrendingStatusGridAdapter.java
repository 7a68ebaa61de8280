/*
 * Shows a list of strings, each in the item_trending_status layout with a
 * TrendingStatusGridViewHolder. One constructor takes an initial list, and the other takes only
 * the context.
 */
package com.dradetor.yak.ui.adapter;

import android.content.Context;
import android.view.View;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.adapter.viewholder.TrendingStatusGridViewHolder;

import java.util.List;

import unnamed.Adapter;
import unnamed.BaseViewHolder;

public class TrendingStatusGridAdapter extends Adapter<String> {

    public TrendingStatusGridAdapter(Context context) {
        super(context);
    }

    public TrendingStatusGridAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_trending_status;
    }

    @Override
    protected BaseViewHolder<String> buildViewHolder(int viewType, View itemView) {
        return new TrendingStatusGridViewHolder(this, itemView);
    }
}
