/*
 * Binds a profile header item into its views, choosing from edit mode and whether the profile is
 * the viewer's own which parts show: handle, edit buttons, yakarma score, bio block, status row
 * and verified badge. Views are looked up once in the constructor, and onBindView then sets text,
 * colors and visibility on each bind. Formatting is handed to static helpers that add bold or
 * sized spans, render a relative status time, or rebuild literal strings through decodeString over
 * the shared sEncodedBytes table. Every branch sets visibility explicitly either way, so the
 * result does not depend on what an earlier bind left behind.
 */
package com.dradetor.yak.ui.adapter.viewholder.profile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.R;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.ProfileAdapter;

import java.util.Locale;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.DateTime;
import unnamed.DateUtils;
import unnamed.EndpointConfig2;
import javax.inject.Inject;
import unnamed.ScreenUtils;

public class ProfileHeaderViewHolder extends BaseViewHolder<ProfileAdapter.ListItem> {
    public static final String TIMESTAMP_PLACEHOLDER_KEY = "TIMESTAMP_PLACEHOLDER_KEY";
    /**
     * Filled by component().inject(this) in the constructor, as is mMendel; both stay null until
     * that call.
     */
    @Inject
    public ProfileManager mProfileManager;
    @Inject
    public EndpointConfig2 mMendel;
    /**
     * Both flags are fixed at construction, so every bind of this holder uses the same mode.
     */
    private boolean mEditMode;
    private boolean mIsSelf;
    private TextView mHandleText;
    private TextView mHandleEditButton;
    private TextView mYakarmaText;
    private RelativeLayout mBioHeaderContainer;
    private TextView mBioText;
    private View mBioDividerTop;
    private View mBioDividerBottom;
    private TextView mBioYakarmaBonusText;
    private TextView mBioEditButton;
    private RelativeLayout mStatusContainer;
    private ImageView mStatusLogo;
    private TextView mStatusText;
    private TextView mStatusUpdatedText;
    private ImageView mVerifiedUserBadge;

    public ProfileHeaderViewHolder(Adapter<ProfileAdapter.ListItem> adapter, View itemView, boolean editMode, boolean isSelf) {
        super(adapter, itemView);
        // Injection runs before any bind because onBindView reads mProfileManager and mMendel
        // without null checks.
        component().inject(this);
        mEditMode = editMode;
        mIsSelf = isSelf;
        // Each cast assumes the layout id maps to that view type; a mismatch throws
        // ClassCastException here rather than at bind time.
        mHandleText = (TextView) itemView.findViewById(R.id.handle_text);
        mHandleEditButton = (TextView) itemView.findViewById(R.id.handle_edit_button);
        mYakarmaText = (TextView) itemView.findViewById(R.id.yakarma_text);
        mBioHeaderContainer = (RelativeLayout) itemView.findViewById(R.id.header_bottom_container);
        mBioText = (TextView) itemView.findViewById(R.id.header_text);
        mBioDividerTop = itemView.findViewById(R.id.horizontal_divider_top);
        mBioDividerBottom = itemView.findViewById(R.id.horizontal_divider_bottom);
        mBioYakarmaBonusText = (TextView) itemView.findViewById(R.id.yak_editable_bonus);
        mBioEditButton = (TextView) itemView.findViewById(R.id.header_edit_button);
        mStatusContainer = (RelativeLayout) itemView.findViewById(R.id.btn_base);
        mStatusLogo = (ImageView) itemView.findViewById(R.id.logo);
        mStatusText = (TextView) itemView.findViewById(R.id.yak_header);
        mStatusUpdatedText = (TextView) itemView.findViewById(R.id.status_updated_time);
        mVerifiedUserBadge = (ImageView) itemView.findViewById(R.id.verified_user_badge);
    }

    @Override
    public void onBindView(ProfileAdapter.ListItem item) {
        // The adapter must only route ProfileHeaderItem instances to this holder, otherwise this
        // cast throws.
        ProfileAdapter.ProfileHeaderItem headerItem = (ProfileAdapter.ProfileHeaderItem) item;
        String bio;

        Context context = getContext();

        bio = headerItem.getBio();

        int defaultColor = ContextCompat.getColor(context, R.color.yak_defaultfontcolor);
        int defaultOnSelectedColor = ContextCompat.getColor(context, R.color.yak_fontwhite);
        ColorStateList colorStateList = ScreenUtils.createColorStateList(defaultOnSelectedColor, defaultColor);

        int pinkFontColor = ContextCompat.getColor(context, R.color.yak_white);
        int yakOrange = ContextCompat.getColor(context, R.color.yak_deprecated_orangemedium);
        ColorStateList editTextColorStateList = ScreenUtils.createColorStateList(pinkFontColor, yakOrange);

        if (mEditMode) {
            // The bonus line shows only while the profile manager reports no saved secret.
            mBioYakarmaBonusText.setVisibility(mProfileManager.hasSavedSecret() ? View.GONE : View.VISIBLE);

            // The substituted max text is used twice: inside the full bonus sentence and as the
            // search key that receives the size and color spans.
            String maxBioText = getString(R.string.yak_editable_max_bio, String.valueOf(mMendel.getMaxItems()));
            SpannableStringBuilder yakarmaBonusText = getBoldedYakarmaBonusString(getString(R.string.yak_editable_bonus_text,
                    maxBioText),
                    maxBioText,
                    getContext());

            mBioYakarmaBonusText.setText(yakarmaBonusText);
            mBioEditButton.setVisibility(View.VISIBLE);
            mHandleEditButton.setVisibility(View.VISIBLE);

            // the edit button looks different depending on whether a bio exists
            boolean hasBio = !TextUtils.isEmpty(bio);
            mBioEditButton.setBackground(ContextCompat.getDrawable(context, hasBio ? R.drawable.bg_bio_edit : R.drawable.bg_bio_edit_small));
            mBioEditButton.setTextColor(hasBio ? editTextColorStateList : colorStateList);
            mBioEditButton.setText(getString(hasBio ? R.string.yak_edit_header : R.string.add_bio));
        } else {
            // All three edit-only views are hidden together so a holder built without edit mode
            // never shows them.
            mBioEditButton.setVisibility(View.GONE);
            mHandleEditButton.setVisibility(View.GONE);
            mBioYakarmaBonusText.setVisibility(View.GONE);
        }

        mHandleText.setText(headerItem.getHandle());

        // The formatted score is substituted into the template and then looked up again so only
        // the number is bold; if the template drops it, the text stays plain.
        String formattedYakarmaString = getFormattedYakarmaString(headerItem.getScore());
        String stringWithSubstitutedScore = getString(R.string.yak_header_yakarma_profile, formattedYakarmaString);
        SpannableStringBuilder score = getBoldedYakarmaString(stringWithSubstitutedScore, formattedYakarmaString);
        mYakarmaText.setText(score);
        mYakarmaText.setVisibility(View.VISIBLE);

        // In edit mode the bio block always shows, and an empty bio is replaced by the hint in
        // orange so the user has something to tap.
        if (!TextUtils.isEmpty(bio) || mEditMode) {
            if (mEditMode && TextUtils.isEmpty(bio)) {
                bio = getString(R.string.yak_hint_bio);
                mBioText.setTextColor(getColor(R.color.yak_orangelight));
            } else {
                mBioText.setTextColor(getColor(R.color.yak_darkgrey));
            }
            mBioText.setText(bio);
            mBioHeaderContainer.setVisibility(View.VISIBLE);
            mBioText.setVisibility(View.VISIBLE);
            mBioDividerTop.setVisibility(View.VISIBLE);
            mBioDividerBottom.setVisibility(View.VISIBLE);
        } else {
            mBioHeaderContainer.setVisibility(View.GONE);
            mBioText.setVisibility(View.GONE);
            mBioDividerTop.setVisibility(View.GONE);
            mBioDividerBottom.setVisibility(View.GONE);
        }

        String status = headerItem.getStatus();
        // On the own profile the status row is always visible; an empty status shows a bold prompt
        // built from mMendel.getDescription() instead of a time.
        if (mIsSelf) {
            mStatusContainer.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(status)) {
                int statusTextColor = ContextCompat.getColor(context, R.color.yak_orangelight);

                mStatusText.setText(mMendel.getDescription());
                mStatusText.setTextColor(statusTextColor);

                mStatusLogo.setColorFilter(statusTextColor);

                mStatusUpdatedText.setText(getString(R.string.yak_pick_a_pack));
                mStatusUpdatedText.setTextColor(colorStateList);
                mStatusUpdatedText.setTypeface(Typeface.DEFAULT_BOLD);
                float textSize = context.getResources().getDimension(R.dimen.status_updated_text_size_if_empty);
                // getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX to avoid
                // scaling the size a second time.
                mStatusUpdatedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else {
                mStatusText.setText(status);
                mStatusText.setTextColor(colorStateList);
                mStatusLogo.setColorFilter(defaultColor);
                mStatusUpdatedText.setText(getFormattedStatusTimestamp(headerItem.getLocation()));

                // Resets the bold, larger prompt style that an earlier bind with an empty status
                // may have applied.
                setTimestampStyle(context);
            }
        } else {
            // Set before the branch so the row is styled even though it may then be hidden; for
            // other users the status is hidden in edit mode even when present.
            setTimestampStyle(context);

            if (!TextUtils.isEmpty(status) && !mEditMode) {
                mStatusContainer.setVisibility(View.VISIBLE);
                mStatusText.setText(status);
                mStatusText.setTextColor(ContextCompat.getColor(context, R.color.yak_deprecated_fontdarkgrey));
                mStatusUpdatedText.setText(getFormattedStatusTimestamp(headerItem.getLocation()));
            } else {
                mStatusContainer.setVisibility(View.GONE);
            }
        }

        mVerifiedUserBadge.setVisibility(headerItem.isVerified() ? View.VISIBLE : View.GONE);

        // The bio, handle and status views are handed to the base holder for click handling on
        // every bind, after their visibility is settled.
        addClickListenerToViews(new View[]{mBioEditButton,
                mBioText, mBioHeaderContainer, mHandleEditButton, mStatusContainer});
    }

    private void setTimestampStyle(Context context) {
        mStatusUpdatedText.setTextColor(ContextCompat.getColor(context, R.color.status_time_text));
        mStatusUpdatedText.setTypeface(Typeface.DEFAULT);
        float textSize = context.getResources().getDimension(R.dimen.status_updated_text_size_regular);
        mStatusUpdatedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Returns "" for a null or empty location; a location equal to one decoded constant yields a
     * second decoded constant; anything else is parsed with a decoded date pattern and turned into
     * a time difference from now, and a parse mismatch throws IllegalArgumentException to the
     * caller.
     */
    private static String getFormattedStatusTimestamp(String location) {
        if (!TextUtils.isEmpty(location)) {
            if (!location.equals(decodeString((byte) (sEncodedBytes[48] + 1), (byte) (sEncodedBytes[26] - 1), (byte) (sEncodedBytes[26] - 1)).intern())) {
                return DateUtils.formatTimeDifference(
                        DateTime.parse(location, DateTimeFormat.forPattern(decodeString(84, sEncodedBytes[6], sEncodedBytes[37]).intern())).getMillis(),
                        DateTime.now().getMillis());
            } else {
                return decodeString((byte) -sEncodedBytes[19], (short) 23, (short) 24).intern();
            }
        }
        return "";
    }

    private static SpannableStringBuilder getBoldedYakarmaString(final String main, final String bolded) {
        // indexOf finds only the first occurrence, so a bolded text that appears twice is styled
        // once, at its earliest position.
        int start = main.indexOf(bolded);
        int len = bolded.length();
        SpannableStringBuilder spanned = new SpannableStringBuilder(main);
        // The span is applied only when bolded occurs in main. For example, main "5 Yakarma" with
        // bolded "5" gives start 0 and len 1, so [0,1) is bold.
        if (start >= 0 && start + len <= main.length()) {
            StyleSpan bold = new StyleSpan(Typeface.BOLD);
            spanned.setSpan(bold, start, start + len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spanned;
    }

    private static SpannableStringBuilder getBoldedYakarmaBonusString(final String main, final String bolded, Context context) {
        int start = main.indexOf(bolded);
        int len = bolded.length();
        SpannableStringBuilder spanned = new SpannableStringBuilder(main);
        // The same rule as the yakarma string: no span if maxBioText is absent.
        if (start >= 0 && start + len <= main.length()) {
            // size and foreground color of the substring

            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);

            int deprecatedFontDarkGrey = ContextCompat.getColor(context, R.color.yak_deprecated_fontdarkgrey);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(deprecatedFontDarkGrey);

            // SPAN_INCLUSIVE_INCLUSIVE lets text later inserted at either edge of the range
            // inherit the size and color.
            spanned.setSpan(absoluteSizeSpan, start, start + len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spanned.setSpan(foregroundColorSpan, start, start + len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spanned;
    }

    private static String getFormattedYakarmaString(int yakarrma) {
        try {
            // The same derived key feeds two of the three decodeString arguments.
            byte formatKey = (byte) (sEncodedBytes[26] - 1);
            // The decoded format pattern is applied with the default locale; if formatting throws
            // NumberFormatException the raw decimal score is returned instead.
            return String.format(Locale.getDefault(), decodeString(formatKey, (byte) (formatKey | 0x16), (byte) -sEncodedBytes[27]).intern(), yakarrma);
        } catch (NumberFormatException e) {
            return String.valueOf(yakarrma);
        }
    }

    /**
     * Shared read-only input for every decodeString call; each call reads a run of entries
     * starting at its own offset.
     */
    private static final byte[] sEncodedBytes = { 51, 67, 68, -43, 6, -9, 3, -19, -6, 14, -17, -8, -20, 10, -1, 6, -7, -7, -8, -12, -2, 3, -6, -18, -18, 15, 1, -25, -71, -12, -61, -5, -5, -5, 71, -37, -5, 27, -60, -5, 56, -50, 40, -38, -5, 9, -56, -5, 46, -62, -5, 20 };
    private static final String TIMESTAMP_PLACEHOLDER = "1s";

    // Builds a string of (25 - key1) bytes, each derived from the previous one and sEncodedBytes.
    private static String decodeString(int key0, short key1, short key2) {
        byte[] encodedBytes = sEncodedBytes;
        // The first output byte is key0 + 37; for example key0 0 gives 37.
        int decodeState = key0 + 37;
        // key1 must stay below 25: 25 gives a zero-length array that fails at the first write, and
        // larger values throw NegativeArraySizeException.
        int length = 25 - key1;
        int position = key2 + 4;
        byte[] result = new byte[length];
        int lastIndex = length - 1;
        int index = -1;
        while (true) {
            // The cast keeps only the low 8 bits, so a state outside the byte range wraps instead
            // of failing.
            result[++index] = (byte) decodeState;
            if (index == lastIndex) {
                // This constructor builds each char as the byte's unsigned value under a zero high
                // byte, with no charset decoding.
                return new String(result, 0);
            }
            // Each byte depends on the previous one, so the loop must run in order; for example a
            // state 37 and a table entry 2 give 37 - 2 - 5 = 30, and the loop reads length - 1
            // entries from key2 + 4, which must stay inside the table.
            decodeState = decodeState - encodedBytes[position] - 5;
            position++;
        }
    }
}
