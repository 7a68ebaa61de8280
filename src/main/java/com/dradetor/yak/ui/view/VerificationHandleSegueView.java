/*
 * Inflates a layout whose title comes from AppConfig3's sync settings. Each time the view attaches
 * to a window it plays a 400 ms horizontal scale-in, with animation events going to
 * SegueAnimationListener.
 */
package com.dradetor.yak.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradetor.yak.R;

import unnamed.AppConfig3;
import unnamed.SegueAnimationListener;
import unnamed.SegueData;

public class VerificationHandleSegueView extends RelativeLayout {

    private FrameLayout container;

    /**
     * Static accessor that exposes the private container to code outside the class.
     */
    public static FrameLayout getContainer(VerificationHandleSegueView view) {
        return view.container;
    }

    public VerificationHandleSegueView(Context context) {
        super(context);
        init();
    }

    public VerificationHandleSegueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerificationHandleSegueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_verification_handle_segue, this);
        container = (FrameLayout) findViewById(R.id.verificationHandleSegue);
        TextView tv = (TextView) findViewById(R.id.segueTitleTextView);
        // getSegueData runs from the constructor, so a subclass override executes before that
        // subclass's own fields are initialized.
        tv.setText(getSegueData().title);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Scales the width from 0 to 1 about the default pivot (0,0), so the view grows from its
        // left edge while the height stays at full size.
        ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f);
        scale.setDuration(400);
        // Keeps the final, full-size frame applied after the animation ends.
        scale.setFillAfter(true);
        scale.setAnimationListener(new SegueAnimationListener(this));

        startAnimation(scale);
    }

    protected SegueData getSegueData() {
        AppConfig3 config = AppConfig3.getInstance();
        return config.getSyncSettings();
    }
}
