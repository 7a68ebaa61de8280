/*
 * Builds a confirmation dialog whose title, message and button labels are string resource ids kept
 * in the fragment's arguments bundle, and reads them back when the base dialog asks for them.
 * newInstance and buildArguments write each value under a key computed by decode, and the getters
 * compute that key again, so a writer and its reader must pass identical decode arguments. Any
 * value that is absent falls back to a default string resource, and the dismissable flag falls
 * back to false.
 */
package com.dradetor.yak.ui.dialog;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;

/**
 * Simple Dialogfragment for displaying a confirmation dialog with a message.
 */
public class ConfirmationDialogFragment extends BaseDialogFragment {

	// Encoded table from which the argument keys and the tag are decoded
	private static final byte[] ENCODED = new byte[]{91, 81, -108, -34, 18, -5, -3, -18, 29, -16, -2, 3, -11, 10, -12, 12, -18,
			25, -30, 17, -7, 16, -14, -14, 13, 11, -23, -6, 43, -2, -9, 2, 8, -6, -13, 18, -12,
			5, -2, -43, 36, -9, 10, 2, -9, -34, 43, -18, 5, 5, -9, 8, 5, 18, -5, -3, -18, 29,
			-18, -10, 1, -7, 18, -12, 12, -18, 25, -30, 17, -7, 16, -14, -14, 13, 11, -23, -6,
			18, -5, -3, -18, 29, -26, 2, 4, -6, 9, -12, 22, -17, -2, 16, -14, -14, 4, -6, -3,
			16, -12, 5, -2, 18, -5, -3, -18, 29, -19, -9, 13, -1, -19, 5, -3, 25, -14, -14, 13,
			11, -23, -6, 18, -5, -3, -18, 29, -12, -12, 10, -9, -8, 25, -14, -14, 13, 11, -23,
			-6};
	private static int decodeSeed = 181;

	/**
	 * Arguments are attached before the fragment is returned, so every getter below can find them
	 * as soon as the base dialog builds its views.
	 */
	public static ConfirmationDialogFragment newInstance(@StringRes int title, @StringRes int message,
	                                                     @StringRes int positiveButtonText, @StringRes int negativeButtonText,
	                                                     boolean isDismissable) {
		Bundle bundle = buildArguments(title, message);
		// These two key calls are repeated exactly in getPositiveButtonText and
		// getNegativeButtonText; changing one side alone makes the getter miss the key and show
		// the default label.
		bundle.putInt(decode((short) 116, ENCODED[60], ENCODED[60]), positiveButtonText);
		bundle.putInt(decode((short) 67, ENCODED[60], ENCODED[60]), negativeButtonText);
		// isDismissable recomputes this same key to read the flag back.
		bundle.putBoolean(decode(ENCODED[28], ENCODED[60], ENCODED[60]), isDismissable);
		ConfirmationDialogFragment instance = new ConfirmationDialogFragment();
		instance.setArguments(bundle);
		return instance;
	}

	private static Bundle buildArguments(@StringRes int title, @StringRes int message) {
		Bundle bundle = new Bundle();
		// The title key here and the message key below are recomputed by getTitle and initViews
		// respectively.
		bundle.putInt(decode((byte) (ENCODED[60] - 1), ENCODED[60], ENCODED[32]), title);
		bundle.putInt(decode((byte) -ENCODED[106], ENCODED[60], (byte) -ENCODED[27]), message);
		return bundle;
	}

    @Override
	protected int getLayoutId() {
		return R.layout.view_dialog_confirmation;
	}

	@Override
	protected void initViews(View view) {
		TextView messageView = (TextView) view.findViewById(R.id.message);
		// The layout may lack a view with this id, and calling setText on null would throw a
		// NullPointerException.
		if (messageView != null) {
			// getArgInt yields a resource id rather than text, and getString resolves it; a
			// missing message key yields the default message.
			messageView.setText(getString(getArgInt(decode((byte) -ENCODED[106], ENCODED[60], (byte) -ENCODED[27]), R.string.confirmation_default_message)));
		}
	}

	@Override
	protected String getTitle() {
		return getArgString(decode((byte) (ENCODED[60] - 1), ENCODED[60], ENCODED[32]), R.string.confirmation_default_title);
	}

	@Override
	protected String getPositiveButtonText() {
		return getArgString(decode((short) 116, ENCODED[60], ENCODED[60]), R.string.general_ok);
	}

	@Override
	protected String getNegativeButtonText() {
		return getArgString(decode((short) 67, ENCODED[60], ENCODED[60]), R.string.general_cancel);
	}

    @Override
    public String getFragmentTag() {
        return decode((byte) (ENCODED[0] + 1), (byte) (ENCODED[60] - 1), (byte) (ENCODED[60] - 1));
    }

    private int getArgInt(String param, @StringRes int defVal) {
		Bundle args = getArguments();
		// A fragment created without newInstance has no arguments bundle and gets defVal;
		// Bundle.getInt also returns defVal when the key is absent.
		return args == null ? defVal : args.getInt(param, defVal);
	}

	private String getArgString(String param, @StringRes int defVal) {
		// The stored int must be a valid string resource id, because getString throws for an id it
		// cannot resolve.
		return getString(getArgInt(param, defVal));
	}

	public boolean isDismissable() {
		return getArgBoolean(decode(ENCODED[28], ENCODED[60], ENCODED[60]));
	}

	private boolean getArgBoolean(String param) {
		Bundle args = getArguments();
		// Without a bundle, or without the key, the result is false, since Bundle.getBoolean
		// defaults to false.
		return args != null && args.getBoolean(param);
	}

	// Decodes a string from the encoded table
	private static String decode(short offset, short base, short lengthCode) {
		// Produces 26 - lengthCode bytes: the first is base * 2 + 67, and each next one is the
		// previous value plus ENCODED[pos] plus one, with pos starting at 120 - offset.
		int pos = 120 - offset;
		int length = 26 - lengthCode;
		byte[] data = ENCODED;
		int value = base * 2 + 67;
		int out = 0;
		byte[] result = new byte[length];
		int last = length - 1;
		if (data == null) {
			pos++;
			value = value + last + 1;
		}
		while (true) {
			result[out] = (byte) value;
			if (out++ == last) {
				// The deprecated String(byte[], int) constructor with a high byte of 0 maps each
				// byte to one char from 0 to 255, and intern returns a single shared instance for
				// equal keys.
				return new String(result, 0).intern();
			}
			int next = value + data[pos];
			pos++;
			value = next + 1;
		}
	}

}
