/*
 * A view holder for the send row of the channel selection list. Its only binding step passes the
 * send button to addClickListenerToViews, so the bound item is never read.
 */
package com.dradetor.yak.ui.adapter.viewholder;

import android.view.View;
import android.widget.Button;

import unnamed.R;
import com.dradetor.yak.ui.adapter.ChannelSelectionAdapter;

import unnamed.Adapter;
import unnamed.BaseViewHolder;

public class ChannelSendViewHolder extends BaseViewHolder<ChannelSelectionAdapter.Item> {

  private Button mSendButton;

  public ChannelSendViewHolder(Adapter<ChannelSelectionAdapter.Item> adapter, View itemView) {
    super(adapter, itemView);
    mSendButton = (Button) itemView.findViewById(R.id.send);
  }

  @Override
  public void onBindView(ChannelSelectionAdapter.Item item) {
    addClickListenerToViews(new View[]{mSendButton});
  }
}
