/*
 * Shows a list of ListType items in one row style: every position reports the same view type,
 * which maps to the item_notification layout and to a NotificationViewHolder built with this
 * adapter.
 */
package com.dradetor.yak.ui.adapter;

import android.content.Context;
import android.view.View;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.adapter.viewholder.NotificationViewHolder;

import java.util.List;

import unnamed.Adapter;
import unnamed.ListType;
import unnamed.BaseViewHolder;

public class NotificationAdapter extends Adapter<ListType> {

    private static final int VIEW_TYPE_NOTIFICATION = 1;

    public NotificationAdapter(Context context, List<ListType> list) {
        super(context,list);
    }

    @Override
    protected BaseViewHolder<ListType> buildViewHolder(int viewType, View itemView) {
        // Every view type falls to the default branch, so any value passed in yields a
        // NotificationViewHolder.
        switch (viewType) {
            default:
                return new NotificationViewHolder(this, itemView);

        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_NOTIFICATION:
                return R.layout.item_notification;
            // Unknown view types get the same layout, so the layout lookup never fails for this
            // adapter.
            default:
                return R.layout.item_notification;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_NOTIFICATION;
    }
}
