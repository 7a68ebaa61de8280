package com.dradetor.yak.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradetor.yak.R;

/**
 * The community rules as a screen of their own (the same text the rules callout shows).
 */
public class RulesFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.callout_rules, container, false);
        ((TextView) view.findViewById(R.id.callout_message)).setText(R.string.rules_callout_message);
        return view;
    }

    @Override
    public String getTitle() {
        return getString(R.string.rules_callout_header);
    }
}
