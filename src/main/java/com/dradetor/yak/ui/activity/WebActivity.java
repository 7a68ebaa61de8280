package com.dradetor.yak.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.fragment.MoreFragment;

import unnamed.WebViewDestroyer;

/**
 * Shows a web page under a toolbar title. Subclasses may set layoutResId before onCreate and set
 * up their own web view; the page comes from getUrl(). The title and address come under the keys
 * its callers put them under (MoreFragment's, which the yak detail's links use too).
 */
public class WebActivity extends BaseActivity {

    private static final String EXTRA_NO_CACHE = "com.dradetor.yak.extra.WEB_NO_CACHE";

    protected int layoutResId = R.layout.activity_web;
    protected ImageView logoView;
    public WebView webView;

    /**
     * @param noCache true to load the page past the cache
     */
    public static Intent newIntent(Context context, String title, String url, boolean noCache) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(MoreFragment.getTitleExtraKey(), title);
        intent.putExtra(MoreFragment.getUrlExtraKey(), url);
        intent.putExtra(EXTRA_NO_CACHE, noCache);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        setupWebView();
        String title = getIntent().getStringExtra(MoreFragment.getTitleExtraKey());
        if (title != null) {
            setTitleText(title);
        }
    }

    protected void setupWebView() {
        logoView = (ImageView) findViewById(R.id.image);
        webView = (WebView) findViewById(R.id.show_webView);
        webView.setWebViewClient(new WebViewClient());
        if (shouldSkipCache()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        webView.loadUrl(getUrl());
    }

    protected String getUrl() {
        return getIntent().getStringExtra(MoreFragment.getUrlExtraKey());
    }

    /**
     * True when the page is to be loaded past the cache.
     */
    protected boolean shouldSkipCache() {
        return getIntent().getBooleanExtra(EXTRA_NO_CACHE, false);
    }

    protected void setTitleText(String title) {
        setToolbarTitle(title);
    }

    @Override
    public void onPositive(BaseDialogFragment dialogFragment) {
        super.onPositive(dialogFragment);
        onDialogConfirmed(dialogFragment);
    }

    @Override
    public void onNegative(BaseDialogFragment dialogFragment) {
        super.onNegative(dialogFragment);
        onDialogCancelled(dialogFragment);
    }

    public void onDialogConfirmed(BaseDialogFragment dialogFragment) {
    }

    public void onDialogCancelled(BaseDialogFragment dialogFragment) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            new Handler(Looper.getMainLooper()).post(new WebViewDestroyer(this));
        }
    }
}
