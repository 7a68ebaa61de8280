/*
 * Shows a GIF preview for one media attachment in a selection list. Glide loads the preview URL as
 * an animated GIF, and the preview image is then passed to the base class's
 * addClickListenerToViews.
 */
package com.dradetor.yak.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import unnamed.R;
import com.dradetor.yak.YYGlideModule;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.MediaAttachment;

public class GifSelectionViewHolder extends BaseViewHolder<MediaAttachment> {

  private ImageView mGifPreview;

  public GifSelectionViewHolder(Adapter<MediaAttachment> adapter, View itemView) {
    super(adapter, itemView);
    mGifPreview = (ImageView) itemView.findViewById(R.id.gif_preview);
  }

  @Override
  public void onBindView(MediaAttachment gif) {
    new YYGlideModule();
    // The downloaded source data is cached on disk, and Glide's transition animation is turned
    // off, so the GIF appears with no crossfade.
    Glide.with(getContext())
        .load(gif.getPreview())
        .asGif()
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .dontAnimate()
        .into(mGifPreview);
    addClickListenerToViews(new View[]{mGifPreview});
  }
}
