/*
 * Row at the end of the peep-disco list that carries no data: onBindView does nothing, and a click
 * on the title view opens PeepDiscoSearchActivity through its IntentBuilder.
 */
package com.dradetor.yak.ui.adapter.viewholder.peepdisco;

import android.view.View;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.activity.PeepDiscoSearchActivity;
import com.dradetor.yak.ui.adapter.PeepDiscoAdapter;

import unnamed.Adapter;
import unnamed.BaseViewHolder;

public class PeepDiscoViewMoreViewHolder extends BaseViewHolder<PeepDiscoAdapter.PeepDiscoItem> {

    public PeepDiscoViewMoreViewHolder(Adapter<PeepDiscoAdapter.PeepDiscoItem> adapter, View itemView) {
        super(adapter, itemView);
        // Registered once here rather than in onBindView, since the row has no per-item state;
        // clicks arrive in onChildItemClicked.
        addClickListenerToViews(new int[]{R.id.peep_disco_title});
    }

    @Override
    public void onBindView(PeepDiscoAdapter.PeepDiscoItem item) {
    }

    @Override
    public void onChildItemClicked(View view) {
        switch (view.getId()) {

            case R.id.peep_disco_title:
                getContext().startActivity(new PeepDiscoSearchActivity.IntentBuilder().createIntent(getContext()));
                break;

            default:
                getContext();
                break;
        }
    }
}
