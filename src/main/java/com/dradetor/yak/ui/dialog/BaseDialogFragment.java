/*
 * Builds the app's alert dialogs from a fragment subclass and routes their button and dismiss
 * events to a Listener. The dialog must be shown through showForActivity or showForFragment; each
 * records in fromChildFragment whether the host is an activity or a parent fragment.
 * onSaveInstanceState stores that flag, and onCreateDialog restores it, then picks the host as the
 * listener. onCreateDialog then inflates the subclass layout and adds a button for each non-null
 * label. Strings such as the state key and error messages are rebuilt at run time by decode from
 * the ENCODED_STRINGS table.
 */
package com.dradetor.yak.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import com.dradetor.yak.R;

import unnamed.DialogButtonColorizer;
import unnamed.FragmentNegativeClickListener;
import unnamed.FragmentNeutralClickListener;
import unnamed.FragmentPositiveClickListener;

public abstract class BaseDialogFragment extends DialogFragment {

    private static final byte[] ENCODED_STRINGS = {86, -97, 0, -88, 22, -1, -67, 82, -13, 19, -11, 11, 8, -82, 72, 14,
            -15, 8, 8, -6, 11, 8, -82, 69, 0, 15, 2, 3, 7, -82, 68, 5, -67, 80, 9, -7, 2, -74, 67, 15, -8, -66, 79, 10,
            0, 3, -82, 75, 6, 5, -2, -5, 10, -6, 11, 8, -82, 43, -3, 39, -6, 13, 5, -6, -31, 46, -15, 8, 8, -6, 11, 8,
            -38, 31, 12, 3, -13, 11, -7, 15, 22, -1, -67, 82, -13, 19, -11, 11, 8, -82, 67, 4, 19, -9, 15, -11, 13, 7,
            -87, 69, 0, 15, 2, 3, 7, -82, 68, 5, -67, 80, 9, -7, 2, -74, 67, 15, -8, -66, 79, 10, 0, 3, -82, 75, 6, 5,
            -2, -5, 10, -6, 11, 8, -82, 43, -3, 39, -6, 13, 5, -6, -31, 46, -15, 8, 8, -6, 11, 8, -38, 31, 12, 3, -13,
            11, -7, 15, 42, 0, 3, -82, 87, 0, -12, -67, 85, -9, 9, 10, -77, 27, 49, 2, -43, 46, 0, 5, -13, 21, -49, 36,
            19, -9, 15, -11, 13, 7, -78, -7, 81, 5, -80, 85, -9, 9, 10, -77, 32, 46, -15, 8, 8, -6, 11, 8, -73, -7, 75,
            6, 5, -2, -5, 10, -6, 11, 8, -17, 21, -9, 8, 1, -76, 86, -3, -77, 82, 4, -11, 16, -12, 15, 6, -15, -67, 69,
            0, 13, 2, -8, 1, 4, 10, 10, 19, -9, 14, 14, -10, -9, 9, 10, -7, 19, -23, 14, -1, 0, 20, -23, 14, -15, 8, 8,
            -6, 11, 8};
    /**
     * True when the dialog was shown through a parent fragment's child manager, false when shown
     * through an activity's manager; it decides where onCreateDialog looks for the Listener.
     */
    protected boolean fromChildFragment;
    /**
     * Set only in onCreateDialog, so it stays null until the dialog has been created.
     */
    private Listener listener;
    public Button actionButton;

    /**
     * Static accessor that exposes the private listener to code outside this class.
     */
    public static  Listener getListener( BaseDialogFragment baseDialogFragment) {
        return baseDialogFragment.listener;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog( Bundle bundle) {
        Activity activity;
        if (bundle != null) {
            byte b = ENCODED_STRINGS[9];
            byte b2 = ENCODED_STRINGS[2];
            // The saved value wins when present, and the current field is the fallback; the key is
            // built from the same arguments as in onSaveInstanceState, so both methods use the
            // same key.
            fromChildFragment = bundle.getBoolean(decode(b, b2, b2).intern(), fromChildFragment);
        }
        activity = this.getActivity();
        if (this.fromChildFragment) {
            // Shown from a fragment: the parent fragment must handle the callbacks
            Fragment fragment = this.getParentFragment();
            if (!(fragment instanceof Listener)) {
                byte b = ENCODED_STRINGS[2];
                byte b2 = (byte) (b | 0x77);
                // The host does not implement Listener, so the dialog fails at creation rather
                // than on the first button press.
                throw new IllegalStateException(decode(b, b2, (byte) (b2 & 0xbd)).intern());
            }
            this.listener = (Listener) fragment;
        } else {
            // Shown from an activity: the activity must handle the callbacks
            if (!(activity instanceof Listener)) {
                throw new IllegalStateException(decode(ENCODED_STRINGS[2], ENCODED_STRINGS[188], 53).intern());
            }
            this.listener = (Listener) activity;
        }
        // Inflated with a null root because AlertDialog attaches the view itself through setView.
        View view = activity.getLayoutInflater().inflate(this.getLayoutId(), null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity()).setView(view).setTitle(this.getTitle());
        String string = this.getPositiveButtonText();
        // A button is added only when its label is non-null; the negative and neutral labels
        // default to null, so a subclass gets only a positive button unless it overrides them.
        if (string != null) {
            builder.setPositiveButton(string, new FragmentPositiveClickListener(this));
        }
        if ((string = this.getNegativeButtonText()) != null) {
            builder.setNegativeButton(string, new FragmentNegativeClickListener(this));
        }
        if ((string = this.getNeutralButtonText()) != null) {
            builder.setNeutralButton(string, new FragmentNeutralClickListener(this));
        }
        // Runs before create(), so subclasses fill the inflated view before the dialog exists.
        this.initViews(view);
        AlertDialog alertDialog = builder.create();
        // The on-show listener receives both this fragment and the dialog, and runs each time the
        // dialog is shown.
        alertDialog.setOnShowListener(new DialogButtonColorizer(this, alertDialog));
        return alertDialog;
    }

    public abstract String getFragmentTag();

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract String getTitle();

    protected abstract String getPositiveButtonText();

    protected String getNegativeButtonText() {
        return null;
    }

    protected String getNeutralButtonText() {
        return null;
    }

    public int getThemeResId() {
        return R.color.dialog_button_text;
    }

    public int getStyleResId() {
        return R.color.dialog_button_text;
    }

    public int getAnimationStyleResId() {
        return R.color.dialog_button_text;
    }

    public boolean allowsDismiss() {
        return true;
    }

    public void onPrepared() {
    }

    @Override
    public void onDismiss( DialogInterface dialogInterface) {
        // The listener is null if the dismiss happens before onCreateDialog ran, so the callback
        // is skipped in that case.
        if (this.listener != null) {
            this.listener.onDialogDismissed(this);
        }
        super.onDismiss(dialogInterface);
    }

    public void showForActivity( AppCompatActivity appCompatActivity) {
        this.fromChildFragment = false;
        // Calls super.show directly, because this class's own show override always throws.
        super.show(appCompatActivity.getSupportFragmentManager(), this.getFragmentTag());
    }

    public void showForFragment( Fragment fragment) {
        this.fromChildFragment = true;
        super.show(fragment.getChildFragmentManager(), this.getFragmentTag());
    }

    @Override
    public void show( FragmentManager fragmentManager, String string) {
        byte b = ENCODED_STRINGS[57];
        // Blocks direct show calls so that fromChildFragment is always set by one of the two show
        // helpers first.
        throw new RuntimeException(decode(ENCODED_STRINGS[28], b, (byte) (b | 0x14)).intern());
    }

    @Override
    public void onSaveInstanceState( Bundle bundle) {
        byte b = ENCODED_STRINGS[9];
        byte b2 = ENCODED_STRINGS[2];
        bundle.putBoolean(decode(b, b2, b2).intern(), this.fromChildFragment);
        super.onSaveInstanceState(bundle);
    }

    // Rebuilds an obfuscated string from ENCODED_STRINGS
    private static String decode(byte b, byte b2, int n) {
        // Output length is n plus 24 bytes. The first byte is 84 minus b, and the read index
        // starts at 241 minus twice b2. Each later byte is the previous value plus the next table
        // entry minus 2, truncated to a byte. The string is built with high byte 0, so each byte
        // becomes one char.
        int length = n + 24;
        int value = 84 - b;
        int position = 241 - b2 * 2;
        byte[] byArray = new byte[length];
        int index = 0;
        while (true) {
            byArray[index++] = (byte) value;
            position++;
            if (index == length) {
                return new String(byArray, 0);
            }
            value = value + ENCODED_STRINGS[position] - 2;
        }
    }

    public interface Listener {
        void onPositive(BaseDialogFragment dialogFragment);

        void onNegative(BaseDialogFragment dialogFragment);

        void onNeutral(BaseDialogFragment dialogFragment);

        void onDialogDismissed(BaseDialogFragment dialogFragment);
    }

}
