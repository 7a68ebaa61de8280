/*
 * Shows four report options inside a LinearLayout and forwards each tap as an index from 0 to 3 to
 * the IntAction listener supplied by attachHost. As a VarargIntAction, its accept method builds a
 * ReportingActionsFragmentDialog and shows it on the host fragment. attachHost must run before any
 * click or accept call, because listener and hostFragment stay null until then.
 */
package com.dradetor.yak.ui.reporting.toplevel;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.reporting.ReportingActionsFragmentDialog;

import unnamed.IntAction;
import unnamed.VarargIntAction;

public class TopLevelReportingOptionsView extends LinearLayout implements VarargIntAction, View.OnClickListener {

    private IntAction listener;
    private Fragment hostFragment;
    private FrameLayout firstOption;
    private FrameLayout secondOption;
    private FrameLayout thirdOption;
    private FrameLayout fourthOption;

    /**
     * These are the constructors used when the view is inflated from XML.
     */
    public TopLevelReportingOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopLevelReportingOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachHost(Fragment host, IntAction listener) {
        hostFragment = host;
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs after the children exist, so findViewById succeeds here. Binding
        // must come before setting listeners, and the layout must contain all four ids or setting
        // a listener fails on null.
        bindViews();
        setClickListeners();
    }

    private void bindViews() {
        firstOption = (FrameLayout) findViewById(R.id.abuse);
        secondOption = (FrameLayout) findViewById(R.id.spam);
        thirdOption = (FrameLayout) findViewById(R.id.violence);
        fourthOption = (FrameLayout) findViewById(R.id.copyright);
    }

    private void setClickListeners() {
        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
        fourthOption.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.abuse: listener.accept(0); break;
            case R.id.spam: listener.accept(1); break;
            case R.id.violence: listener.accept(2); break;
            case R.id.copyright: listener.accept(3); break;
        }
    }

    /**
     * Only 0 and 2 have titles. Indices 1, 3 and any other value return null, and that null
     * becomes the dialog subtitle.
     */
    public static String getOptionTitle(Context context, int o) {
        switch (o) {
            case 0:
                return context.getString(R.string.report_abuse_harassment);
            case 2:
                return context.getString(R.string.violence);
            default: return null;
        }
    }

    @Override
    public void accept(int action, int... surroundingData) {
        // For example, accept(2, 5, 7) shows a dialog subtitled with the violence string, with
        // reason ids {5, 7} and report type 2.
        new ReportingActionsFragmentDialog.Builder()
                .withSubtitle(getOptionTitle(getContext(), action))
                .withReasonIds(surroundingData)
                .withReportType(action)
                .show(hostFragment);
    }
}
