/*
 * Shows a web page in a PrivacyPolicyWebView with a footer holding a switch, and reacts to dialogs
 * by their tag. onCreate builds two footer slide animations that share one listener, then hands
 * over to WebActivity. setupWebView binds the views, loads the URL from getUrl and attaches the
 * scroll and switch listeners. Those listener classes reach this activity's private state through
 * the static accessors, which read the footer and switch and read or write the reached-bottom
 * flag. Confirming the dialog whose tag matches a decoded name opts out of analytics and clears a
 * preference flag; cancelling it sets the flag and unchecks the switch.
 */
package com.dradetor.yak.ui.activity;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.dialog.PrivacyPolicyDialogFragment;
import com.dradetor.yak.ui.view.PrivacyPolicyWebView;

import unnamed.Analytics;
import unnamed.CheckedChangeListener;
import unnamed.EndpointConfig2;
import unnamed.PrivacyPolicyAnimationListener;
import unnamed.PrivacyPolicyClickListener;
import unnamed.PrivacyPolicyBottomReachedListener;

public class PrivacyPolicyActivity extends WebActivity {

    private LinearLayout footerLayout;
    private Switch privacySwitch;
    public TranslateAnimation slideOutAnimation;
    public TranslateAnimation slideInAnimation;
    protected int slideDistance;
    /**
     * Starts false; within this class it is written only by setReachedBottom and read only by
     * hasReachedBottom, both called by listener classes.
     */
    private boolean reachedBottom = false;
    /**
     * A single listener instance is shared by both slide animations, so it receives start and end
     * events for slide-in and slide-out alike.
     */
    protected Animation.AnimationListener animationListener = new PrivacyPolicyAnimationListener(this);
    private static final byte[] encodedData = new byte[]{28, -50, 0, 82, 38, -5, 17, -17, 6, 26, -37, 35, 1, 1, -2, 26, -49, 41, -4, 15, 7, -4, -29, 48, -13, 10, 10, -4, 13, 10};
    private static int sKey = 254;
    private static int sIndex = 0;
    private static int sState = 1;

    // Rebuilds a string from the encoded byte table, each byte adding to the previous value
    private static String decodeString(short valueSeed, byte lengthSeed, short offset) {
        // index is incremented before each read, so the first delta comes from table[offset + 5];
        // the start value comes from valueSeed and the length from lengthSeed, each scaled by 3.
        int index = offset + 4;
        byte[] table = encodedData;
        int value = 80 - valueSeed * 3;
        int length = 27 - lengthSeed * 3;
        int position = 0;
        // A lengthSeed of 9 gives length 0, so the first store throws
        // ArrayIndexOutOfBoundsException; 10 or more gives a negative size and the allocation
        // throws.
        byte[] result = new byte[length];
        int last = length - 1;

        while (true) {
            index++;
            // Storing before the end check writes the last value without reading another delta, so
            // length bytes consume length - 1 table entries.
            result[position] = (byte) value;
            if (position == last) {
                break;
            }

            position++;
            value = value + table[index] - 4;
        }

        // The hibyte constructor with 0 turns each byte into the char with the same low eight
        // bits, so every char falls in 0 to 255.
        return new String(result, 0);
    }

    // Accessors used by the listener classes
    public static LinearLayout getFooterLayout(PrivacyPolicyActivity activity) {
        return activity.footerLayout;
    }

    public static boolean setReachedBottom(PrivacyPolicyActivity activity, boolean reachedBottom) {
        activity.reachedBottom = reachedBottom;
        return reachedBottom;
    }

    public static Switch getPrivacySwitch(PrivacyPolicyActivity activity) {
        return activity.privacySwitch;
    }

    public static boolean hasReachedBottom(PrivacyPolicyActivity activity) {
        return activity.reachedBottom;
    }

    public static void showPolicyDialogFor(PrivacyPolicyActivity activity) {
        activity.showPolicyDialog();
    }

    /**
     * Sets the layout {@link R.layout#privacy_policy}, prepares the footer slide
     * animations and sets the title once the web view has been set up.
     *
     * @param savedInstanceState the previous {@link android.app.Activity} saved state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set layout resource
        layoutResId = R.layout.privacy_policy;
        // Both animations move only vertically: slide-out goes from the footer's place down by
        // this dimension and slide-in comes back up from there, each over 300 ms, and fillAfter
        // keeps the footer at the end position.
        slideDistance = (int)(getResources().getDimension(R.dimen.layout_dimen_56));
        slideOutAnimation = new TranslateAnimation(0, 0, 0, slideDistance);
        slideOutAnimation.setDuration(300);
        slideOutAnimation.setFillAfter(true);
        slideOutAnimation.setAnimationListener(animationListener);
        slideInAnimation = new TranslateAnimation(0, 0, slideDistance, 0);
        slideInAnimation.setDuration(300);
        slideInAnimation.setFillAfter(true);
        slideInAnimation.setAnimationListener(animationListener);

        // The animations and layoutResId are in place before the superclass runs, so they already
        // exist for anything its onCreate triggers.
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.setting_privacy));// Give title text
    }

    @Override
    protected void setupWebView() {
        // Initialize all views
        logoView = (ImageView) findViewById(R.id.image);
        webView = (WebView) findViewById(R.id.show_webView);
        footerLayout = (LinearLayout) findViewById(R.id.privacy_policy_footer_layout);
        privacySwitch =  (Switch) findViewById(R.id.privacy_policy_switch);

        // The view with id show_webView must be a PrivacyPolicyWebView in this layout, or this
        // cast throws ClassCastException.
        PrivacyPolicyWebView privacyWebView = (PrivacyPolicyWebView)webView;
        privacyWebView.setWebViewClient(new WebViewClient());
        privacyWebView.getSettings().setJavaScriptEnabled(true);

        // Load pages without the cache when the flag is set
        if (shouldSkipCache()) {
            privacyWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        privacyWebView.loadUrl(getUrl());
        privacyWebView.setOnBottomReachedListener(new PrivacyPolicyClickListener(this));
        privacyWebView.setOnMovedFromBottomListener(new PrivacyPolicyBottomReachedListener(this));

        // The switch starts checked when the third flag is false; the listener is attached
        // afterwards, so this initial setChecked does not fire it.
        privacySwitch.setChecked(mYakkerPrefs.isThirdFlag() == false);
        privacySwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
    }

    private void showPolicyDialog() {
        PrivacyPolicyDialogFragment fragment = new PrivacyPolicyDialogFragment();
        fragment.showForActivity(this);
    }

    @Override
    protected String getUrl() {
        // Same getIconUri endpoint that TermsChangedActivity reports to analytics when terms are
        // accepted.
        return EndpointConfig2.getInstance().getIconUri().toString();
    }

    @Override
    public void onDialogConfirmed(BaseDialogFragment dialogFragment) {
        // The tag to match is decoded with seeds taken from the table itself; any other tag falls
        // through to the WebActivity handling.
        byte seed = encodedData[2];
        if (dialogFragment.getFragmentTag().equals(decodeString(seed, seed, (byte) -encodedData[12]).intern())) {
            Analytics.getInstance().setOptedOut(true);
            // Clearing the third flag means setupWebView shows the switch checked the next time it
            // runs.
            mYakkerPrefs.setThirdFlag(false);
        } else {
            super.onDialogConfirmed(dialogFragment);
        }
    }

    @Override
    public void onDialogCancelled(BaseDialogFragment dialogFragment) {
        byte seed = encodedData[2];
        if (dialogFragment.getFragmentTag().equals(decodeString(seed, seed, (byte) -encodedData[12]).intern())) {
            // Unlike the initial setup, this setChecked does reach the CheckedChangeListener,
            // because it is attached by now.
            mYakkerPrefs.setThirdFlag(true);
            privacySwitch.setChecked(false);
        } else {
            super.onDialogCancelled(dialogFragment);
        }
    }
}
