/*
 * Configurable message dialog built through a nested Builder. Each Builder creates one fragment up
 * front, and its setters write straight into that fragment's fields or its extras Bundle. build
 * returns that same instance, and the show methods hand it to the showing methods inherited from
 * BaseDialogFragment. The overridden getters then feed the title, message, button labels, dismiss
 * flag, tag and color resources back to the base class, and callers read extras back through
 * getExtras.
 */
package com.dradetor.yak.ui.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;

public class GenericDialogFragment extends BaseDialogFragment {
    public static class Builder {
        /**
         * Created along with the Builder, so every call on one Builder changes this same fragment,
         * including calls made after build or show.
         */
        GenericDialogFragment fragment = new GenericDialogFragment();

        public Builder setTitle(String title) {
            fragment.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            fragment.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            fragment.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            fragment.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            fragment.negativeText = negativeText;
            return this;
        }

        public Builder setSecondaryColor(@ColorRes int colorRes) {
            fragment.secondaryColor = colorRes;
            return this;
        }

        public Builder setNeutralText(String neutralText) {
            fragment.neutralText = neutralText;
            return this;
        }

        /**
         * Extras are not displayed by this class; they stay in the fragment's Bundle for callers
         * to read through getExtras.
         */
        public Builder putString(String key, String value) {
            fragment.extras.putString(key, value);
            return this;
        }

        public Builder putInt(String key, int value) {
            fragment.extras.putInt(key, value);
            return this;
        }

        public Builder putIntArray(String key, int[] value) {
            fragment.extras.putIntArray(key, value);
            return this;
        }

        public Builder putParcelable(String key, Parcelable value) {
            fragment.extras.putParcelable(key, value);
            return this;
        }

        public Builder setTag(String tag) {
            fragment.tag = tag;
            return this;
        }

        /**
         * Returns the builder's single fragment without copying it, so building twice gives the
         * same object.
         */
        public GenericDialogFragment build() {
            return fragment;
        }

        public GenericDialogFragment show(Fragment targetFragment) {
            // Passes the fragment to showForFragment and returns it so the caller can keep a
            // reference; the activity overload below does the same through showForActivity.
            build().showForFragment(targetFragment);
            return fragment;
        }

        public GenericDialogFragment show(AppCompatActivity activity) {
            build().showForActivity(activity);
            return fragment;
        }
    }

    private String title;
    private String message;
    /**
     * Defaults to false, so allowsDismiss returns false unless the builder calls
     * setCancelable(true).
     */
    private boolean cancelable;
    private String positiveText;
    private String negativeText;
    private String neutralText;
    /**
     * Returned as the fragment tag; stays null unless setTag is called.
     */
    private String tag;
    private Bundle extras = new Bundle();

    /**
     * primaryColor and tertiaryColor have no builder setter, so they keep this default; only
     * secondaryColor can be changed, through setSecondaryColor.
     */
    @ColorRes
    private int primaryColor = R.color.dialog_button_text;

    @ColorRes
    private int secondaryColor = R.color.dialog_button_text;

    @ColorRes
    private int tertiaryColor = R.color.dialog_button_text;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_message;
    }

    @Override
    protected void initViews(View view) {
        TextView messageView = (TextView) view.findViewById(R.id.message);
        messageView.setText(message);
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected String getPositiveButtonText() {
        return positiveText;
    }

    @Override
    protected String getNegativeButtonText() {
        return negativeText;
    }

    @Override
    protected String getNeutralButtonText() {
        return neutralText;
    }

    @Override
    public boolean allowsDismiss() {
        return cancelable;
    }

    @Override
    public String getFragmentTag() {
        return tag;
    }

    @Override
    public int getThemeResId() {
        // Returns the primaryColor color resource as the theme id; the style and animation getters
        // below likewise return secondaryColor and tertiaryColor.
        return primaryColor;
    }

    @Override
    public int getStyleResId() {
        return secondaryColor;
    }

    @Override
    public int getAnimationStyleResId() {
        return tertiaryColor;
    }

    /**
     * Returns the fragment's own Bundle rather than a copy, so changes the caller makes to it
     * change the fragment's extras.
     */
    public Bundle getExtras() {
        return extras;
    }
}
