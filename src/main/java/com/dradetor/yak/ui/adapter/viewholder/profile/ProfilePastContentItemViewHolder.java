/*
 * Binds one past-content row of the profile list: the item's type code picks an icon and title,
 * its value fills a detail line, and the whole row container is made clickable. Views are looked
 * up once in the constructor and reused on every bind.
 */
package com.dradetor.yak.ui.adapter.viewholder.profile;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.adapter.ProfileAdapter;

import unnamed.Adapter;
import unnamed.BaseViewHolder;

public class ProfilePastContentItemViewHolder extends BaseViewHolder<ProfileAdapter.ListItem> {

    private RelativeLayout mPastContentContainer;
    private ImageView mPastContentIcon;
    private TextView mPastContentName;
    private TextView mPastContentDetail;

    public ProfilePastContentItemViewHolder(Adapter<ProfileAdapter.ListItem> adapter, View itemView) {
        super(adapter, itemView);

        mPastContentContainer = (RelativeLayout) itemView.findViewById(R.id.item_root);
        mPastContentIcon = (ImageView) itemView.findViewById(R.id.past_content_icon);
        mPastContentName = (TextView) itemView.findViewById(R.id.past_content_name);
        mPastContentDetail = (TextView) itemView.findViewById(R.id.past_content_detail);
    }

    @Override
    public void onBindView(ProfileAdapter.ListItem listItem) {
        // The cast assumes only PastContentItem instances are bound to this holder; any other
        // ListItem throws ClassCastException.
        ProfileAdapter.PastContentItem pastContentItem = (ProfileAdapter.PastContentItem) listItem;

        // Types 0, 1 and 2 map to the profile-views, my-yaks and my-replies titles; any other code
        // leaves the icon and title from this recycled holder's previous binding.
        switch(pastContentItem.getType()) {
            case 0:
                mPastContentIcon.setImageResource(R.drawable.ic_eye);
                mPastContentName.setText(getString(R.string.me_item_title_profile_views));
                break;

            case 1:
                mPastContentIcon.setImageResource(R.drawable.ic_peepdisco_h);
                mPastContentName.setText(getString(R.string.me_item_title_my_yaks));
                break;

            case 2:
                mPastContentIcon.setImageResource(R.drawable.ic_chat);
                mPastContentName.setText(getString(R.string.me_item_title_my_replies));
                break;
        }
        mPastContentIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_70));

        String value = pastContentItem.getValue();
        // An empty or null value hides the detail line; the other branch sets VISIBLE again
        // because a recycled holder may have been hidden.
        if (TextUtils.isEmpty(value)) {
            mPastContentDetail.setVisibility(View.GONE);
        } else {
            mPastContentDetail.setText(value);
            mPastContentDetail.setVisibility(View.VISIBLE);
        }

        addClickListenerToViews(new View[] {mPastContentContainer});
    }
}
