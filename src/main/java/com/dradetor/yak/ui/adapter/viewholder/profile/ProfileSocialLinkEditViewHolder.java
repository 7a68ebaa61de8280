/*
 * Binds one editable social-link field: it sets the hint and current link text from a MediaItem,
 * attaches a fresh SocialLinkTextWatcher, caps the input length and gives only the first row a top
 * margin. The watcher is swapped on each bind because the EditText is reused across items.
 */
package com.dradetor.yak.ui.adapter.viewholder.profile;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.adapter.ProfileEditSocialLinkAdapter;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.EndpointConfig2;
import javax.inject.Inject;
import unnamed.MediaItem;
import unnamed.SocialLinkTextWatcher;

public class ProfileSocialLinkEditViewHolder extends BaseViewHolder<MediaItem> {

    @Inject public EndpointConfig2 mMendel;
    public ProfileEditSocialLinkAdapter mAdapter;

    private TextInputLayout mTextInputLayout;
    private TextInputEditText mSocialLinkInput;
    private SocialLinkTextWatcher mTextWatcher;

    public ProfileSocialLinkEditViewHolder(Adapter<MediaItem> adapter, View itemView) {
        super(adapter, itemView);
        this.component().inject(this);
        // The cast throws ClassCastException unless the holder is built by a
        // ProfileEditSocialLinkAdapter.
        mAdapter = (ProfileEditSocialLinkAdapter) adapter;

        mTextInputLayout = (TextInputLayout) itemView.findViewById(R.id.social_link_text_input_layout);
        mSocialLinkInput = (TextInputEditText) itemView.findViewById(R.id.social_link_input);
    }

    @Override
    public void onBindView(MediaItem data) {
        mTextInputLayout.setHint(data.getHint());

        // Removing the previous watcher first keeps the setText below from being reported as input
        // for the item this holder showed before.
        if (mTextWatcher != null) {
            mSocialLinkInput.removeTextChangedListener(mTextWatcher);
        }
        String s = data.getLinkText();
        // An empty or null link clears the field.
        if (!TextUtils.isEmpty(s)) {
            mSocialLinkInput.setText(s);
        } else {
            mSocialLinkInput.setText("");
        }
        mTextWatcher = new SocialLinkTextWatcher(this);
        mSocialLinkInput.addTextChangedListener(mTextWatcher);

        // The maximum length comes from mMendel.getMinItems(); setFilters replaces any filters set
        // on the field earlier.
        InputFilter[] editFilters = {new InputFilter.LengthFilter(mMendel.getMinItems())};
        mSocialLinkInput.setFilters(editFilters);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTextInputLayout.getLayoutParams();
        // Position 0 gets a space_16 top margin; every other position gets 0, which also clears a
        // margin left on a recycled holder.
        params.setMargins(0, getAdapterPosition() == 0 ? (int)getContext().getResources().getDimension(R.dimen.space_16) : 0, 0, 0);
    }
}
