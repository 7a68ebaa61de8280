/*
 * Shows an onboarding screen for the discovery feature and sends an opt-in when its action button
 * is tapped. onCreate injects dependencies through the session and then builds the views.
 * initViews picks the headline and body text from mYakkerPrefs.isFirstFlag(), hides the
 * description and caption, and shows the terms block with tappable links. A tap on the action
 * button disables it and enqueues a set-discoverable request whose response goes to a
 * PeepDiscoOptInCallback built with this activity; the static getActionButton accessor exposes
 * that button to other classes.
 */
package com.dradetor.yak.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.managers.ProfileManager;

import unnamed.Analytics;
import unnamed.EndpointConfig2;
import javax.inject.Inject;
import unnamed.PeepDiscoOptInCallback;

public class PeepDiscoOnBoardingActivity extends BaseActivity implements View.OnClickListener {

    @Inject
    public Analytics mAnalytics;

    @Inject
    public EndpointConfig2 mMendel;

    @Inject
    public ProfileManager mProfileManager;

    private TextView actionButton;

    /**
     * Static accessor for the action button field, which stays null until initViews has run.
     */
    public static TextView getActionButton(PeepDiscoOnBoardingActivity activity) {
        return activity.actionButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields marked @Inject are filled here, before initViews, so they are set by the time the
        // views are built.
        getSession().inject(this);
        initViews();
    }

    public void initViews() {
        setContentView(R.layout.activity_onboarding);
        final TextView heading = (TextView) findViewById(R.id.headline);
        final TextView text = (TextView) findViewById(R.id.text);

        // A true flag selects the opted_in variants of both headline and body text; otherwise the
        // plain variants are shown.
        if (this.mYakkerPrefs.isFirstFlag()) {
            heading.setText(R.string.peep_disco_onboarding_title_opted_in);
            text.setText(R.string.peep_disco_onboarding_text_opted_in);
        } else {
            heading.setText(R.string.peep_disco_onboarding_title);
            text.setText(R.string.peep_disco_onboarding_text);
        }

        findViewById(R.id.description).setVisibility(View.GONE);
        ImageView icon = (ImageView) findViewById(R.id.icon);
        icon.setImageResource(R.drawable.ic_peep_disco_onboarding);
        icon.setContentDescription(getString(R.string.peep_disco_icon_description));
        this.actionButton = (TextView) findViewById(R.id.action);
        this.actionButton.setText(R.string.peep_disco_onboarding_action);
        this.actionButton.setOnClickListener(this);
        findViewById(R.id.terms_container).setVisibility(View.VISIBLE);
        findViewById(R.id.text_caption).setVisibility(View.GONE);
        TextView termsText = (TextView) findViewById(R.id.by_continuing_text);
        termsText.setText(R.string.peep_disco_terms);
        // The link colour and LinkMovementMethod together make the links in the terms text visible
        // and responsive to taps; without the movement method the links would not react.
        termsText.setLinkTextColor(ContextCompat.getColor(this, R.color.link_text));
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setLinksClickable(true);
        ((TextView) findViewById(R.id.age_notice)).setText(R.string.peep_disco_age_notice);
    }

    @Override
    public void onClick(View v) {
        // Only the action view's id is handled, and that is the only view given this listener in
        // initViews.
        switch (v.getId()) {
            case R.id.action:
                submitOptIn(true);
                break;
        }
    }

    /**
     * onClick always passes true. The button is made unclickable before the request is queued so
     * repeated taps cannot enqueue duplicates, and this class never sets it clickable again.
     */
    private void submitOptIn(final boolean isTriaged) {
        actionButton.setClickable(false);

        getNetworkBridge().createSetDiscoverableRequest(isTriaged)
                .enqueue(new PeepDiscoOptInCallback(this, isTriaged));
    }

}
