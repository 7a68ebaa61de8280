/*
 * Binds a Herd in the user's own herd list: hidden herds collapse the row, and others show their
 * name plus a search button only if they are searchable. Long-pressing the row opens a context
 * menu with two herd actions.
 */
package com.dradetor.yak.ui.adapter.viewholder.customherditems;

import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;
import com.dradetor.yak.data.models.Herd;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.Positioned;

public class MyHerdsViewHolder extends BaseViewHolder<Positioned> implements View.OnCreateContextMenuListener {
  TextView mTitle;
  ImageView mSearchButton;
  LinearLayout mContainer;

  public MyHerdsViewHolder(Adapter<Positioned> adapter, View view) {
    super(adapter, view);
    this.mTitle = (TextView) view.findViewById(R.id.txt_herd_name);
    this.mSearchButton = (ImageView) view.findViewById(R.id.search_button);
    this.mContainer = (LinearLayout) view.findViewById(R.id.container);
    // Registers this holder so a long-press on the row calls onCreateContextMenu below.
    view.setOnCreateContextMenuListener(this);
  }

  @Override
  public void onBindView(Positioned item) {
    Herd herd = (Herd) item;
    if (herd.isHidden()) {
      this.mContainer.setVisibility(8);
      return;
    }
    // Explicitly restores visibility, because a recycled row may have been collapsed for a hidden
    // herd.
    this.mContainer.setVisibility(0);
    this.mTitle.setText(herd.getName());
    if (herd.isSearchable()) {
      this.mSearchButton.setVisibility(0);
    } else {
      // Uses GONE rather than INVISIBLE, so a non-searchable row reserves no space for the button.
      this.mSearchButton.setVisibility(8);
    }
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, view, menuInfo);
    // Item ids 1000 and 1001 must match the menu-selection handler. setActionView attaches the
    // pressed row view so that handler can retrieve it.
    menu.add(0, 1000, 0, R.string.yakbox_individual_settings).setActionView(view);
    menu.add(0, 1001, 0, R.string.yakbox_individual_mute_herd).setActionView(view);
  }
}
