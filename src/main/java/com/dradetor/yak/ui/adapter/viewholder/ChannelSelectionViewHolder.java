/*
 * Binds one channel row in the channel selection list. The radio button and the row background
 * follow whether the channel is enabled, and a badge shows when the channel is muted. Checking the
 * radio button, either directly or by tapping the row, reports this row's adapter position to
 * setSelected.
 */
package com.dradetor.yak.ui.adapter.viewholder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.R;
import com.dradetor.yak.data.models.Channel;
import com.dradetor.yak.ui.adapter.ChannelSelectionAdapter;

import unnamed.Adapter;
import unnamed.BaseViewHolder;

public class ChannelSelectionViewHolder extends BaseViewHolder<ChannelSelectionAdapter.Item> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

  private RadioButton mRadioButton;
  private RelativeLayout mContainer;
  private TextView mChannelName;
  private TextView mCurrentBadge;
  /**
   * True only while onBindView runs, so onCheckedChanged ignores the setChecked calls that binding
   * makes.
   */
  private boolean mOnBind;
  private ChannelSelectionAdapter mAdapter;

  public ChannelSelectionViewHolder(Adapter<ChannelSelectionAdapter.Item> adapter, View itemView) {
    super(adapter, itemView);
    mAdapter = (ChannelSelectionAdapter) adapter;
    mRadioButton = (RadioButton) itemView.findViewById(R.id.channel_select);
    mRadioButton.setOnCheckedChangeListener(this);
    mContainer = (RelativeLayout) itemView.findViewById(R.id.channel_layout);
    mChannelName = (TextView) itemView.findViewById(R.id.channel_name);
    mCurrentBadge = (TextView) itemView.findViewById(R.id.current_channel_badge);
  }

  @Override
  public void onBindView(ChannelSelectionAdapter.Item item) {
    mOnBind = true;
    // Items bound here must be Channel instances, or this cast throws ClassCastException.
    Channel channel = (Channel) item;
    mRadioButton.setChecked(channel.isEnabled());
    mContainer.setBackgroundColor(ContextCompat.getColor(getContext(), channel.isEnabled() ? R.color.channel_selected_background : R.color.channel_unselected_background));
    mContainer.setOnClickListener(this);
    mChannelName.setText(channel.getDescription());
    mCurrentBadge.setVisibility(channel.isMuted() ? View.VISIBLE : View.GONE);
    mOnBind = false;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Only a check made outside binding selects this position. Unchecking is ignored.
    if (!mOnBind && isChecked) {
      mAdapter.setSelected(getAdapterPosition());
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.channel_layout:
        // A tap anywhere on the row checks the radio button, which fires onCheckedChanged and then
        // the selection.
        mRadioButton.setChecked(true);
        break;
      default:
        super.onClick(view);
        break;
    }
  }

}
