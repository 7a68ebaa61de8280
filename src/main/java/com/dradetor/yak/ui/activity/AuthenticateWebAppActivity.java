/*
 * Runs a pairing step: on create it sends a pairing request carrying the stored account token and
 * spins an image until a reply arrives. On success, showStatus swaps the spinner for the container
 * with the status text and schedules one handler post per second that updates the countdown view,
 * then a final post that toggles the views. On failure, showLoadError shows the retry button and
 * an error dialog, and retrying calls loadData again. Listener and callback objects built with
 * this activity reach its private views and methods through the static accessors at the end.
 */
package com.dradetor.yak.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.R;
import com.dradetor.yak.ui.view.AnimatedTextView;

import unnamed.AuthenticateWebAppClickListener;
import unnamed.CountdownTicker;
import unnamed.DeviceRegistrar;
import unnamed.LoadDataCallback;
import unnamed.ToggleViewsRunnable;

public class AuthenticateWebAppActivity extends BaseActivity {
    private RelativeLayout mContainer;
    private Dialog mDialog;
    private Button mRetryButton;
    private ImageView mSpinner;
    private TextView mStatusText;
    private AnimatedTextView mCountdownText;
    /**
     * Built with this activity and attached only to the retry button in initViews.
     */
    private View.OnClickListener mClickListener = new AuthenticateWebAppClickListener(this);
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * activity; every countdown post goes through it.
     */
    private final Handler mHandler = new Handler();

    private static final byte[] sKeyBytes = {3, 95, 82, 73};
    private static int sSalt = 93;
    private static int sCounterA = 0;
    private static int sCounterB = 1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before loadData, which touches mRetryButton and mSpinner; both stay null until
        // initViews finds them.
        initViews();
        loadData();
    }

    private void initViews() {
        setContentView(R.layout.activity_authenticate_web_app);
        setToolbarTitle(getString(R.string.web_view_authenticate_title));
        this.mRetryButton = (Button) findViewById(R.id.btn_retry);
        this.mRetryButton.setOnClickListener(this.mClickListener);
        this.mContainer = (RelativeLayout) findViewById(R.id.container);
        this.mStatusText = (TextView) findViewById(R.id.status);
        this.mCountdownText = (AnimatedTextView) findViewById(R.id.timer_text);
        this.mCountdownText.setColor(ContextCompat.getColor(this, R.color.color_primary_text));
        this.mCountdownText.setTextBold(true);
        // Copies the footer's text size, which is in pixels, truncated to an int, so the countdown
        // matches the footer text.
        this.mCountdownText.setTextSize((int) ((TextView) findViewById(R.id.footer)).getTextSize());
        this.mCountdownText.setNumber(0);
        this.mCountdownText.setTextBold(true);
        this.mSpinner = (ImageView) findViewById(R.id.spinner);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mDialog stays null until showDialog runs, so this check covers a pause before any error.
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending post, so no tick or toggle touches the views after
        // destroy.
        this.mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void loadData() {
        // Hidden while the request is in flight; only showLoadError makes it visible again.
        this.mRetryButton.setVisibility(View.GONE);
        // enqueue returns at once, so the spinner starts while the request is pending; the
        // callback gets this activity to report back.
        getNetworkBridge().createInitPairingRequest(DeviceRegistrar.getInstance().getAccountToken())
                .enqueue(new LoadDataCallback(this));
        startSpinner();
    }

    @SuppressLint({"SetTextI18n"})
    private void showStatus(String status, int count) {
        stopSpinner();
        this.mContainer.setVisibility(View.VISIBLE);
        // Splices the one-character result of decodeString between the first three characters and
        // the rest; a status shorter than three characters makes substring throw.
        this.mStatusText.setText(status.substring(0, 3) + decodeString(0, (byte) 0, 0).intern() + status.substring(3));
        startCountdown(count);
    }

    private void showLoadError() {
        stopSpinner();
        this.mRetryButton.setVisibility(View.VISIBLE);
        this.mContainer.setVisibility(View.GONE);
        showDialog(getString(R.string.generic_error_title), getString(R.string.connection_failed));
    }

    private void startSpinner() {
        this.mSpinner.setVisibility(View.VISIBLE);
        // Mode 1 is relative to self, so both pivots at 0.5 rotate the image about its own centre.
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        // -1 is infinite repeat; the spin lasts until stopSpinner clears it.
        animation.setRepeatCount(-1);
        animation.setDuration(1000);
        this.mSpinner.startAnimation(animation);
    }

    private void stopSpinner() {
        this.mSpinner.setAnimation(null);
        this.mSpinner.setVisibility(View.GONE);
    }

    // Schedules one tick per second from 0 to count, then toggles the views once the count has elapsed.
    private void startCountdown(int count) {
        // A one-element array, so all tickers share and change the same count.
        int[] countdown = {count};
        sCounterB = (sCounterA + 17) % 128;
        // Posts count + 1 ticks; for count 3, ticks run at 0, 1, 2 and 3 seconds.
        for (int i = 0; i <= count; i++) {
            this.mHandler.postDelayed(new CountdownTicker(this, countdown), i * 1000);
            sCounterA = (sCounterB + 19) % 128;
        }
        // Runs at the same time as the last tick but after it, since equal-time posts run in
        // posting order; a count above about two million overflows the delay.
        this.mHandler.postDelayed(new ToggleViewsRunnable(this), count * 1000);
    }

    public static AnimatedTextView getCountdownText(AuthenticateWebAppActivity activity) {
        return activity.mCountdownText;
    }

    private void showDialog(String title, String message) {
        // A null listener on the positive button only dismisses the dialog.
        this.mDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(getString(R.string.generic_ok), null).create();
        this.mDialog.show();
    }

    // Decodes an obfuscated string from sKeyBytes.
    private static String decodeString(int lengthSeed, byte offsetSeed, int valueSeed) {
        int index = 0;
        byte[] data = sKeyBytes;
        int value = (valueSeed * 4) + 32;
        int length = 1 - (lengthSeed * 4);
        int position = 3 - (offsetSeed * 2);
        byte[] out = new byte[length];
        int last = length - 1;
        if (data == null) {
            value += -last;
        }
        while (true) {
            ++position;
            out[index] = ((byte) value);
            int next = index + 1;
            if (index == last) {
                break;
            }

            index = next;
            value += -data[position];
        }

        return new String(out, 0);
    }

    public static Button getRetryButton(AuthenticateWebAppActivity activity) {
        try {
            return activity.mRetryButton;
        } catch (Exception e) {
            throw e;
        }
    }

    public static RelativeLayout getContainer(AuthenticateWebAppActivity activity) {
        try {
            return activity.mContainer;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Lets outside callback objects reach the private methods below without changing their access.
     */
    public static void callShowLoadError(AuthenticateWebAppActivity activity) {
        activity.showLoadError();
    }

    public static void callShowStatus(AuthenticateWebAppActivity activity, String status, int count) {
        activity.showStatus(status, count);
    }

    public static void callLoadData(AuthenticateWebAppActivity activity) {
        activity.loadData();
    }
}
