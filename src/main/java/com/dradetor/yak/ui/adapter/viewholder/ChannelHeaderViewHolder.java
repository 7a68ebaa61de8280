/*
 * A view holder for header rows in the channel selection list. Its binding does nothing, so the
 * row shows only what its inflated layout already holds.
 */
package com.dradetor.yak.ui.adapter.viewholder;

import android.view.View;

import com.dradetor.yak.ui.adapter.ChannelSelectionAdapter;

import unnamed.Adapter;
import unnamed.BaseViewHolder;

public class ChannelHeaderViewHolder extends BaseViewHolder<ChannelSelectionAdapter.Item> {

  public ChannelHeaderViewHolder(Adapter<ChannelSelectionAdapter.Item> adapter, View itemView) {
    super(adapter, itemView);
  }

  @Override
  public void onBindView(ChannelSelectionAdapter.Item item) {
  }
}
