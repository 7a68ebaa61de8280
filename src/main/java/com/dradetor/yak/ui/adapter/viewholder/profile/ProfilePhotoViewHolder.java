/*
 * Binds the profile photo row: it shows a cached thumbnail first, then loads the full photo over
 * it. In edit mode it adds an update-photo button and a yakarma bonus line, styled by
 * ProfileManager.isMuted(). Dependencies are injected in the constructor, so component() must be
 * usable when the holder is built.
 */
package com.dradetor.yak.ui.adapter.viewholder.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.dradetor.yak.R;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.ProfileAdapter;
import com.dradetor.yak.ui.view.SquareImageView;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.EndpointConfig2;
import javax.inject.Inject;
import unnamed.PhotoLoadCallback;
import unnamed.ScreenUtils;

public class ProfilePhotoViewHolder extends BaseViewHolder<ProfileAdapter.ListItem> {

    @Inject public ProfileManager mProfileManager;
    @Inject public EndpointConfig2 mMendel;

    /**
     * Fixed per holder at construction; on every bind it decides whether the edit controls are
     * shown.
     */
    private boolean mEditMode;

    private SquareImageView mPhoto;
    private LinearLayout mUpdatePhotoContainer;
    private ImageView mUpdatePhotoIcon;
    private TextView mUpdatePhotoButton;
    private TextView mPhotoYakarmaBonusText;

    public ProfilePhotoViewHolder(Adapter<ProfileAdapter.ListItem> adapter, View itemView, boolean editMode) {
        super(adapter, itemView);
        this.component().inject(this);
        mEditMode = editMode;

        mPhoto = (SquareImageView) itemView.findViewById(R.id.profile_photo);
        mUpdatePhotoContainer = (LinearLayout) itemView.findViewById(R.id.profile_container_update_photo_button);
        mUpdatePhotoIcon = (ImageView) itemView.findViewById(R.id.profile_icon_update_photo);
        mUpdatePhotoButton = (TextView) itemView.findViewById(R.id.profile_button_update_photo);
        mPhotoYakarmaBonusText = (TextView) itemView.findViewById(R.id.profile_photo_yakarma_bonus_text);
    }


    @Override
    public void onBindView(ProfileAdapter.ListItem listItem) {
        ProfileAdapter.ProfilePhotoItem profilePhotoItem = (ProfileAdapter.ProfilePhotoItem) listItem;
        // A one-element array, so PhotoLoadCallback can change the flag from outside this method;
        // it is read after the thumbnail request to choose the full photo's placeholder.
        final boolean[] thumbCalled = {false};

        String thumbUrl = profilePhotoItem.getThumbnailUrl();
        Picasso picasso = Picasso.with(getContext());

        if (!TextUtils.isEmpty(thumbUrl)) {
            // OFFLINE limits the thumbnail to Picasso's memory and disk caches, so no network
            // request is made for it.
            picasso
                .load(thumbUrl)
                .placeholder(R.drawable.icon_default_user)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(mPhoto, new PhotoLoadCallback(this, thumbCalled));
        }

        String photoUrl = profilePhotoItem.getPhotoUrl();

        if (!TextUtils.isEmpty(photoUrl)) {
            RequestCreator creator = picasso.load(photoUrl);
            // The flag can only be true here if PhotoLoadCallback set it while into() was still
            // running, as Picasso does on a memory-cache hit; then noPlaceholder keeps the
            // thumbnail on screen while the full photo loads, instead of showing the default icon.
            if (!thumbCalled[0]) {
                creator.placeholder(R.drawable.icon_default_user);
            } else {
                creator.noPlaceholder();
            }
            // The full photo skips the memory cache on read and is not stored in it, so each bind
            // fetches it again from disk or network.
            creator
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(mPhoto);
        }

        if (mEditMode) {
            mUpdatePhotoContainer.setVisibility(View.VISIBLE);
            Context context = getContext();
            // Muted profiles get the add-photo wording with primary and grey_50 colors; others get
            // update-photo wording with translucent white and grey_70.
            if (mProfileManager.isMuted()) {
                mPhotoYakarmaBonusText.setVisibility(View.VISIBLE);
                mUpdatePhotoButton.setText(getString(R.string.add_photo));
                mUpdatePhotoButton.setTextColor(ScreenUtils.createColorStateList(
                        ContextCompat.getColor(context, R.color.color_primary), ContextCompat.getColor(context, R.color.grey_50)));
                mUpdatePhotoIcon.setColorFilter(ContextCompat.getColor(context, R.color.grey_50));
            } else {
                mPhotoYakarmaBonusText.setVisibility(View.GONE);
                mUpdatePhotoButton.setText(getString(R.string.update_photo));
                mUpdatePhotoButton.setTextColor(ScreenUtils.createColorStateList(
                        ContextCompat.getColor(context, R.color.white_transparent_80),ContextCompat.getColor(context, R.color.grey_70)));
                mUpdatePhotoIcon.setColorFilter(ContextCompat.getColor(context, R.color.grey_70));
            }

            mPhotoYakarmaBonusText.setVisibility(mProfileManager.isMuted() ? View.VISIBLE : View.GONE);

            // The bonus number comes from mMendel.getPort(); the bonus phrase is placed inside the
            // earn sentence, so the helper can find it again and style it.
            String yakarmaBonus = getString(R.string.x_yakarma, String.valueOf(mMendel.getPort()));
            String yakarmaString  = getString(R.string.earn_x_for_adding_, yakarmaBonus);
            mPhotoYakarmaBonusText.setText(getBoldedYakarmaBonusString(yakarmaString, yakarmaBonus));

            addClickListenerToViews(new View[]{mUpdatePhotoButton, mPhoto});
        } else {
            mUpdatePhotoContainer.setVisibility(View.GONE);
            mPhotoYakarmaBonusText.setVisibility(View.GONE);
        }
    }

    /**
     * Finds subString in s and sets that range in bold at 12dp. For example, s = "Earn +10 for
     * adding" and subString = "+10" give start 5 and length 3, so the range is 5..8. If subString
     * is absent, indexOf returns -1 and the text comes back plain.
     */
    private static SpannableStringBuilder getBoldedYakarmaBonusString(String s, String subString) {
        int start = s.indexOf(subString);
        int length = subString.length();
        SpannableStringBuilder str = new SpannableStringBuilder(s);

        if (start >= 0 && start + length <= s.length()) {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

            // INCLUSIVE_INCLUSIVE gives the same style to text inserted later at either edge of
            // the range.
            str.setSpan(sizeSpan, start, start + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(boldSpan, start, start + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return str;
    }
}
