/*
 * Builds the top-level reporting screen by inflating its view, creating an ActionDispatcher
 * presenter bound to the activity and that view, and handing both this fragment and the presenter
 * to the view through attachHost. When a positive dialog result arrives with the tag this fragment
 * expects, the report type and selected reason ids are passed to the presenter. Any other dialog
 * result goes to the base class. Pressing back finishes the hosting activity.
 */
package com.dradetor.yak.ui.reporting.toplevel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.fragment.BaseFragment;
import com.dradetor.yak.ui.reporting.ReportingActionsFragmentDialog;

import unnamed.ActionDispatcher;
import unnamed.TitledFragment;

public class TopLevelReportingOptionsFragment extends BaseFragment implements TitledFragment {

    // Encoded string table, read by decodeString
    private static final byte[] ENCODED_STRINGS = {66, 15, -75, -117, -21, -13, -1, -5, -4, 9, -7, 5, 36, -36, -19, 9,
            -8, -1, -7, 43, -46, 15, -8, -8, 6, -11, -8, 46, -39, 6, -13, -5, 6};

    /**
     * Assigned in onCreateView, so onPositive relies on the view having been created first.
     */
    private ActionDispatcher presenter;

    public static TopLevelReportingOptionsFragment newInstance() {
        return new TopLevelReportingOptionsFragment();
    }

    @Override
    @Nullable
    @SuppressLint("InflateParams")
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container. The layout's root must be a TopLevelReportingOptionsView or the cast throws.
        final TopLevelReportingOptionsView topLevelReportingOptionsView = (TopLevelReportingOptionsView) inflater.inflate(R.layout.fragment_top_level_reporting_options, null);
        presenter = new ActionDispatcher(getBaseActivity(), topLevelReportingOptionsView);
        // The view keeps this fragment as the host its dialogs are shown on, and the presenter as
        // the listener that receives option-click indices.
        topLevelReportingOptionsView.attachHost(this, presenter);
        return topLevelReportingOptionsView;
    }

    @Override
    public boolean onBackPressed() {
        Activity activity = getActivity();
        // The transition override follows finish so that it applies to this closing: no enter
        // animation, and a slide-down exit.
        activity.finish();
        activity.overridePendingTransition(0, R.anim.slide_out_down_close);
        return true;
    }

    @Override
    public void onPositive(BaseDialogFragment fragment) {
        String tag = fragment.getFragmentTag();
        byte seed = (byte) (ENCODED_STRINGS[6] + 1);
        // The tag is compared with a string rebuilt from the table, so only the dialog shown with
        // that tag reaches the cast below.
        if (tag.equals(decodeString(seed, seed, seed).intern())) {
            ReportingActionsFragmentDialog abuseDialog = (ReportingActionsFragmentDialog) fragment;
            // The presenter receives the report type chosen on this screen and the reason ids the
            // user ticked in the dialog.
            presenter.dispatch(abuseDialog.getReportType(), abuseDialog.getSelectedReasonIds());
        } else {
            super.onPositive(fragment);
        }
    }

    // Rebuilds a string from the encoded table; each byte is derived from the previous one
    private static String decodeString(short lengthSeed, short indexSeed, short valueSeed) {
        int value = valueSeed * 2 + 82;
        byte[] table = ENCODED_STRINGS;
        int index = 3 - indexSeed * 2;
        int length = lengthSeed * 4 + 30;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = -1;
        while (true) {
            pos++;
            out[pos] = (byte) value;
            if (pos == last) {
                break;
            }
            index++;
            value = value - table[index] - 2;
        }
        return new String(out, 0);
    }
}
