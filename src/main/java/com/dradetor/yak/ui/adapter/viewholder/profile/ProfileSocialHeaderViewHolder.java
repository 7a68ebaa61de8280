/*
 * Binds the social-links header of the profile list. Outside edit mode it hides both the edit
 * button and the bonus line. In edit mode the item's isEmpty() flag switches the button between
 * add and edit styles, and ProfileManager.isHidden() decides whether a yakarma bonus line is
 * shown. Injection runs in the constructor, before any bind.
 */
package com.dradetor.yak.ui.adapter.viewholder.profile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.ProfileAdapter;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.EndpointConfig2;
import javax.inject.Inject;
import unnamed.ScreenUtils;

public class ProfileSocialHeaderViewHolder extends BaseViewHolder<ProfileAdapter.ListItem> {

    @Inject public ProfileManager mProfileManager;
    @Inject public EndpointConfig2 mMendel;

    private boolean mEditMode;

    private TextView mEditButton;
    private TextView mSocialYakarmaBonus;

    public ProfileSocialHeaderViewHolder(Adapter<ProfileAdapter.ListItem> adapter, View itemView, boolean editMode) {
        super(adapter, itemView);
        this.component().inject(this);
        mEditMode = editMode;

        mEditButton = (TextView) itemView.findViewById(R.id.profile_text_social_title_button);
        mSocialYakarmaBonus = (TextView) itemView.findViewById(R.id.profile_social_yakarma_bonus_text);
    }


    @Override
    public void onBindView(ProfileAdapter.ListItem listItem) {
        if(mEditMode) {
            mEditButton.setVisibility(View.VISIBLE);
            // The cast is done only in edit mode, so outside it the item's type is never checked.
            boolean isEmpty = ((ProfileAdapter.SocialHeaderItem)listItem).isEmpty();

            Context context = getContext();
            // An empty social section gets the add background, primary and grey_50 colors and the
            // add label; a non-empty one gets the edit background, translucent white and grey_70,
            // and the edit label.
            Drawable buttonBackground = ContextCompat.getDrawable(context, !isEmpty ? R.drawable.round_button_edit : R.drawable.round_button_add_social);
            ColorStateList colorStateList = !isEmpty ? ScreenUtils.createColorStateList(ContextCompat.getColor(context, R.color.white_transparent_80),
                    ContextCompat.getColor(context, R.color.grey_70)) : ScreenUtils.createColorStateList(ContextCompat.getColor(context, R.color.color_primary),
                    ContextCompat.getColor(context, R.color.grey_50));

            mEditButton.setBackground(buttonBackground);
            mEditButton.setTextColor(colorStateList);
            mEditButton.setText(getString(!isEmpty ? R.string.edit_button_up : R.string.add_button_up));

            // Hidden profiles show no bonus line; otherwise its number comes from
            // mMendel.getRowLimit() and is placed into the earn sentence.
            if (mProfileManager.isHidden()) {
                mSocialYakarmaBonus.setVisibility(View.GONE);
            } else {
                mSocialYakarmaBonus.setVisibility(View.VISIBLE);

                String yakarmaBonus = getString(R.string.x_yakarma, String.valueOf(mMendel.getRowLimit()));
                String yakarmaString  = getString(R.string.earn_x_for_adding_, yakarmaBonus);
                mSocialYakarmaBonus.setText(getBoldedYakarmaBonusString(yakarmaString, yakarmaBonus, getContext()));
            }

            // The button is made clickable only in edit mode, where it is visible.
            addClickListenerToViews(new View[]{mEditButton});
        } else {
            mEditButton.setVisibility(View.GONE);
            mSocialYakarmaBonus.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same search as the photo holder's helper, but colors the found range with the
     * accent color and sets it to 12dp instead of bold. For example, s = "Earn +5 for adding" and
     * subString = "+5" style 5..7. A missing subString leaves the text plain.
     */
    private static SpannableStringBuilder getBoldedYakarmaBonusString(String s, String subString, Context context) {
        int start = s.indexOf(subString);
        int length = subString.length();
        SpannableStringBuilder str = new SpannableStringBuilder(s);

        if (start >= 0 && start + length <= s.length()) {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_accent));

            str.setSpan(sizeSpan, start, start + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(colorSpan, start, start + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return str;
    }
}
