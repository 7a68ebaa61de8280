/*
 * Static header row for the past-content section of the profile list; it holds no views or data,
 * so onBindView leaves the inflated layout as it is.
 */
package com.dradetor.yak.ui.adapter.viewholder.profile;

import android.view.View;

import com.dradetor.yak.ui.adapter.ProfileAdapter;

import unnamed.Adapter;
import unnamed.BaseViewHolder;

public class ProfilePastContentHeaderViewHolder extends BaseViewHolder<ProfileAdapter.ListItem> {

    public ProfilePastContentHeaderViewHolder(Adapter<ProfileAdapter.ListItem> adapter, View itemView) {
        super(adapter, itemView);
    }

    @Override
    public void onBindView(ProfileAdapter.ListItem item) {}
}
