/*
 * A custom ScrollView that serves as the view side of a handle-creation screen. After inflation it
 * binds its child widgets, then forwards typing to a HandleTextWatcher and button taps to a
 * HandleCreationControl. It renders each state the controller asks for by recoloring an overlay,
 * enabling or disabling the two buttons, and showing snackbars or messages through the hosting
 * HandleCreationActivity. setController and setActivity must both be called before any state
 * callback arrives, because those callbacks dereference both fields. onHandleSaved chooses one of
 * three endings, depending on an activity flag and the controller's validity.
 */
package com.dradetor.yak.ui.handle;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.dialog.ClaimHandleSuccessDialogFragment;

import unnamed.HandleCreationRunnable;
import unnamed.HandleCreationControl;
import unnamed.HandleInputView;
import unnamed.HandleTextWatcher;

public class HandleCreationView extends ScrollView implements HandleInputView, View.OnClickListener {
    private static int mutatorIndex;
    private static int mutatorSeed;
    private static final byte[] encodedBytes;
    private static int keyOffset;
    private final float dimAlpha;
    private final float enabledAlpha;
    /**
     * Delay in milliseconds (1500) before onHandleSaved runs the posted HandleCreationRunnable.
     */
    private final int delayMillis;
    /**
     * Created in every constructor with this view as its target, and attached to the input only in
     * setUpListeners.
     */
    private final TextWatcher inputWatcher;
    private HandleCreationActivity activity;
    private HandleCreationControl controller;
    private EditText handleInput;
    private ImageView logoImage;
    private TextView submitButton;
    private TextView cancelButton;
    private View overlayView;

    /**
     * All three constructors repeat the same initialisation because the fields are final, so any
     * new final field must be assigned in each of them.
     */
    public HandleCreationView(final Context context) {
        super(context);
        this.dimAlpha = 0.5f;
        this.enabledAlpha = 1.0f;
        this.delayMillis = 1500;
        this.inputWatcher = new HandleTextWatcher(this);
    }

    public HandleCreationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.dimAlpha = 0.5f;
        this.enabledAlpha = 1.0f;
        this.delayMillis = 1500;
        this.inputWatcher = new HandleTextWatcher(this);
    }

    public HandleCreationView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.dimAlpha = 0.5f;
        this.enabledAlpha = 1.0f;
        this.delayMillis = 1500;
        this.inputWatcher = new HandleTextWatcher(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.bindViews();
        this.setUpListeners();
    }

    /**
     * Requires onFinishInflate to have run first, otherwise logoImage is still null.
     */
    public void setController(final HandleCreationControl controller) {
        this.controller = controller;
        this.logoImage.setImageResource(R.drawable.logotype);
        this.logoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setActivity(final HandleCreationActivity activity) {
        this.activity = activity;
    }

    private void bindViews() {
        this.handleInput = (EditText) this.findViewById(R.id.creationHandleInput);
        this.overlayView = this.findViewById(R.id.handleCreationOverlay);
        this.submitButton = (TextView) this.findViewById(R.id.creationSubmitButton);
        this.cancelButton = (TextView) this.findViewById(R.id.creationCancelButton);
        this.logoImage = (ImageView) this.findViewById(R.id.logotypeImageView);
    }

    private void setUpListeners() {
        this.handleInput.addTextChangedListener(this.inputWatcher);
        this.submitButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        // The screen starts with both buttons disabled and the empty overlay color.
        this.showEmpty();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.creationCancelButton: {
                this.onPrimaryAction();
                break;
            }
            case R.id.creationSubmitButton: {
                this.onSecondaryAction();
                break;
            }
        }
    }

    protected void onPrimaryAction() {
        this.controller.reset();
    }

    protected void onSecondaryAction() {
        this.controller.dismiss();
    }

    private String getStringRes(@StringRes final int resId) {
        return this.getContext().getString(resId);
    }

    /**
     * Always returns null, so any caller must handle a missing toolbar.
     */
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void showSaving() {
        this.submitButton.setAlpha(1.0f);
        this.submitButton.setEnabled(true);
        this.cancelButton.setEnabled(true);
    }

    @Override
    public void showEmpty() {
        this.overlayView.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.handle_creation_overlay_empty));
        this.submitButton.setAlpha(0.5f);
        this.submitButton.setEnabled(false);
        this.cancelButton.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        this.hideKeyboard();
        this.activity.showMessage(this.getStringRes(R.string.handle_creation_error_title_generic), this.getStringRes(R.string.handle_creation_error_message_generic));
    }

    @Override
    public void showLoading() {
        this.activity.dismissProgressDialog();
        this.showSnackbar(this.getStringRes(R.string.handle_creation_loading_message_processing));
        this.overlayView.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.handle_creation_overlay_success));
    }

    @Override
    public void clearInput() {
        this.activity.dismissProgressDialog();
        this.showSnackbar(this.getStringRes(R.string.handle_creation_loading_message_generating));
        this.overlayView.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.handle_creation_overlay_loading));
        this.submitButton.setEnabled(false);
        this.cancelButton.setEnabled(false);
    }

    @Override
    public void hideSaving() {
        this.hideKeyboard();
        this.activity.showMessage(this.getStringRes(R.string.handle_creation_error_title_generic), this.getStringRes(R.string.handle_creation_error_message_invalid));
    }

    @Override
    public void onHandleSaved() {
        // First branch: reuse the activity's progress dialog. If that dialog is null, nothing at
        // all happens. If its progress bar cannot be found, the code falls back to dismissing the
        // dialog and refreshing the controller.
        if (this.activity.readFlagExtra()) {
            final ProgressDialog progressDialog = this.activity.getProgressDialog();
            if (progressDialog != null) {
                HandleCreationView.mutatorIndex = (HandleCreationView.mutatorSeed + 13) % 128;
                final ProgressBar progressBar = (ProgressBar) progressDialog.findViewById(android.R.id.progress);
                if (progressBar == null) {
                    this.activity.dismissProgressDialog();
                    this.controller.refresh();
                    return;
                }
                progressDialog.setIndeterminate(true);
                Drawable drawable;
                // From API 21, getDrawable takes a theme argument; older releases only offer the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= 21) {
                    drawable = this.getResources().getDrawable(R.drawable.progress_circle, null);
                } else {
                    drawable = this.getResources().getDrawable(R.drawable.progress_circle);
                }
                // Copying the old bounds makes the replacement spinner draw in the same area as
                // the drawable it replaces.
                drawable.setBounds(progressBar.getIndeterminateDrawable().getBounds());
                progressBar.setIndeterminateDrawable(drawable);
                progressDialog.setTitle(R.string.handle_creation_dialog_title);
                progressDialog.setMessage(this.getStringRes(R.string._handle_creation_dialog_message));
                // Posting to the main looper runs the runnable on the UI thread 1500 ms later, and
                // the runnable is handed this view.
                new Handler(Looper.getMainLooper()).postDelayed(new HandleCreationRunnable(this), (long) this.delayMillis);
            }
        } else if (this.controller.isValid()) {
            this.activity.dismissProgressDialog();
            final ClaimHandleSuccessDialogFragment claimHandleSuccessDialogFragment = new ClaimHandleSuccessDialogFragment();
            final Bundle arguments = new Bundle();
            // The bundle keys are built by decodeString from table entries, so the fragment must
            // read the same keys.
            final byte b = HandleCreationView.encodedBytes[26];
            arguments.putString(decodeString(b, b, (byte) HandleCreationView.encodedBytes[10]).intern(), this.controller.getHandle());
            arguments.putBoolean(decodeString((byte) HandleCreationView.encodedBytes[40], (byte) HandleCreationView.encodedBytes[26], (byte) HandleCreationView.encodedBytes[16]).intern(), this.activity.hasFlagExtra());
            arguments.putBoolean(decodeString((byte) HandleCreationView.encodedBytes[10], (byte) HandleCreationView.encodedBytes[26], (byte) 46).intern(), this.activity.hasSessionFlag());
            claimHandleSuccessDialogFragment.setArguments(arguments);
            // The view's context is cast to BaseActivity, so inflating it under any other context
            // throws ClassCastException here.
            claimHandleSuccessDialogFragment.showForActivity((BaseActivity) this.getContext());
        } else {
            this.activity.dismissProgressDialog();
            this.controller.refresh();
        }
    }

    @Override
    public void showError(final String s) {
        this.activity.dismissProgressDialog();
        this.overlayView.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.handle_creation_overlay_loading));
        this.submitButton.setAlpha(0.5f);
        this.submitButton.setEnabled(false);
        this.cancelButton.setEnabled(false);
        if (!TextUtils.isEmpty(s)) {
            HandleCreationView.mutatorSeed = (HandleCreationView.mutatorIndex + 55) % 128;
            this.showSnackbar(s);
            return;
        }
        this.showSnackbar(this.getStringRes(R.string.handle_creation_error_message_fallback));
    }

    /**
     * The catch block rethrows unchanged, so passing a null view still reaches the caller as a
     * NullPointerException.
     */
    public static HandleCreationControl getController(HandleCreationView handleCreationView) {
        try {
            return handleCreationView.controller;
        } catch (Exception e) {
            throw e;
        }
    }

    public static View getOverlayView(HandleCreationView handleCreationView) {
        try {
            return handleCreationView.overlayView;
        } catch (Exception e) {
            throw e;
        }
    }

    public static HandleCreationActivity getActivity(HandleCreationView handleCreationView) {
        try {
            return handleCreationView.activity;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void setHandleText(final String s) {
        // The cursor is placed one position left of the old selection end, with a floor of 0. For
        // example, an end of 5 gives 4. If the new text has only 3 characters, 4 < 3 fails and the
        // cursor goes to 3. An end of 0 gives 0, and on empty text that becomes length 0.
        int n = Math.max(0, this.handleInput.getSelectionEnd() - 1);
        this.handleInput.setText(s);
        if (n < this.handleInput.length()) {
            HandleCreationView.mutatorIndex = (HandleCreationView.mutatorSeed + 39) % 128;
            this.handleInput.setSelection(n);
        }
        else {
            // Keep the cursor inside the new text
            n = this.handleInput.length();
            HandleCreationView.mutatorIndex = (HandleCreationView.mutatorSeed + 19) % 128;
            this.handleInput.setSelection(n);
        }
    }

    @Override
    public void setHandleInputLimit(final int maxLength) {
        // setFilters replaces the whole filter array, so any filter installed earlier is dropped
        // and only the length cap remains.
        final InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
        this.handleInput.setFilters(filters);
    }

    private void showSnackbar(final String s) {
        // Anchored on this view, so the snackbar looks for its parent container from here.
        Snackbar.make(this, s, Snackbar.LENGTH_SHORT).show();
    }

    private void hideKeyboard() {
        // The service name comes from decodeString. Any exception is printed and swallowed, so
        // callers still go on to showMessage.
        try {
            ((InputMethodManager) this.getContext().getSystemService(decodeString((byte)encodedBytes[29], (byte)encodedBytes[10], (byte)encodedBytes[13]).intern())).hideSoftInputFromWindow(this.handleInput.getRootView().getWindowToken(), 0);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Rebuilds a string from the encoded byte table: each next character is the previous one minus the next table entry.
    private static String decodeString(final byte b, final byte b2, final byte b3) {
        // Output length is 20 - b, so b must be below 20. With b = 20 the array is empty and the
        // first store throws. The first value is 105 - b2 * 40, and table reads start at index 50
        // - b3, so that index plus the length minus 2 must stay inside the table.
        final int n = 20 - b;
        final byte[] value = new byte[n];
        int n2 = 49 - b3;
        int n3 = 0;
        int n4 = 105 - b2 * 40;
        final byte[] source = HandleCreationView.encodedBytes;
        while (true) {
            // The byte cast keeps only the low 8 bits of the running value.
            value[n3] = (byte) n4;
            ++n3;
            ++n2;
            if (n3 == n) {
                // The hibyte form of the String constructor turns each byte into the char (byte &
                // 0xff). A byte of -1, for example, becomes char 255.
                return new String(value, 0);
            }
            n4 = n4 - source[n2];
            HandleCreationView.mutatorIndex = (HandleCreationView.mutatorSeed + 35) % 128;
        }
    }

    static {
        // Runs once when the class loads, so encodedBytes is filled before any decodeString call.
        mutatorIndex = 0;
        mutatorSeed = 1;
        encodedBytes = new byte[]{ 81, -9, -122, -123, -17, 11, -12, -12, 15, 11, 0, -11, -15, 27, -5, -10, 16, -12, -16, 25, -6, -3, -8, -5, -2, -5, 1, 21, -14, 8, -15, 12, -7, 11, -17, 11, -12, -12, 15, -2, 3, 9, -3, -3, 7, -26, 25, -6, -3, -8, -17, 11, -12, -12, 28, -9, 11, -8, -4, 8, 1, -27, 23, 7, -13, 10, -8, 7 };
        keyOffset = 56;
    }
}
