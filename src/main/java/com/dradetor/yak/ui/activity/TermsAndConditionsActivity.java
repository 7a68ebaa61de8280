package com.dradetor.yak.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dradetor.yak.R;

import unnamed.EndpointConfig2;

public class TermsAndConditionsActivity extends WebActivity {

    /**
     * Sets the layout {@link R.layout#privacy_policy} and sets the title once the
     * web view has been set up.
     *
     * @param savedInstanceState the previous {@link android.app.Activity} saved state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set layout resource
        layoutResId = R.layout.privacy_policy;

        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.setting_tos));// Give title text
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebView() {
        // Initialize all views
        logoView = (ImageView) findViewById(R.id.image);
        webView = (WebView) findViewById(R.id.show_webView);

        webView.setWebViewClient(new WebViewClient());

        // Enable JavaScript
        webView.getSettings().setJavaScriptEnabled(true);

        // Load pages without the cache when the flag is set
        if (shouldSkipCache()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        // Loaded after the client and settings are set, so they apply to the first load.
        webView.loadUrl(getUrl());
    }

    @Override
    protected String getUrl() {
        return EndpointConfig2.getInstance().getAvatarUri().toString();
    }

}
