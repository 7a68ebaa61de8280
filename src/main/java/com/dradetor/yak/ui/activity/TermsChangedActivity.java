/*
 * Shows a full-screen notice that the terms changed and keeps the user on it until they tap the
 * accept text. onCreate injects the analytics and endpoint fields from the session before
 * initViews, so both are set by the time onClick uses them. Accepting reports the icon URI to
 * analytics, sets result code 1 and finishes; back presses are swallowed.
 */
package com.dradetor.yak.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetor.yak.R;

import unnamed.Analytics;
import unnamed.EndpointConfig2;
import javax.inject.Inject;

public class TermsChangedActivity extends BaseActivity implements View.OnClickListener {
    @Inject public Analytics mAnalytics;
    @Inject public EndpointConfig2 mMendel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSession().inject(this);

        initViews();
    }

    public void initViews() {
        setContentView(R.layout.activity_terms_changed);

        TextView titleTextView = (TextView) findViewById(R.id.title_text_view);
        titleTextView.setText(R.string.terms_updated_title);
        TextView infoTextView = (TextView) findViewById(R.id.edit_profile_message_text_view);
        infoTextView.setText(R.string.terms_updated_info_text);

        // The shared layout's back button, message container and sponsored section are hidden,
        // leaving the title, info text, accept button and terms text.
        findViewById(R.id.back_button).setVisibility(View.GONE);

        ImageView acceptImage = (ImageView) findViewById(R.id.done_button);
        acceptImage.setImageResource(R.drawable.ic_check_white_24dp);
        acceptImage.setContentDescription(getString(R.string.acceptance));

        TextView acceptText = (TextView) findViewById(R.id.done_text_button);
        acceptText.setText(R.string.i_accept);
        acceptText.setOnClickListener(this);

        findViewById(R.id.edit_profile_text_view_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.edit_profile_message_container_layout).setVisibility(View.GONE);
        TextView tosTextView = (TextView) findViewById(R.id.edit_profile_terms_of_use_text_view);
        tosTextView.setText(R.string.terms_updated_tos_text);
        tosTextView.setLinkTextColor(ContextCompat.getColor(this, R.color.red_font));
        // LinkMovementMethod makes taps on links inside the terms string open them; without it the
        // red links would not respond.
        tosTextView.setMovementMethod(LinkMovementMethod.getInstance());
        tosTextView.setLinksClickable(true);
        findViewById(R.id.sponsored_yakkers_layout).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {}

    @Override
    public void onClick(View view) {
        // Only the accept text has this activity as its click listener; any other id falls through
        // the switch without effect.
        switch (view.getId()) {
            case R.id.done_text_button:
                mAnalytics.trackTermsAccepted(mMendel.getIconUri().toString());
                setResult(1);
                finish();
                break;
        }
    }
}
