/*
 * Shows one web page in a full-size WebView, with the screen title taken from the same arguments.
 * newInstance stores the title and URL as arguments, and onCreateView and getTitle read them back,
 * so the fragment must be created through newInstance.
 */
package com.dradetor.yak.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page as a screen of its own, titled.
 */
public class WebFragment extends BaseFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_URL = "url";

    public static Fragment newInstance(String title, String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // The arguments are read without a null check, so a fragment made without newInstance
        // fails here.
        webView.loadUrl(getArguments().getString(ARG_URL));
        return webView;
    }

    @Override
    public String getTitle() {
        return getArguments().getString(ARG_TITLE);
    }
}
