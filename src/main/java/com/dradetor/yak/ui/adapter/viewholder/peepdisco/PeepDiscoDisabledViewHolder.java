/*
 * Binds a discovery item in a greyed-out style. The constructor injects dependencies, then looks
 * up the avatar and the message view. Each bind casts the item to PeepDisco, loads its avatar
 * through PhotoLoader with the endpoint config's logout URI string, then fades the avatar and the
 * status view.
 */
package com.dradetor.yak.ui.adapter.viewholder.peepdisco;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import unnamed.R;
import com.dradetor.yak.data.models.PeepDisco;
import com.dradetor.yak.ui.adapter.PeepDiscoAdapter;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.EndpointConfig2;
import javax.inject.Inject;
import unnamed.PhotoLoader;

public class PeepDiscoDisabledViewHolder extends BaseViewHolder<PeepDiscoAdapter.PeepDiscoItem> {

    @Inject
    public EndpointConfig2 mMendel;
    private ImageView mAvatar;
    private View mFakeStatusView;

    public PeepDiscoDisabledViewHolder(Adapter<PeepDiscoAdapter.PeepDiscoItem> adapter, View view) {
        super(adapter, view);
        // Must run before any bind, because onBindView dereferences the injected mMendel.
        component().inject(this);

        mAvatar = (ImageView) view.findViewById(R.id.avatar);
        mFakeStatusView = view.findViewById(R.id.message_view);
    }

    @Override
    public void onBindView(PeepDiscoAdapter.PeepDiscoItem disco) {
        final PeepDisco peepDisco = (PeepDisco) disco;
        PhotoLoader.loadImageIfAllowed(true, peepDisco.getNickname(), mAvatar, mMendel.getLogoutUri().toString(), getContext());
        // Both the pre-API-16 setAlpha(int) and setImageAlpha take 0–255, so 75 is about 29%
        // opacity, while the status view gets a float of 0.75.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mAvatar.setAlpha(75);
        } else {
            mAvatar.setImageAlpha(75);
        }
        mFakeStatusView.setAlpha(.75f);
    }
}
