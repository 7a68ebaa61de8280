/*
 * Swaps a button's text for a sending label while loading and restores the earlier text
 * afterwards, keeping that text in mLabel in between.
 */
package com.dradetor.yak.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.dradetor.yak.R;

/**
 * A button that shows a waiting label in place of its own while a request it started runs.
 */
public class LoadingButton extends AppCompatButton {
    private CharSequence mLabel;
    private boolean mLoading;

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoading(boolean loading) {
        // Without this check, a second setLoading(true) would save the sending label as the text
        // to restore.
        if (loading == mLoading) {
            return;
        }
        mLoading = loading;
        if (loading) {
            // Saved each time loading starts, so the text set while idle is the one put back.
            mLabel = getText();
            setText(R.string.verification_sending);
        } else {
            setText(mLabel);
        }
    }
}
